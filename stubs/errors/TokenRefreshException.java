/* Stand-in for Firebase Auth token refresh internals (not served) under the renamed names app/ui/TaggedDelegate uses. */
package errors;

public class TokenRefreshException extends Exception {
    public TokenRefreshException(String message) {
        super(message);
    }
}

/* Stand-in for Firebase Installations (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package installations;

public class TokenResult {
    private final String token;

    public TokenResult(String token) { this.token = token; }

    public String getToken() { return token; }
}

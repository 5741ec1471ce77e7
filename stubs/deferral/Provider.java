/* Stand-in for Firebase components' Provider (not served). */
package deferral;

public interface Provider {
    Object get();
}

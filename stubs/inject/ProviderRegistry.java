/* Stand-in for Firebase components' deferred provider registry (not served). */
package inject;

public interface ProviderRegistry {
    interface ProviderListener<T> {
        void handle(Provider provider);
    }
}

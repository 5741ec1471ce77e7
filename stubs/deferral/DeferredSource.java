/* Stand-in for Firebase components' Deferred (not served). */
package deferral;

public interface DeferredSource {
    /** Called once the deferred component is there (DeferredHandler). */
    interface ProviderListener {
        void onAvailable(Provider provider);
    }
}

/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package deferral;

/** A dependency that may come later. */
public interface DeferredSource<T> {
    interface ProviderListener<T> {
        void onAvailable(Provider<T> provider);
    }
}

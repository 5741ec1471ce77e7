/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package holders;

import deferral.DeferredSource;

public final class AnalyticsHolder {
    /** Does nothing with the provider. */
    public static final DeferredSource.ProviderListener<Object> DEFAULT_LISTENER = provider -> { };
}

/* Stand-in for Firebase components (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package components;

import inject.Provider;
import inject.ProviderRegistry;

/** A deferred provider that hands its value on once it arrives (OptionalProvider). */
public class AnalyticsHolder {
    public static final Provider EMPTY_PROVIDER = () -> null;
    public static final ProviderRegistry.ProviderListener<Object> NOOP_HANDLER = provider -> { };

    public ProviderRegistry.ProviderListener handler;
    public Provider provider = EMPTY_PROVIDER;
}

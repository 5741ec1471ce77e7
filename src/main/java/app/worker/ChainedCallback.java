/*
 * Pairs two objects for one of two callbacks: fanning one provider out to two listeners, or
 * recording a batch of events as sent inside a guarded section. The constructor used fixes what
 * first and second hold, and only the matching method casts them correctly.
 */
package app.worker;

import components.AnalyticsHolder;

import inject.Provider;
import inject.ProviderRegistry;

import sync.Guard;

public final class ChainedCallback implements Guard.Section, ProviderRegistry.ProviderListener {
    public final Object first;
    public final Object second;


    /**
     * Calls the first listener before the second with the same provider. If the first throws, the
     * second is never called.
     */
    @Override
    public void handle(Provider provider) {
        ProviderRegistry.ProviderListener<Object> firstListener = (ProviderRegistry.ProviderListener) first;
        ProviderRegistry.ProviderListener<Object> secondListener = (ProviderRegistry.ProviderListener) second;
        ProviderRegistry.ProviderListener<Object> noopHandler = AnalyticsHolder.NOOP_HANDLER;
        firstListener.handle(provider);
        secondListener.handle(provider);
    }

    /**
     * Guarded section that marks the events in second as successful in the parser's event store,
     * then returns null.
     */
    @Override
    public Object execute() {
        VastParserBase vastParserBase = (VastParserBase) first;
        Iterable events = (Iterable) second;
        vastParserBase.eventStore.recordSuccess(events);
        return null;
    }

    public ChainedCallback(VastParserBase vastParserBase, Iterable iterable) {
        first = vastParserBase;
        second = iterable;
    }

    public ChainedCallback(ProviderRegistry.ProviderListener<Object> firstListener, ProviderRegistry.ProviderListener<Object> secondListener) {
        first = firstListener;
        second = secondListener;
    }
}

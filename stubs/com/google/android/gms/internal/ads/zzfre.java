/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A thread pool that runs each task at once. */
public class zzfre extends AbstractExecutorService {
    private boolean shutdown;

    @Override public void shutdown() { shutdown = true; }

    @Override public List<Runnable> shutdownNow() { shutdown = true; return new java.util.ArrayList<>(); }

    @Override public boolean isShutdown() { return shutdown; }

    @Override public boolean isTerminated() { return shutdown; }

    @Override public boolean awaitTermination(long timeout, TimeUnit unit) { return true; }

    @Override public void execute(Runnable command) { command.run(); }
}

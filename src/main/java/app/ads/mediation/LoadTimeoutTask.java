/*
 * When the timer fires, logs the loader state and reports a timeout with the elapsed time, but
 * only if this task switches the loader out of loading.
 */
package app.ads.mediation;

import java.util.TimerTask;

import errors.LoadError;
import app.vast.MessageBuilder;
import time.Clock;

/**
 * Task executed when an ad load times out.
 */
public class LoadTimeoutTask extends TimerTask {

    public final InstanceLoader loader;

    public LoadTimeoutTask(InstanceLoader loader) {
        super();
        this.loader = loader;
    }

    @Override public void run() {
        loader.log(MessageBuilder.create("load timed out state=").append(loader.getState()).toString());
        // The atomic switch keeps a load that finishes concurrently from also being reported
        // failed.
        if (loader.compareAndSetState(BaseLoader.State.LOAD_IN_PROGRESS, BaseLoader.State.NOT_LOADED)) {
            long delay = Clock.now() - loader.loadStartTime;
            ((LoadManager) loader.loadListener).onLoadFailed(new LoadError(1052, "load timed out"), loader, delay);
        }
    }
}

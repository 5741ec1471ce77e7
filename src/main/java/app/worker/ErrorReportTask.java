/*
 * Runnable that performs one of five small deferred actions, chosen by the kind set in its
 * constructor: finishing a scheduler job, delivering a provider to an analytics holder, submitting
 * a value to a fetch task factory, passing a message to fetch callbacks, or reporting an ad
 * reward. Each constructor pairs a fixed kind with its own target and argument types, so run's
 * casts match the constructor used.
 */
package app.worker;

import android.app.job.JobParameters;
import android.app.job.JobService;

import app.websocket.EventSource;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.AdAdapter;
import com.mopub.mobileads.AdLifecycleListener;

import components.AnalyticsHolder;
import components.ComponentRegistry;

import config.RemoteConfigRegistry;

import inject.Provider;
import inject.ProviderRegistry;

import values.ValueHolder;

public final class ErrorReportTask implements Runnable {
    // Selects which target/argument pair run() works on; set by the constructor used.
    public final int kind;
    public final Object target;
    public final Object argument;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    JobService service = (JobInfoSchedulerService) target;
                    JobParameters parameters = (JobParameters) argument;
                    int serviceState = JobInfoSchedulerService.a;
                    // Reports the job finished with false for the reschedule flag, so the system
                    // does not reschedule this job.
                    service.jobFinished(parameters, false);
                    return;
                }
            case 1:
                {
                    AnalyticsHolder holder = (AnalyticsHolder) target;
                    Provider provider = (Provider) argument;
                    int registryState = ComponentRegistry.STATE;
                    // A holder accepts one provider. A second call finds a non-empty provider and
                    // throws before the handler is touched.
                    if (holder.provider != AnalyticsHolder.EMPTY_PROVIDER) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    ProviderRegistry.ProviderListener handler;
                    // Swapping under the holder's lock hands the current handler out once and
                    // clears it; the handler is then called outside the lock.
                    synchronized (holder) {
                        handler = holder.handler;
                        holder.handler = null;
                        holder.provider = provider;
                    }
                    handler.handle(provider);
                    return;
                }
            case 2:
                ((RemoteConfigRegistry.FetchTaskFactory) target).submit(((ValueHolder) argument).value);
                return;
            case 3:
                ((EventSource.FetchCallbacks) target).onMessage((String) argument);
                return;
            // Kind 4, from the ad adapter constructor. If no interaction listener is set, the
            // reward is dropped.
            default:
                AdAdapter adapter = (AdAdapter) target;
                MoPubReward reward = (MoPubReward) argument;
                AdLifecycleListener.InteractionListener listener = adapter.i;
                if (listener != null) {
                    listener.onAdComplete(reward);
                }
                return;
        }
    }

    public ErrorReportTask(JobInfoSchedulerService jobInfoSchedulerService, JobParameters jobParameters) {
        this.kind = 0;
        this.target = jobInfoSchedulerService;
        this.argument = jobParameters;
    }

    public ErrorReportTask(AdAdapter adAdapter, MoPubReward moPubReward) {
        this.kind = 4;
        this.target = adAdapter;
        this.argument = moPubReward;
    }

    public ErrorReportTask(AnalyticsHolder analyticsHolder, Provider provider) {
        this.kind = 1;
        this.target = analyticsHolder;
        this.argument = provider;
    }

    public ErrorReportTask(EventSource.FetchCallbacks fetchCallbacks, String str) {
        this.kind = 3;
        this.target = fetchCallbacks;
        this.argument = str;
    }

    public ErrorReportTask(RemoteConfigRegistry.FetchTaskFactory fetchTaskFactory, ValueHolder valueHolder) {
        this.kind = 2;
        this.target = fetchTaskFactory;
        this.argument = valueHolder;
    }
}

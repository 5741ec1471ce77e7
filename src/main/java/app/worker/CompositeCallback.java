/*
 * Holds a source and argument pair for one of several callbacks, picked by constructor:
 * registering an executor listener when a provider arrives, checking for pending events,
 * completing a report task, recording a config fetch outcome, and signalling a waiting worker to
 * retry. Each method casts both fields to its own types, so calling a method that does not match
 * the constructor throws ClassCastException.
 */
package app.worker;

import androidx.work.ListenableWorker;

import app.websocket.EventSource;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import config.RemoteConfigRegistry;

import crash.SessionReport;

import events.EventContext;

import fetch.FetchThrottledException;

import inject.Provider;
import inject.ProviderRegistry;

import json.JsonEncoder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import listeners.ExecutorListener;

import registry.ListenerRegistrar;

import reports.ReportTransform;

import sync.Guard;

import transport.ScheduleCallback;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class CompositeCallback implements Guard.Section, ScheduleCallback, ProviderRegistry.ProviderListener, EventSource, Continuation, OnFailureListener {
    public final Object source;
    public final Object argument;

    /**
     * Builds an ExecutorListener from the stored executor and fetch task factory, and registers it
     * on the registrar that the provider returns.
     */
    @Override
    public void handle(Provider provider) {
        ((ListenerRegistrar) provider.get()).register(new ExecutorListener((ExecutorService) source, (RemoteConfigRegistry.FetchTaskFactory) argument));
    }

    /**
     * Guarded section returning whether the parser's event store still holds events for the stored
     * context.
     */
    @Override
    public Object execute() {
        VastParserBase vastParserBase = (VastParserBase) source;
        EventContext eventContext = (EventContext) argument;
        return vastParserBase.eventStore.hasPendingEvents(eventContext);
    }

    /**
     * Completes the task with the exception when one is given, otherwise with the stored report,
     * so a non-null exception takes precedence.
     */
    @Override
    public void onSchedule(Exception exception) {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) source;
        SessionReport report = (SessionReport) argument;
        JsonEncoder encoder = ReportTransform.ENCODER;
        if (exception != null) {
            taskCompletionSource.setException(exception);
        } else {
            taskCompletionSource.setResult(report);
        }
    }

    /**
     * Records the fetch outcome in the handler's metadata, each write made while synchronized on
     * metadata.b, and passes the same task through unchanged. Success stores status -1 together
     * with the given date in milliseconds. A FetchThrottledException stores 2, and any other
     * exception stores 1. A failed task with no exception writes nothing.
     */
    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = (com.google.firebase.remoteconfig.internal.c_2) source;
        Date date = (Date) argument;
        int[] table = com.google.firebase.remoteconfig.internal.c_2.k;
        Objects.requireNonNull(fetchHandler);
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.d_2 metadata = fetchHandler.h_4;
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                if (exception instanceof FetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.d_2 metadata = fetchHandler.h_4;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.d_2 metadata = fetchHandler.h_4;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return task;
    }

    @Override
    public void onFailure(Exception exception) {
        CountDownLatch latch = (CountDownLatch) source;
        Ref.ObjectRef result = (Ref.ObjectRef) argument;
        Intrinsics.checkNotNullParameter(latch, "$latch");
        Intrinsics.checkNotNullParameter(result, "$result");
        // Failure path: result.element is replaced before the latch releases the waiting worker,
        // which reads it as soon as it wakes.
        result.element = ListenableWorker.Result.retry();
        latch.countDown();
    }

    public CompositeCallback(TaskCompletionSource taskCompletionSource, SessionReport report) {
        source = taskCompletionSource;
        argument = report;
    }

    public CompositeCallback(com.google.firebase.remoteconfig.internal.c_2 fetchHandler, Date date) {
        source = fetchHandler;
        argument = date;
    }

    public CompositeCallback(CountDownLatch countDownLatch, Ref.ObjectRef result) {
        source = countDownLatch;
        argument = result;
    }

    public CompositeCallback(ExecutorService executor, RemoteConfigRegistry.FetchTaskFactory fetchTaskFactory) {
        source = executor;
        argument = fetchTaskFactory;
    }

    public CompositeCallback(VastParserBase vastParserBase, EventContext eventContext) {
        source = vastParserBase;
        argument = eventContext;
    }

    public CompositeCallback(RemoteConfigRegistry remoteConfigRegistry, ScheduledExecutorService scheduledExecutorService) {
        source = remoteConfigRegistry;
        argument = scheduledExecutorService;
    }
}

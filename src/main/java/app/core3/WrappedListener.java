/*
 * Wraps one target object, and each constructor sets it for a single callback. apply fills a map
 * from context id to transport rows from a cursor. onAvailable registers a Crashlytics analytics
 * listener and wires a breadcrumb queue and dispatcher into the shared state. onActivityResult
 * applies a senator selection to the poll fragment. then releases a latch. onComplete either
 * builds and loads a banner ad or queues a remote config refresh. onFailure passes the failure
 * message to fetch callbacks on the listener's executor.
 */
package app.core3;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.work.NetworkType;

import app.barangay.NationalLocalPollFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solrara.botoko.MainActivity;
import com.solrara.botoko.work.RemoteConfigUpdateWorker;

import analytics.AnalyticsConnector;
import analyticsdeps.AnalyticsListener;
import crashlytics.CrashAnalyticsState;
import breadcrumbhandlers.BreadcrumbEvent;
import breadcrumbs.BreadcrumbDispatcher;
import breadcrumbs.BreadcrumbQueue;
import kotlin.collections.CollectionsKt;
import crash.ExecutorHolder;
import config.FetchListenerImpl;
import config.RemoteConfigRegistry;
import app.websocket.EventSource;
import crashlogging.AnalyticsLogger;
import deferral.DeferredSource;
import deferral.Provider;
import eventlogging.AnalyticsEventLogger;
import kotlin.jvm.internal.Intrinsics;
import app.worker.ErrorReportTask;
import kotlin.text.StringsKt;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class WrappedListener implements EventStore.Function, DeferredSource.ProviderListener, Continuation, OnFailureListener, OnCompleteListener, ActivityResultCallback {
   /**
    * Its type depends on the constructor, and each callback casts it. Calling a callback that
    * doesn't match the constructor fails at the cast.
    */
   public final Object target;

   @Override
   public Object apply(Object input) {
      // The caller's map is filled in place and carries the result, which is why apply returns
      // null.
      Map contextsById = (Map)this.target;
      Cursor cursor = (Cursor)input;

      while(cursor.moveToNext()) {
         // Rows sharing a context id go into one set. For example, rows with ids 7, 7 and 9 give
         // two keys, and key 7 holds two entries.
         long contextId = cursor.getLong(0);
         Set rows = (Set)contextsById.get(contextId);
         if (rows == null) {
            rows = new HashSet();
            contextsById.put(contextId, rows);
         }

         // Columns 1 and 2 supply the row's two strings. The third argument is null.
         rows.add(new EventStore.TransportRow(cursor.getString(1), cursor.getString(2), null));
      }

      return null;
   }

   @Override
   public void onAvailable(Provider provider) {
      CrashAnalyticsState state = (CrashAnalyticsState)this.target;
      Objects.requireNonNull(state);
      AnalyticsLogger logger = AnalyticsLogger.INSTANCE;
      logger.debug("AnalyticsConnector now available.");
      AnalyticsConnector connector = (AnalyticsConnector)provider.get();
      AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(connector);
      AnalyticsListener listener = new AnalyticsListener();
      // Registration tries the "clx" origin first. A null handle means the connector refused it.
      AnalyticsConnector.ListenerHandle handle = connector.registerListener("clx", listener);
      if (handle == null) {
         // Level 3 is Log.DEBUG, so the debug line is written only when that tag allows debug
         // output.
         if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
               "FirebaseCrashlytics",
               "Could not register AnalyticsConnectorListener with Crashlytics origin.",
               (Throwable)null
            );
         }

         // Falls back to the "crash" origin. If that succeeds, a warning recommends updating the
         // analytics SDK.
         handle = connector.registerListener("crash", listener);
         if (handle != null) {
            Log.w(
               "FirebaseCrashlytics",
               "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
               (Throwable)null
            );
         }
      }

      // Breadcrumb wiring happens only when a listener was registered. Otherwise the state is left
      // unchanged and only a warning is logged.
      if (handle != null) {
         logger.debug("Registered Firebase Analytics listener.");
         BreadcrumbQueue queue = new BreadcrumbQueue();
         // The dispatcher sends breadcrumbs through the event logger, configured with 500
         // milliseconds.
         BreadcrumbDispatcher dispatcher = new BreadcrumbDispatcher(eventLogger, 500, TimeUnit.MILLISECONDS);
         // Locking on the state means events already pending are copied into the new queue, and
         // the queue and dispatcher are set on both listener and state, with no other code
         // synchronized on the state running in between.
         synchronized(state) {
            Iterator pending = state.pendingEvents.iterator();

            while(pending.hasNext()) {
               queue.add((BreadcrumbEvent)pending.next());
            }

            listener.breadcrumbQueue = queue;
            listener.breadcrumbDispatcher = dispatcher;
            state.breadcrumbQueue = queue;
            state.breadcrumbDispatcher = dispatcher;
         }
      } else {
         logger.warn("Could not register Firebase Analytics listener; a listener is already registered.");
      }
   }

   @Override
   public void onActivityResult(Object input) {
      NationalLocalPollFragment fragment = (NationalLocalPollFragment)this.target;
      ActivityResult result = (ActivityResult)input;
      Intrinsics.checkNotNullParameter(fragment, "this$0");
      int resultCode = result.getResultCode();
      // -1 is Activity.RESULT_OK and 0 is RESULT_CANCELED. Any other code is ignored.
      if (resultCode == -1) {
         String selection = fragment.getSelectionExtra(result.getData());
         TextView senatorsTextView = fragment.senatorsTextView;
         // The view field is late-initialized. Reading it before it is set throws, so the text is
         // never set on a missing view.
         if (senatorsTextView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("senatorsTextView");
            throw null;
         }

         senatorsTextView.setText(selection);
         // Each line of the selection becomes one senator, replacing the previous list entirely.
         List<String> senators = StringsKt.lines(selection);
         fragment.getSenators().clear();
         fragment.getSenators().addAll(senators);
         // The current selection receives the refreshed list before the save button state is
         // recomputed.
         fragment.getCurrentSelection().setSenators(fragment.getSenators());
         fragment.updateSaveButton();
         List selectedIndexes = fragment.getSelectedIndexes(result.getData());
         // A missing index list is stored as empty rather than null.
         if (selectedIndexes == null) {
            selectedIndexes = CollectionsKt.emptyList();
         }

         fragment.setSelectedIndexes(selectedIndexes);
      } else if (resultCode == 0) {
         Intent data = result.getData();
         if (data != null) {
            fragment.noCandidatesMessage(data);
         }
      }

   }

   @Override
   public Object then(Task task) {
      CountDownLatch latch = (CountDownLatch)this.target;
      ExecutorService executor = ExecutorHolder.EXECUTOR;
      // Counts down whether the task succeeded or failed, releasing any thread waiting on the
      // latch. The continuation's result is null.
      latch.countDown();
      return null;
   }

   @Override
   public void onComplete(Task task) {
      MainActivity activity = (MainActivity)this.target;
      int unsetValue = MainActivity.UNSET_VALUE;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      if (task.isSuccessful()) {
         activity.setBannerAdView(new AdView(activity));
         Display display = activity.getWindowManager().getDefaultDisplay();
         DisplayMetrics metrics = new DisplayMetrics();
         display.getMetrics(metrics);
         float density = metrics.density;
         // The width in pixels is divided by density to get dp for the adaptive size. For example,
         // 1080 px at density 2.75 gives 392 dp after truncation.
         float containerWidth = (float)activity.getAnchorAdContainer().getWidth();
         float adWidth = containerWidth;
         // Falls back to the screen width while the container has no width yet.
         if (containerWidth == 0.0F) {
            adWidth = (float)metrics.widthPixels;
         }

         AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (int)(adWidth / density));
         Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc\u2026nnerAdSize(this, adWidth)");
         activity.getBannerAdView().setAdSize(adSize);
         AdView adView = activity.getBannerAdView();
         FirebaseRemoteConfig remoteConfig = activity.firebaseRemoteConfig;
         // The ad unit id comes from remote config. An unset config field throws before any ad
         // loads.
         if (remoteConfig != null) {
            adView.setAdUnitId(remoteConfig.getString("admob_banner_ad_unit_id"));
            activity.getBannerAdView().loadAd(new AdRequest.Builder().build());
            // Existing views are cleared so the container holds only the new banner.
            activity.getAnchorAdContainer().removeAllViews();
            activity.getAnchorAdContainer().addView(activity.getBannerAdView());
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseRemoteConfig");
            throw null;
         }
      } else {
         Log.e("MainActivity", "Failed to fetch ad config...");
         Context applicationContext = activity.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
         // Schedules a remote config update that runs once a network is connected.
         Constraints.Builder constraintsBuilder = new Constraints.Builder();
         constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
         Constraints constraints = constraintsBuilder.build();
         OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(RemoteConfigUpdateWorker.class);
         requestBuilder.setConstraints(constraints);
         requestBuilder.addTag("remote-config");
         OneTimeWorkRequest request = requestBuilder.build();
         // APPEND chains this request after any unfinished "remote-config-update" work instead of
         // replacing or dropping it.
         WorkManager.getInstance(applicationContext).enqueueUniqueWork("remote-config-update", ExistingWorkPolicy.APPEND, request);
      }

   }

   @Override
   public void onFailure(Exception exception) {
      // The target must be a FetchListenerImpl. The message, which may be null, is delivered on
      // that listener's executor rather than on the failing thread.
      RemoteConfigRegistry.FetchListener listener = (RemoteConfigRegistry.FetchListener)this.target;
      String message = exception.getMessage();
      FetchListenerImpl listenerImpl = (FetchListenerImpl)listener;
      ScheduledExecutorService executor = listenerImpl.executor;
      EventSource.FetchCallbacks callbacks = listenerImpl.callbacks;
      executor.execute(new ErrorReportTask(callbacks, message));
   }

   /**
    * Target for onActivityResult.
    */
   public WrappedListener(NationalLocalPollFragment fragment) {
      this.target = fragment;
   }

   /**
    * Target for onComplete.
    */
   public WrappedListener(MainActivity activity) {
      this.target = activity;
   }

   /**
    * Target for onAvailable.
    */
   public WrappedListener(CrashAnalyticsState state) {
      this.target = state;
   }

   /**
    * Target for apply.
    */
   public WrappedListener(Map contextsById) {
      this.target = contextsById;
   }

   /**
    * Target for then.
    */
   public WrappedListener(CountDownLatch latch) {
      this.target = latch;
   }

   /**
    * Target for onFailure.
    */
   public WrappedListener(RemoteConfigRegistry.FetchListener listener) {
      this.target = listener;
   }
}

/*
 * Carries two untyped references, and each constructor pairs them for one callback. The Button and
 * PositionActivity pair serves onChanged, which sets the button text from a string resource. The
 * MainActivity and PollVote pair serves onComplete, which sends votes at once after a successful
 * task and otherwise queues a network-bound background upload. The ExecutorService and fetch task
 * factory pair serves onAvailable, which subscribes an ExecutorTask to the analytics hub. apply
 * reads the pair as an EventStore and an EventContext and reports whether any stored event belongs
 * to that context.
 */
package app.core3;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.work.NetworkType;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.solrara.botoko.MainActivity;
import com.solrara.botoko.position.PositionActivity;
import com.solrara.botoko.work.PollVoteWorker;

import config.RemoteConfigRegistry;
import cursorchecks.CursorChecks;
import deferral.DeferredSource;
import deferral.Provider;
import hub.AnalyticsHub;
import kotlin.jvm.internal.Intrinsics;
import poll.PollVote;
import app.worker.ExecutorTask;
import events.EventContext;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.ExecutorService;

public final class PairedListener implements EventStore.Function, DeferredSource.ProviderListener, OnCompleteListener, Observer {
   /**
    * Its type depends on the constructor used. Each callback casts both fields, so it works only
    * with the pairing it was built for.
    */
   public final Object first;
   public final Object second;

   @Override
   public Object apply(Object input) {
      EventStore store = (EventStore)this.first;
      EventContext context = (EventContext)this.second;
      // A null id means the context has no stored row, so the answer is false and no events query
      // runs.
      Long contextId = store.getContextId((SQLiteDatabase)input, context);
      if (contextId == null) {
         return false;
      } else {
         // LIMIT 1 stops at the first matching event, and the HAS_ROW mapping turns the cursor
         // into true or false.
         return (Boolean)EventStore.mapCursor(store.getDatabase().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}), CursorChecks.HAS_ROW);
      }
   }

   @Override
   public void onAvailable(Provider provider) {
      ExecutorService executor = (ExecutorService)this.first;
      // When the provider becomes available, the hub gets a task that ties this executor to the
      // fetch task factory.
      RemoteConfigRegistry.FetchTaskFactory taskFactory = (RemoteConfigRegistry.FetchTaskFactory)this.second;
      ((AnalyticsHub)provider.get()).subscribe(new ExecutorTask(executor, taskFactory));
   }

   @Override
   public void onChanged(Object input) {
      Button button = (Button)this.first;
      PositionActivity activity = (PositionActivity)this.second;
      // The observed value is a string resource id, resolved through the activity on every change.
      Integer label = (Integer)input;
      int defaultFlags = PositionActivity.DEFAULT_FLAGS;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullExpressionValue(label, "label");
      button.setText(activity.getString(label.intValue()));
   }

   @Override
   public void onComplete(Task task) {
      MainActivity activity = (MainActivity)this.first;
      PollVote pollVote = (PollVote)this.second;
      int unsetValue = MainActivity.UNSET_VALUE;
      Intrinsics.checkNotNullParameter(activity, "this$0");
      Intrinsics.checkNotNullParameter(pollVote, "$pollVote");
      // On success the votes go out at once. On failure the upload is handed to WorkManager to
      // retry later.
      if (task.isSuccessful()) {
         pollVote.sendVotes();
      } else {
         Context applicationContext = activity.getApplicationContext();
         Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
         // Schedules the poll vote upload for when a network is connected.
         Constraints.Builder constraintsBuilder = new Constraints.Builder();
         constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
         Constraints constraints = constraintsBuilder.build();
         // The "poll-vote" tag lets the queued upload be found or cancelled by tag.
         OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PollVoteWorker.class);
         requestBuilder.setConstraints(constraints);
         requestBuilder.addTag("poll-vote");
         OneTimeWorkRequest request = requestBuilder.build();
         // KEEP means that while an unfinished "post-poll-vote" request exists, new ones are
         // dropped, so repeated failures queue at most one upload.
         WorkManager.getInstance(applicationContext).enqueueUniqueWork("post-poll-vote", ExistingWorkPolicy.KEEP, request);
      }

   }

   /**
    * Pairing used by onChanged.
    */
   public PairedListener(Button button, PositionActivity activity) {
      this.first = button;
      this.second = activity;
   }

   /**
    * Pairing used by onComplete.
    */
   public PairedListener(MainActivity activity, PollVote pollVote) {
      this.first = activity;
      this.second = pollVote;
   }

   /**
    * Pairing used by onAvailable.
    */
   public PairedListener(ExecutorService executor, RemoteConfigRegistry.FetchTaskFactory taskFactory) {
      this.first = executor;
      this.second = taskFactory;
   }
}

/*
 * Checks, under Robolectric, how a senator pick becomes a poll vote. Each test loads Remote Config
 * values, drives the candidate picker through pickSenators, then reads the consent dialog, the
 * default preferences, WorkManager's unique "post-poll-vote" queue and the database counts under
 * the poll year. A vote is either written at once or left to PollVoteWorker, which
 * runPollVoteWorker runs on its own thread while the main looper turns. System properties carry
 * the config file and the sign-in failure, so clear removes both after every test.
 */
package com.solrara.botoko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solrara.botoko.position.PositionActivity;
import com.solrara.botoko.work.PollVoteWorker;
import consent.dialog.ConsentDialogHost;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Poll voting: consent, the vote written to the database, and the worker that sends it later. */
@RunWith(RobolectricTestRunner.class)
public class PollVoteTest {

    @Before
    public void lists() throws Exception {
        // The senators value is a JSON array held inside a string: Sol, Tess and Uma, so picks 0
        // and 2 are Sol and Uma, and counts go under 2028.
        TestBotoKoApp.remoteConfig("{\"senators\": \"[\\\"Sol\\\", \\\"Tess\\\", \\\"Uma\\\"]\", \"poll_year\": \"2028\", \"enable_poll_voting\": \"true\"}");
    }

    @After
    public void clear() {
        // System properties last for the whole JVM; left set, the next test would read these
        // values or have its sign-in fail.
        System.clearProperty(FirebaseRemoteConfig.FILE_SETTING);
        System.clearProperty("firebase.auth.fail");
    }

    /** The voter picks senators 0 and 2 in the picker and comes back to the tab. */
    static MainActivity pickSenators() {
        MainActivity main = NationalLocalBallotTest.start();
        PositionActivity picker = CandidatePickerTest.open(main, R.id.senators_button);
        CandidatePickerTest.tick(picker, 0);
        CandidatePickerTest.tick(picker, 2);
        picker.findViewById(R.id.ok_button).performClick();
        // Robolectric does not pass one activity's result to another, so the picker's result
        // intent is handed to MainActivity here as a RESULT_OK answer.
        shadowOf(main).receiveResult(new android.content.Intent(main, PositionActivity.class), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        // Runs what the result posted to the main thread, such as showing the consent dialog or
        // writing a vote, before the caller checks it.
        ShadowLooper.idleMainLooper();
        return main;
    }

    static Object count(String path) throws Exception {
        // Blocks until the read completes; a path with nothing stored gives null, and whole
        // numbers come back as Long, hence 1L in the asserts.
        return com.google.android.gms.tasks.Tasks.await(FirebaseDatabase.getInstance().getReference(path).get()).getValue();
    }

    static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void consentIsAskedAndStored() {
        MainActivity main = pickSenators();
        // The consent dialog's fragment tag is the poll_label string.
        ConsentDialogHost host = (ConsentDialogHost) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.poll_label));
        // Not cancelable, so the voter has to answer.
        assertFalse(host.isCancelable());
        AlertDialog dialog = (AlertDialog) host.getDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // With a default of true this passes only if declining wrote false; the dialog key is read
        // with default false, so it must have been written as true.
        assertFalse(preferences().getBoolean(main.getString(R.string.poll_preference_key), true));
        assertTrue(preferences().getBoolean(main.getString(R.string.poll_dialog_key), false));
    }

    @Test
    public void confirmingSendsTheSavedPicksLater() throws Exception {
        MainActivity main = pickSenators();
        ConsentDialogHost host = (ConsentDialogHost) main.getSupportFragmentManager()
                .findFragmentByTag(main.getString(R.string.poll_label));
        AlertDialog dialog = (AlertDialog) host.getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        main.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        // Default false: only the true stored by agreeing passes.
        assertTrue(preferences().getBoolean(main.getString(R.string.poll_preference_key), false));
        // Not signed in yet: the vote waits for PollVoteWorker.
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("post-poll-vote").get().size());
        assertTrue(preferences().getBoolean("app.botoko.poll.ad", false));

        ListenableWorker.Result result = runPollVoteWorker();
        // Once signed in, the worker sends the saved picks: one vote each for senators 0 and 2, a
        // senator total of 2, one per pick, and nothing under President, which was never picked.
        assertTrue(result instanceof ListenableWorker.Result.Success);
        assertEquals(1L, count("2028/Senator/0/votes"));
        assertEquals(1L, count("2028/Senator/2/votes"));
        assertEquals(2L, count("2028/Total/senator"));
        assertNull(count("2028/President"));
    }

    @Test
    public void withPollsOnAPickIsCountedAndTheAppReopensAfterIt() throws Exception {
        // With the preference already on, no consent is asked, as the null fragment below shows,
        // and the pick is counted straight away.
        preferences().edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.poll_preference_key), true).apply();
        MainActivity main = pickSenators();
        ShadowLooper.idleMainLooper();
        assertEquals(1L, count("2028/Senator/2/votes"));
        assertEquals(2L, count("2028/Total/senator"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.poll_label)));
        // Save keeps the ballot and counts nothing again.
        main.findViewById(R.id.save_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1L, count("2028/Senator/2/votes"));
        assertEquals(2L, count("2028/Total/senator"));

        // Created again after the database's first use, MainActivity opens with the saved picks.
        MainActivity reopened = NationalLocalBallotTest.start();
        // Indexes 0 and 2 of the three configured senators.
        assertEquals("Sol\nUma", ((android.widget.TextView) reopened.findViewById(R.id.senators_textview)).getText().toString());
        // Saved again after another change, the ballot keeps the picks' indexes that the vote is sent from.
        NationalLocalBallotTest.type(reopened, R.id.mayor_edit_text, "Dina");
        reopened.findViewById(R.id.save_button).performClick();
        assertEquals("0,2", preferences().getString("polls-senators-index", null));
    }

    @Test
    public void whenSignInFailsTheVoteWaitsAndTheWorkerRetries() throws Exception {
        // Set before the activity starts, so its sign-in attempt fails.
        System.setProperty("firebase.auth.fail", "true");
        preferences().edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.poll_preference_key), true).apply();
        MainActivity main = pickSenators();
        assertEquals(1, WorkManager.getInstance(main).getWorkInfosForUniqueWork("post-poll-vote").get().size());
        assertNull(count("2028/Total"));
        // With sign-in still failing, the worker returns Retry rather than Success or Failure.
        assertTrue(runPollVoteWorker() instanceof ListenableWorker.Result.Retry);
    }

    /** Runs the worker as WorkManager does, on a background thread, while the main looper turns. */
    static ListenableWorker.Result runPollVoteWorker() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A random id, no input data, no tags, run attempt 0 and a direct executor; the remaining
        // services are left null.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        PollVoteWorker worker = new PollVoteWorker(context, parameters);
        ExecutorService background = Executors.newSingleThreadExecutor();
        try {
            // doWork runs off the main thread so it can wait on callbacks that only the main
            // looper delivers, and the loop below keeps turning that looper.
            Future<ListenableWorker.Result> result = background.submit(worker::doWork);
            // At most 2000 turns with a 5 ms sleep each, about 10 s or more; if doWork is still
            // running after that, get times out a second later with a TimeoutException.
            for (int i = 0; i < 2000 && !result.isDone(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(5);
            }
            return result.get(1, java.util.concurrent.TimeUnit.SECONDS);
        } finally {
            background.shutdown();
        }
    }
}

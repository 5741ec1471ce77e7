/*
 * Checks, under Robolectric, the settings screen, the menu's other items and dialogs, the
 * once-per-version what's-new snackbar, and the Remote Config refresh that push messages start in
 * the background. Tests that need config values write them to a file through
 * TestBotoKoApp.remoteConfig, and noFile clears that file's system property after each test.
 * Robolectric does not launch the activities the app starts, so settings and the menu test take
 * the next started intent and build or inspect it themselves.
 */
package com.solrara.botoko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreference;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solrara.botoko.messaging.CloudMessagingService;
import com.solrara.botoko.work.RemoteConfigUpdateWorker;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings, the menu's other items and dialogs, and the Remote Config refresh in the background. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuAndBackgroundTest {

    @After
    public void noFile() {
        System.clearProperty(FirebaseRemoteConfig.FILE_SETTING);
    }

    static PreferenceFragmentCompat settings(MainActivity main) {
        // The click only records an intent; SettingsActivity is built from it and set up, and the
        // looper is idled so its preference fragment is attached before the lookup in
        // settings_layout.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settings_layout);
    }

    @Test
    public void settingsApplyTheThemeAndShowThePollSwitchWhenVotingIsOn() throws Exception {
        PreferenceFragmentCompat fragment = settings(NationalLocalBallotTest.start());
        // No config file is set yet, so poll voting is off and its category is hidden.
        assertFalse(fragment.findPreference(fragment.getString(R.string.poll_category_key)).isVisible());

        TestBotoKoApp.remoteConfig("{\"enable_poll_voting\": \"true\"}");
        // The screen is built again after the file is set, and now shows the poll category and
        // switch.
        fragment = settings(NationalLocalBallotTest.start());
        assertTrue(fragment.findPreference(fragment.getString(R.string.poll_category_key)).isVisible());
        SwitchPreference poll = fragment.findPreference(fragment.getString(R.string.poll_preference_key));
        assertTrue(poll.isVisible());
        // callChangeListener returns true when the listener accepts the value, here turning polls
        // off.
        assertTrue(poll.callChangeListener(false));

        ListPreference theme = fragment.findPreference(fragment.getString(R.string.settings_theme_preference));
        // Theme values map to night modes: "dark" to YES, "light" to NO, and any other value, such
        // as "other", to following the system.
        assertTrue(theme.callChangeListener("dark"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        theme.callChangeListener("light");
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        theme.callChangeListener("other");
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());
        // The night mode is static: it is left as the app starts it, and the recreations it posted are not run.
    }

    @Test
    public void menuOpensAboutFeedbackAndPolls() {
        MainActivity main = NationalLocalBallotTest.start();
        shadowOf(main).clickMenuItem(R.id.menu_about);
        ShadowLooper.idleMainLooper();
        androidx.fragment.app.DialogFragment about = (androidx.fragment.app.DialogFragment)
                main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.label_about));
        // The version line has a newline on each side.
        assertEquals("\nBotoKo 1.0\n", ((TextView) about.requireDialog().findViewById(R.id.app_version)).getText().toString());

        shadowOf(main).clickMenuItem(R.id.menu_feedback);
        // The started intent carries the mail intent in EXTRA_INTENT, as a chooser does, so that
        // inner intent is the one checked.
        Intent feedback = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
        // A bare mailto: with no recipient.
        assertEquals(Uri.parse("mailto:"), feedback.getData());
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));

        shadowOf(main).clickMenuItem(R.id.menu_polls);
        Intent polls = shadowOf(main).getNextStartedActivity();
        // The polls item opens a plain VIEW of the configured page.
        assertEquals(Intent.ACTION_VIEW, polls.getAction());
        assertEquals(Uri.parse("https://polls.example"), polls.getData());
    }

    @Test
    public void whatsNewShowsOncePerVersionAndItsActionOpensTheDialog() {
        MainActivity main = NationalLocalBallotTest.start();
        // The first start shows the what's-new snackbar; its action button is found by Material's
        // own id.
        TextView action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals(main.getString(R.string.app_whats_new_cta), action.getText().toString());
        action.performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.app_whats_new_content),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // A second start in the same test finds this version's note already shown, so no snackbar
        // appears.
        MainActivity again = NationalLocalBallotTest.start();
        assertEquals(null, again.findViewById(com.google.android.material.R.id.snackbar_action));
    }

    @Test
    public void aPushQueuesTheRefreshAndANewTokenSubscribes() throws Exception {
        CloudMessagingService service = Robolectric.setupService(CloudMessagingService.class);
        // A message without the REMOTE_CONFIG_STATE key queues nothing; one with it set to STALE
        // queues a single unique "remote-config-update" work.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("OTHER", "1")));
        assertTrue(WorkManager.getInstance(service).getWorkInfosForUniqueWork("remote-config-update").get().isEmpty());
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("REMOTE_CONFIG_STATE", "STALE")));
        assertEquals(1, WorkManager.getInstance(service).getWorkInfosForUniqueWork("remote-config-update").get().size());

        // A new token leaves exactly one subscribed topic.
        service.onNewToken("token");
        assertEquals(Collections.singleton("REMOTE_CONFIG_PUSH"), FirebaseMessaging.getInstance().getSubscribedTopics());
    }

    @Test
    public void theRefreshWorkerRetriesWhenOfflineAndFailsOnBadValues() throws Exception {
        // With no config file yet, the refresh gives Retry; unparsable values give Failure, and a
        // valid file gives Success, after which the new poll_year is readable.
        assertTrue(runRefresh() instanceof ListenableWorker.Result.Retry);
        TestBotoKoApp.remoteConfig("not json");
        assertTrue(runRefresh() instanceof ListenableWorker.Result.Failure);
        TestBotoKoApp.remoteConfig("{\"poll_year\": \"2031\"}");
        assertTrue(runRefresh() instanceof ListenableWorker.Result.Success);
        assertEquals("2031", FirebaseRemoteConfig.getInstance().getString("poll_year"));
    }

    static ListenableWorker.Result runRefresh() {
        // Built like the parameters in PollVoteTest; here doWork runs on the test thread with no
        // looper turning.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        return new RemoteConfigUpdateWorker(RuntimeEnvironment.getApplication(), parameters).doWork();
    }
}

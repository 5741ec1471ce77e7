/*
 * Drives MainActivity's first page under Robolectric to check the national/local ballot. It covers
 * capped name lists, the provincial checkbox, saving to default shared preferences and restoring,
 * clearing, sharing the form as text, viewing the saved summary in VoteActivity, and the top ad.
 * Its static helpers start, type, add, teaserGone and snackbar are also used by the barangay and
 * picker tests, so changing them changes those tests too.
 */
package com.solrara.botoko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import com.solrara.botoko.vote.VoteActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Tab 0: the national/local ballot, as a voter fills, saves, shares and views it. */
@RunWith(RobolectricTestRunner.class)
public class NationalLocalBallotTest {

    /**
     * Builds and sets up a new MainActivity, then drains the main looper so posted start-up work
     * has run before views are read.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static void type(MainActivity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * For each name, types it into the edit field and clicks the add image, the path a voter
     * takes. Blank names are passed through unchanged so tests can check they are ignored.
     */
    static void add(MainActivity activity, int editId, int addId, String... names) {
        for (String name : names) {
            type(activity, editId, name);
            activity.findViewById(addId).performClick();
        }
    }

    /**
     * Lets the what's-new teaser that a first start shows time out. Material holds a snackbar queued
     * behind a shown one only weakly, so a garbage collection while it waited lost it.
     */
    static void teaserGone() {
        // Advances the main looper's clock by 5 s and runs what falls due, so the teaser's timeout
        // passes without real waiting.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
    }

    static String snackbar(MainActivity activity) {
        // the snackbar may wait on work another thread posts, so the looper is idled until it
        // shows: 10 s of the clock, and real time for the other threads
        TextView text = null;
        // The loop runs at most 1000 rounds. Each round's 10 ms SystemClock.sleep advances
        // Robolectric's clock, 10 s in all, and each 2 ms Thread.sleep gives other threads real
        // time, 2 s in all.
        for (int i = 0; i < 1000 && text == null; i++) {
            ShadowLooper.idleMainLooper();
            text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            if (text == null) {
                android.os.SystemClock.sleep(10);
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    // Restores the interrupt flag instead of dropping it, and the loop goes on
                    // until it finds the text or runs out of rounds.
                    Thread.currentThread().interrupt();
                }
            }
        }
        // Null when no snackbar appeared within the rounds, so an assertEquals against it fails
        // showing null.
        return text == null ? null : text.getText().toString();
    }

    /** The row TextViews shown in a list of names, skipping removed (hidden) rows. */
    static String rows(MainActivity activity, int layoutId) {
        LinearLayout layout = activity.findViewById(layoutId);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View row = layout.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE) {
                names.append(((TextView) row.findViewById(R.id.candidate_textview)).getText()).append(';');
            }
        }
        return names.toString();
    }

    /**
     * Clicks the delete image of the child at index, which counts all children including hidden
     * rows.
     */
    static void removeRow(MainActivity activity, int layoutId, int index) {
        ((LinearLayout) activity.findViewById(layoutId)).getChildAt(index).findViewById(R.id.delete_candidate_image).performClick();
    }

    @Test
    public void fillingRowsKeepsTheCapsAndARemovedRowGoes() {
        MainActivity activity = start();
        teaserGone();
        // The blank "  " adds no row, so Ben sits at index 1 and is the one removeRow takes out.
        add(activity, R.id.senator_edit_text, R.id.add_senators_image, "Ana", "  ", "Ben", "Cora");
        removeRow(activity, R.id.senators_layout, 1);
        assertEquals("Ana;Cora;", rows(activity, R.id.senators_layout));
        assertEquals(activity.getString(R.string.message_removed, "Ben", "Senator"), snackbar(activity));

        add(activity, R.id.councilor_edit_text, R.id.add_councilors_image, "C1", "C2", "C3", "C4", "C5", "C6", "C7");
        // Seven councilors still leave the add image shown; the eighth reaches the cap and hides
        // both the add image and the text field.
        assertTrue(activity.findViewById(R.id.add_councilors_image).isShown());
        add(activity, R.id.councilor_edit_text, R.id.add_councilors_image, "C8");
        assertFalse(activity.findViewById(R.id.add_councilors_image).isShown());
        assertFalse(activity.findViewById(R.id.councilor_edit_text_layout).isShown());

        // The provincial box shows the governor fields and board members.
        assertFalse(activity.findViewById(R.id.governor_edit_text_layout).isShown());
        ((CheckBox) activity.findViewById(R.id.provincial_checkbox)).setChecked(true);
        // Checking provincial reveals the governor field and the board member add image, which
        // were hidden until then.
        assertTrue(activity.findViewById(R.id.governor_edit_text_layout).isShown());
        assertTrue(activity.findViewById(R.id.add_board_members_image).isShown());
    }

    @Test
    public void saveWritesTheBallotAndReopeningRestoresIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertFalse(activity.findViewById(R.id.save_button).isEnabled());
        add(activity, R.id.senator_edit_text, R.id.add_senators_image, "Ana", "Ben");
        type(activity, R.id.mayor_edit_text, "Dina");
        ((CheckBox) activity.findViewById(R.id.provincial_checkbox)).setChecked(true);
        type(activity, R.id.governor_edit_text, "Gil");
        assertTrue(activity.findViewById(R.id.save_button).isEnabled());

        activity.findViewById(R.id.save_button).performClick();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Ana\nBen", preferences.getString("Senator", null));
        assertEquals("Dina", preferences.getString("Mayor", null));
        assertEquals("Gil", preferences.getString("Governor", null));
        // An untouched field is saved as an empty string, not left out, so getString returns ""
        // instead of the null default.
        assertEquals("", preferences.getString("Congressman", null));
        // The provincial checkbox state is saved as a boolean under its own key.
        assertTrue(preferences.getBoolean("com.solrara.botoko.position.prov", false));
        assertFalse(activity.findViewById(R.id.save_button).isEnabled());

        // The first activity is torn down before start builds a new one, so the lists, fields and
        // checkbox seen next come back through a fresh activity.
        controller.pause().stop().destroy();
        MainActivity reopened = start();
        assertEquals("Ana;Ben;", rows(reopened, R.id.senators_layout));
        assertEquals("Gil", ((TextView) reopened.findViewById(R.id.governor_edit_text)).getText().toString());
        assertTrue(((CheckBox) reopened.findViewById(R.id.provincial_checkbox)).isChecked());

        reopened.findViewById(R.id.clear_button).performClick();
        assertEquals("", rows(reopened, R.id.senators_layout));
        assertEquals("", ((TextView) reopened.findViewById(R.id.mayor_edit_text)).getText().toString());
        // After clear, save is enabled again, unlike right after saving.
        assertTrue(reopened.findViewById(R.id.save_button).isEnabled());
    }

    static String share(MainActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        // Share starts a chooser that wraps an ACTION_SEND intent in EXTRA_INTENT; the ballot text
        // is that intent's EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareSendsTheBallotAsText() {
        MainActivity activity = start();
        // nothing saved yet: the empty lists print the "no candidate" label, not a blank line
        String text = share(activity);
        assertTrue(text, text.contains("Senator:\n" + activity.getString(R.string.label_no_candidate) + "\n"));
        add(activity, R.id.senator_edit_text, R.id.add_senators_image, "Ana");
        type(activity, R.id.congressman_edit_text, "Rey");

        // Ana and Rey were never saved yet appear here, so share reads the current form.
        text = share(activity);
        assertTrue(text, text.contains("Senator:\nAna\n"));
        assertTrue(text, text.contains("Congressman: Rey\n"));
        // Single-seat positions print "Position: name" on one line, with the no-candidate label
        // when empty; lists put their names on the lines after the heading.
        assertTrue(text, text.contains("Mayor: " + activity.getString(R.string.label_no_candidate)));
    }

    @Test
    public void viewOpensTheSummaryOfTheSavedBallot() {
        MainActivity activity = start();
        add(activity, R.id.senator_edit_text, R.id.add_senators_image, "Ana", "Ben");
        type(activity, R.id.mayor_edit_text, "Dina");
        activity.findViewById(R.id.save_button).performClick();

        shadowOf(activity).clickMenuItem(R.id.menu_view);
        ShadowLooper.idleMainLooper();
        // View starts VoteActivity; Robolectric only records it, so the recorded intent is used to
        // build it.
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(VoteActivity.class.getName(), open.getComponent().getClassName());

        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(vote.getString(R.string.tab_national_local), ((Toolbar) vote.findViewById(R.id.toolbar)).getTitle().toString());
        String summary = ((TextView) vote.findViewById(R.id.vote_textview)).getText().toString();
        assertTrue(summary, summary.contains("Senator:\nAna\nBen\n"));
        assertTrue(summary, summary.contains("Mayor: Dina\n"));
        // With no party-list choice the summary prints this literal text. Governor is absent
        // because provincial was never checked.
        assertTrue(summary, summary.contains("Party-List Representative: (No candidate provided)\n"));
        assertFalse(summary, summary.contains("Governor"));

        // The summary's own share sends its title and text; About opens the dialog.
        shadowOf(vote).clickMenuItem(R.id.menu_share);
        Intent send = shadowOf(vote).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(vote.getString(R.string.tab_national_local) + "\n" + summary));
        shadowOf(vote).clickMenuItem(R.id.menu_about);
        ShadowLooper.idleMainLooper();
        // The About dialog is added with the label_about string as its fragment tag.
        assertTrue(vote.getSupportFragmentManager().findFragmentByTag(vote.getString(R.string.label_about)).isAdded());
    }

    @Test
    public void topAdShowsWhenRemoteConfigAsks() throws Exception {
        // Here admob_show_top_ad is a JSON boolean, where the barangay test sends the string
        // "true"; both show the ad.
        TestBotoKoApp.remoteConfig("{\"admob_show_top_ad\": true, \"admob_top_ad_id\": \"top-unit\"}");
        try {
            MainActivity first = start();
            android.widget.FrameLayout top = first.findViewById(R.id.top_ad_layout);
            com.google.android.gms.ads.AdView ad = (com.google.android.gms.ads.AdView) top.getChildAt(0);
            assertEquals("top-unit", ad.getAdUnitId());
            // The top ad is expected at the standard BANNER size.
            assertEquals(com.google.android.gms.ads.AdSize.BANNER, ad.getAdSize());
        } finally {
            // The finally block clears FILE_SETTING, so a failing assertion does not leave this
            // config for later tests.
            System.clearProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.FILE_SETTING);
        }
    }
}

/*
 * Drives MainActivity on its second pager page under Robolectric to check the barangay ballot. It
 * covers adding and removing councilors up to eight, saving to default shared preferences and
 * restoring in a new activity, clearing, sharing, opening the summary and the Remote Config top
 * ad. Helpers from NationalLocalBallotTest type names, click add buttons and read the snackbar.
 * The helpers here switch the pager and look views up inside the barangay fragment, since both
 * pages reuse some ids.
 */
package com.solrara.botoko;

import static com.solrara.botoko.NationalLocalBallotTest.add;
import static com.solrara.botoko.NationalLocalBallotTest.snackbar;
import static com.solrara.botoko.NationalLocalBallotTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.viewpager2.widget.ViewPager2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrara.botoko.vote.VoteActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Tab 1: the barangay ballot, as a voter fills, saves, shares and views it. */
@RunWith(RobolectricTestRunner.class)
public class BarangayBallotTest {

    /**
     * Sets the activity up and lets the main looper run before and after moving the pager to item
     * 1 without animation. The page's fragment then exists and has its views before a test touches
     * them.
     */
    static MainActivity barangayTab(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewPager2) activity.findViewById(R.id.pager)).setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** A view of the barangay page (the national page has views with the same ids). */
    static android.view.View page(MainActivity activity, int id) {
        // FragmentStateAdapter tags each fragment "f" plus its item id, so "f1" is the page at
        // position 1. Searching its own view keeps a same-id view on the national page from being
        // found instead.
        return activity.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(id);
    }

    static android.view.View saveButton(MainActivity activity) { return page(activity, R.id.save_button); }

    static android.view.View clearButton(MainActivity activity) { return page(activity, R.id.clear_button); }

    static String councilorRows(MainActivity activity) {
        LinearLayout layout = activity.findViewById(R.id.barangay_councilors_layout);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView name = layout.getChildAt(i).findViewById(R.id.candidate_textview);
            if (name != null) names.append(name.getText()).append(';'); // a removed row leaves its empty holder
        }
        return names.toString();
    }

    @Test
    public void councilorsAreAddedUpToEightAndRemoved() {
        MainActivity activity = barangayTab(Robolectric.buildActivity(MainActivity.class));
        // Waits out the first-start teaser so the next snackbar read is the removal message, not
        // the teaser.
        NationalLocalBallotTest.teaserGone();
        // The blank " " adds no row, which is why only three names come back.
        add(activity, R.id.barangay_councilor_edit_text, R.id.add_barangay_councilors_image, "K1", " ", "K2", "K3");
        assertEquals("K1;K2;K3;", councilorRows(activity));

        ((LinearLayout) activity.findViewById(R.id.barangay_councilors_layout)).getChildAt(1)
                .findViewById(R.id.delete_candidate_image).performClick();
        // Removing index 1 takes out K2, and the snackbar names both the councilor and the
        // position.
        assertEquals("K1;K3;", councilorRows(activity));
        assertEquals(activity.getString(R.string.message_removed, "K2", "Councilor"), snackbar(activity));

        add(activity, R.id.barangay_councilor_edit_text, R.id.add_barangay_councilors_image, "K4", "K5", "K6", "K7", "K8");
        assertEquals("K1;K3;K4;K5;K6;K7;K8;", councilorRows(activity));
        // Seven councilors still leave the add button offered; the eighth name reaches the cap and
        // hides both the add button and the text field.
        assertTrue(activity.findViewById(R.id.add_barangay_councilors_image).isShown());
        add(activity, R.id.barangay_councilor_edit_text, R.id.add_barangay_councilors_image, "K9");
        assertFalse(activity.findViewById(R.id.add_barangay_councilors_image).isShown());
        assertFalse(activity.findViewById(R.id.barangay_councilor_text_layout).isShown());
    }

    @Test
    public void saveWritesTheBallotAndReopeningRestoresIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = barangayTab(controller);
        NationalLocalBallotTest.teaserGone();
        // Save starts disabled with nothing typed; typing one name enables it.
        assertFalse(saveButton(activity).isEnabled());
        type(activity, R.id.barangay_chairman_edit_text, "Chair Ana");
        assertTrue(saveButton(activity).isEnabled());
        add(activity, R.id.barangay_councilor_edit_text, R.id.add_barangay_councilors_image, "K1", "K2");

        saveButton(activity).performClick();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals("Chair Ana", preferences.getString("Chairman", null));
        // The councilor list is stored as one newline-joined string under a qualified key, while
        // the chairman has the plain key "Chairman".
        assertEquals("K1\nK2", preferences.getString("com.solrara.botoko.election.barangayCouncilor", null));
        assertEquals(activity.getString(R.string.message_saved), snackbar(activity));
        assertFalse(saveButton(activity).isEnabled());
        // The last logged analytics event is the save, and its votes parameter names the barangay
        // ballot.
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
        assertEquals("save_votes", events.get(events.size() - 1).name);
        assertEquals("Barangay", events.get(events.size() - 1).params.getString("votes"));

        // The first activity is torn down before a new one is built, so the values seen next come
        // back through a fresh activity.
        controller.pause().stop().destroy();
        MainActivity reopened = barangayTab(Robolectric.buildActivity(MainActivity.class));
        assertEquals("Chair Ana", ((TextView) reopened.findViewById(R.id.barangay_chairman_edit_text)).getText().toString());
        assertEquals("K1;K2;", councilorRows(reopened));

        clearButton(reopened).performClick();
        assertEquals("", councilorRows(reopened));
        assertEquals("", ((TextView) reopened.findViewById(R.id.barangay_chairman_edit_text)).getText().toString());
    }

    @Test
    public void shareAndViewGiveTheBarangayBallot() {
        MainActivity activity = barangayTab(Robolectric.buildActivity(MainActivity.class));
        type(activity, R.id.barangay_chairman_edit_text, "Chair Ana");
        add(activity, R.id.barangay_councilor_edit_text, R.id.add_barangay_councilors_image, "K1", "K2");
        saveButton(activity).performClick();

        // With the barangay page current, share starts a chooser whose EXTRA_INTENT carries the
        // text. That text is the tab title, a blank line, the chairman line and then the
        // councilors one per line.
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(activity.getString(R.string.tab_barangay) + "\n\nChairman: Chair Ana\n\nCouncilor:\nK1\nK2\n"));

        // View starts VoteActivity; the recorded intent is used to build one, so its toolbar title
        // and summary text can be read.
        shadowOf(activity).clickMenuItem(R.id.menu_view);
        ShadowLooper.idleMainLooper();
        Intent open = shadowOf(activity).getNextStartedActivity();
        VoteActivity vote = Robolectric.buildActivity(VoteActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(vote.getString(R.string.tab_barangay), ((Toolbar) vote.findViewById(R.id.toolbar)).getTitle().toString());
        // The summary holds the ballot without the tab title, which goes to the toolbar instead,
        // and it ends in two newlines.
        assertEquals("Chairman: Chair Ana\n\nCouncilor:\nK1\nK2\n\n",
                ((TextView) vote.findViewById(R.id.vote_textview)).getText().toString());
    }

    @Test
    public void topAdShowsThroughBarangayAdListener() throws Exception {
        // Here admob_show_top_ad is sent as the string "true", and the top ad still shows inside
        // the barangay page.
        TestBotoKoApp.remoteConfig("{\"admob_show_top_ad\": \"true\", \"admob_top_ad_id\": \"top-unit\"}");
        try {
            MainActivity activity = barangayTab(Robolectric.buildActivity(MainActivity.class));
            android.widget.FrameLayout top = (android.widget.FrameLayout) page(activity, R.id.top_ad_layout);
            assertEquals("top-unit", ((com.google.android.gms.ads.AdView) top.getChildAt(0)).getAdUnitId());
            assertTrue(top.isShown());
            List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(activity).getLoggedEvents();
            assertEquals("top_ad_impression", events.get(events.size() - 1).name);
        } finally {
            // Clears FILE_SETTING in finally, so this Remote Config does not reach later tests
            // even when an assertion fails.
            System.clearProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.FILE_SETTING);
        }
    }
}

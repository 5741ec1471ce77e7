/*
 * Checks PositionActivity, the candidate picker that MainActivity opens for a result from its
 * national/local buttons. open clicks a button and builds the picker from the recorded intent.
 * tick clicks one laid-out row, and counter reads the chosen-of-seats label. The picker's result
 * is then handed back to MainActivity through receiveResult, which fills the matching field.
 */
package com.solrara.botoko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solrara.botoko.position.PositionActivity;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The picker, opened from the national/local tab's buttons with lists from Remote Config. */
@RunWith(RobolectricTestRunner.class)
public class CandidatePickerTest {

    @Before
    public void candidateLists() throws Exception {
        // Each list is a JSON array held in a JSON string, hence the double escaping. The
        // presidents entry is an empty string.
        TestBotoKoApp.remoteConfig("{\"senators\": \"[\\\"Sol\\\", \\\"Tess\\\", \\\"Uma\\\"]\","
                + " \"party_lists\": \"[\\\"Farmers\\\", \\\"Fishers\\\"]\","
                + " \"nominees_for_partylist\": \"https://nominees.example\", \"presidents\": \"\"}");
    }

    @After
    public void noLists() {
        // Clears FILE_SETTING after each test so these lists do not reach other test classes.
        System.clearProperty(FirebaseRemoteConfig.FILE_SETTING);
    }

    /** Clicks a tab button and returns the picker it opens. */
    static PositionActivity open(MainActivity main, int buttonId) {
        main.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        // MainActivity started the picker for a result; Robolectric only records it, so the
        // recorded intent, with the position's extras, is used to build the picker.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        PositionActivity picker = Robolectric.buildActivity(PositionActivity.class, request.intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    static void tick(PositionActivity picker, int row) {
        RecyclerView list = picker.findViewById(R.id.candidate_reyclerview);
        // A RecyclerView creates view holders only after measure and layout, so without these
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    static String counter(PositionActivity picker) {
        return ((TextView) picker.findViewById(R.id.candidate_count_textview)).getText().toString();
    }


    @Test
    public void buttonsShowOnlyForListsWithRecords() {
        MainActivity main = NationalLocalBallotTest.start();
        // Lists with names get picker buttons and the manual senator add image is hidden; the
        // empty presidents entry leaves its button GONE.
        assertTrue(main.findViewById(R.id.senators_button).isShown());
        assertTrue(main.findViewById(R.id.party_list_button).isShown());
        assertFalse(main.findViewById(R.id.add_senators_image).isShown());
        assertEquals(android.view.View.GONE, main.findViewById(R.id.president_button).getVisibility());
    }

    @Test
    public void senatorsArePickedUpToTheSeatsAndReturnedToTheTab() {
        MainActivity main = NationalLocalBallotTest.start();
        PositionActivity picker = open(main, R.id.senators_button);
        assertEquals("Senator", picker.getTitle().toString());
        assertEquals(3, ((RecyclerView) picker.findViewById(R.id.candidate_reyclerview)).getAdapter().getItemCount());
        // The counter starts at 0 of 12 senator seats before any tick.
        assertEquals(picker.getString(R.string.label_candidate_counter, "0", "12"), counter(picker));

        tick(picker, 2);
        // Rows 2 and 0 are ticked for a count of 2. Ticking row 2 again unticks it, dropping the
        // count to 1. A third tick of row 2 brings the pick back to Sol and Uma.
        tick(picker, 0);
        assertEquals(picker.getString(R.string.label_candidate_counter, "2", "12"), counter(picker));
        tick(picker, 2);
        assertEquals(picker.getString(R.string.label_candidate_counter, "1", "12"), counter(picker));
        tick(picker, 2);
        picker.findViewById(R.id.ok_button).performClick();

        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // The names come back newline-joined and the indexes are the adapter positions of the
        // picked rows.
        assertEquals("Sol\nUma", result.getStringExtra("com.solrara.botoko.selection"));
        assertEquals(List.of(0, 2), result.getIntegerArrayListExtra("com.solrara.botoko.index"));

        // The picker's result is handed back as the system would deliver it, and it fills the
        // senators text with the joined names.
        shadowOf(main).receiveResult(new Intent(main, PositionActivity.class), Activity.RESULT_OK, result);
        ShadowLooper.idleMainLooper();
        assertEquals("Sol\nUma", ((TextView) main.findViewById(R.id.senators_textview)).getText().toString());
    }

    @Test
    public void searchFiltersOnSubmitAndClearUnticks() {
        MainActivity main = NationalLocalBallotTest.start();
        PositionActivity picker = open(main, R.id.senators_button);
        tick(picker, 1);
        SearchView search = (SearchView) picker.getSearchMenuItem().getActionView();
        // Submitting "um" leaves only Uma in the adapter; Tess, ticked before, is filtered out of
        // view.
        search.setQuery("um", true);
        ShadowLooper.idleMainLooper();
        RecyclerView list = picker.findViewById(R.id.candidate_reyclerview);
        assertEquals(1, list.getAdapter().getItemCount());

        picker.findViewById(R.id.clear_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(3, list.getAdapter().getItemCount());
        // Clear drops the filter, so all three show again, and it unticks Tess, so the counter
        // falls back to 0.
        assertEquals(picker.getString(R.string.label_candidate_counter, "0", "12"), counter(picker));
    }

    @Test
    public void aPartyListPickReturnsAtOnceAndTheNomineesOpenInTheBrowser() {
        MainActivity main = NationalLocalBallotTest.start();
        PositionActivity picker = open(main, R.id.party_list_button);
        // For party lists the OK button is shown, and clicking it opens the Remote Config nominees
        // link with ACTION_VIEW and logs an analytics event.
        assertTrue(picker.findViewById(R.id.ok_button).isShown());
        picker.findViewById(R.id.ok_button).performClick();
        Intent browse = shadowOf(picker).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(Uri.parse("https://nominees.example"), browse.getData());
        List<FirebaseAnalytics.Event> events = FirebaseAnalytics.getInstance(picker).getLoggedEvents();
        assertEquals("view_partylist_nominees", events.get(events.size() - 1).name);

        tick(picker, 1);
        // A single party-list pick finishes the picker at once without the OK button, and its name
        // fills the party-list field on the tab.
        assertTrue(picker.isFinishing());
        shadowOf(main).receiveResult(new Intent(main, PositionActivity.class), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        assertEquals("Fishers", ((TextView) main.findViewById(R.id.patylist_edit_text)).getText().toString());
    }

    @Test
    public void thePickerShowsItsBannerAndTopAd() throws Exception {
        // This test writes its own config, with one senator plus banner and top ad unit ids.
        TestBotoKoApp.remoteConfig("{\"senators\": \"[\\\"Sol\\\"]\", \"admob_show_top_ad\": \"true\","
                + " \"admob_top_ad_id\": \"top-unit\", \"admob_banner_ad_unit_id\": \"banner-unit\"}");
        PositionActivity picker = open(NationalLocalBallotTest.start(), R.id.senators_button);
        android.widget.FrameLayout banner = picker.findViewById(R.id.anchor_ad_layout);
        assertEquals("banner-unit", ((com.google.android.gms.ads.AdView) banner.getChildAt(0)).getAdUnitId());
        android.widget.FrameLayout top = picker.findViewById(R.id.top_ad_layout);
        assertEquals("top-unit", ((com.google.android.gms.ads.AdView) top.getChildAt(0)).getAdUnitId());
        // The picker hosts both the anchored banner and the top ad, each built with the unit id
        // from Remote Config.
        assertTrue(top.isShown());
    }
}

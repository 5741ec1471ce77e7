/*
 * Checks MainActivity's first screen under Robolectric: the toolbar title, the two ballot tabs,
 * the save and clear buttons and a six-item menu. It also checks what Remote Config changes.
 * Without a config file the fetch fails, a unique remote-config-update work is queued and no
 * banner shows. With a fetched config, the anchored banner holds an AdView and no work is queued.
 */
package com.solrara.botoko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.FrameLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import com.google.android.gms.ads.AdView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void noRemoteConfigFile() {
        // Clears FILE_SETTING so a config written by one test does not leak into the next.
        System.clearProperty(FirebaseRemoteConfig.FILE_SETTING);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains what start-up posted to the main looper before views are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void opensWithTitledTabsFormAndMenu() throws Exception {
        MainActivity activity = start();

        assertEquals("BotoKo", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals(activity.getString(R.string.tab_national_local), tabs.getTabAt(0).getText().toString());
        assertEquals(activity.getString(R.string.tab_barangay), tabs.getTabAt(1).getText().toString());
        assertTrue(activity.findViewById(R.id.save_button).isShown());
        assertTrue(activity.findViewById(R.id.clear_button).isShown());
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals(6, menu.size());

        // No Remote Config file: the fetch fails as offline, so the update worker is queued and no banner shows.
        List<WorkInfo> work = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("remote-config-update").get();
        assertEquals(1, work.size());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.anchor_ad_layout)).getChildCount());
    }

    @Test
    public void fetchedRemoteConfigShowsTheBanner() throws Exception {
        TestBotoKoApp.remoteConfig("{\"admob_banner_ad_unit_id\": \"banner-unit\"}");

        MainActivity activity = start();

        FrameLayout anchor = activity.findViewById(R.id.anchor_ad_layout);
        // The single child is the AdView built from the fetched unit id.
        assertEquals(1, anchor.getChildCount());
        assertEquals("banner-unit", ((AdView) anchor.getChildAt(0)).getAdUnitId());
        // After a successful fetch the update worker is not queued.
        assertTrue(WorkManager.getInstance(activity).getWorkInfosForUniqueWork("remote-config-update").get().isEmpty());
    }
}

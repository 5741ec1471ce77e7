/*
 * Drives the SDK through AdMobExample's load path against a LocalAdServer and checks what it
 * caches. It checks the parsed VAST campaign held by the first ad network adapter, the downloaded
 * media file and rows in tbl_offer. cache() loads twice and returns only what the second load
 * heard; campaign() and offerIds() then read the SDK's in-memory and SQLite state. The server
 * starts on the first cache() and stops after each test, which also clears the adserver.root
 * property that one test sets to serve an edited copy of the resources.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tellalin.sdk.AdConfig;

import adserver.LocalAdServer;
import ads.request.DatabaseManager;
import ads.request.FileUtils;
import ads.request.OfferTable;
import ads.vast.AdSession;
import app.core2.TellalinManager;
import app.vast.Tracker;
import campaign.AdNetworkAdapter;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK caches an ad that AdMob asks for: campaign request, VAST parsing and download. */
@RunWith(RobolectricTestRunner.class)
public class CacheAdTest {
    /**
     * Gives the timeout case its own copy of the server resources, deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalAdServer server;
    private Activity activity;

    @Before
    public void freshSdk() {
        AdMobExample.freshSdk();
    }

    @After
    public void stopServer() {
        // Each test reaches cache() before this runs, so server is set whenever this runs.
        server.stop();
        // Cleared so a root set by one test never points later tests at an edited copy.
        System.clearProperty("adserver.root");
    }

    /** The SDK's start takes the first load; what the second one hears is returned. */
    private String cache(String screen) throws Exception {
        // Started once per test, so a test calling cache twice reuses one server and its request
        // log.
        if (server == null) server = AdMobExample.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only SCREEN varies between calls; the app id and key stay fixed.
        String parameters = "{\"SCREEN\":\"" + screen + "\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":false}";
        AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        // Dropping the first load's result means the returned string reflects only the second
        // load, for example "[loaded]".
        AdMobExample.heard.clear();
        AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        return AdMobExample.heard.toString();
    }

    private AdSession campaign(String screen) {
        // Takes the first registered network as the one holding campaigns; the map is keyed by an
        // AdConfig built from the screen name alone, so lookup relies on AdConfig equality.
        AdNetworkAdapter network = (AdNetworkAdapter) TellalinManager.getInstance().adNetworks.get(0);
        return (AdSession) network.campaigns.get(new AdConfig(screen));
    }

    private List<String> offerIds() {
        List<String> ids = new ArrayList<>();
        SQLiteDatabase db = new DatabaseManager.DatabaseHelper(activity).getReadableDatabase();
        // Only offer_id is read; a null selection returns every row, and try-with-resources closes
        // the cursor.
        try (Cursor cursor = db.query("tbl_offer", new String[]{"offer_id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) ids.add(cursor.getString(0));
        }
        return ids;
    }

    private void awaitOfferIds(boolean present, String id) {
        // Polls for up to 5000 ms until the id's presence matches present, since the row may be
        // written or removed after the load callback.
        AdMobExample.runUntil(() -> offerIds().contains(id) == present, 5000);
    }

    @Test
    public void aVastVideoAdIsCachedWithItsFileAndOfferRow() throws Exception {
        assertEquals("[loaded]", cache("rewarded"));

        AdSession campaign = campaign("rewarded");
        assertEquals("offer1", campaign.getOfferId());
        assertTrue(campaign.getAdUnit().endsWith("/media/video.mp4"));
        assertEquals(5, campaign.getSkipOffset());
        // Rebuilds the cache path from the ad unit URL the same way the SDK names files, so the
        // file is found without hard-coding its name.
        File media = new File(FileUtils.getCacheFolderPath(activity, FileUtils.getPvPath()),
                FileUtils.buildFileName(campaign.getAdUnit(), "Tellalin"));
        assertTrue(media + " is cached", media.isFile() && media.length() > 0);
        awaitOfferIds(true, "offer1");
        // Exactly one row: the rewarded load added offer1 and nothing else.
        assertEquals(List.of("offer1"), offerIds());
    }

    @Test
    public void aVastWrapperIsFollowedToItsInlineAd() throws Exception {
        assertEquals("[loaded]", cache("wrapped"));

        // Only containment is checked, so either order of the wrapper and inline fetches passes.
        assertTrue(server.requests.toString(), server.requests.toString().contains("GET /vast/wrapper.xml"));
        assertTrue(server.requests.toString(), server.requests.toString().contains("GET /vast/inline.xml"));
        List<String> impressions = new ArrayList<>();
        // Impression trackers from both the wrapper and the inline ad end up under one key; URLs
        // are trimmed because they come from XML text.
        for (Tracker tracker : campaign("wrapped").getTrackers().get("Impression")) impressions.add(tracker.url.trim());
        assertTrue(impressions.toString(), impressions.contains(server.baseUrl() + "/track/wrapper-impression"));
        assertTrue(impressions.toString(), impressions.contains(server.baseUrl() + "/track/impression"));
    }

    @Test
    public void unusableResponsesAndFailedDownloadsReachAdMobAsFailures() throws Exception {
        String broken = cache("broken");
        // The failure text begins with a no-ad part naming the screen and goes on to the caching
        // failure.
        assertTrue(broken, broken.startsWith("[load failed: no broken_") && broken.contains("caching failed ! "));
        String noMedia = cache("nomedia");
        // the campaign parses, but its video answers 404
        assertTrue(noMedia, noMedia.startsWith("[load failed: no nomedia_") && noMedia.endsWith("caching failed ! server error]"));
        // Gives a late row write a chance to happen before checking that offer2 never got a row.
        AdMobExample.settle(() -> !offerIds().contains("offer2"));
        assertFalse(offerIds().contains("offer2"));
    }

    @Test
    public void aNetworkThatDoesNotAnswerInTimeFailsTheCaching() throws Exception {
        // Copies the whole resource tree with its relative paths; Files.walk visits each directory
        // before its contents, so targets always have a parent.
        Path root = folder.getRoot().toPath();
        Path resources = new File("src/test/resources/adserver").toPath();
        try (Stream<Path> files = Files.walk(resources)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = root.resolve(resources.relativize(file).toString());
                if (Files.isDirectory(file)) Files.createDirectories(target);
                else Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Path list = root.resolve("api/AdNetworksV3");
        // Turns the escaped timeout of 10 into 1; the escaped text must match exactly, or replace
        // changes nothing and the network answers in time.
        Files.write(list, new String(Files.readAllBytes(list)).replace("\\\"timeout\\\": \\\"10\\\"", "\\\"timeout\\\": \\\"1\\\"").getBytes());
        // Set before cache() starts the server, so the server serves the edited list.
        System.setProperty("adserver.root", root.toString());

        assertEquals("[load failed: no slow_false_NONE found, caching failed ! caching timed out on Tellalin]", cache("slow"));
        // the network's late answer is not heard as a second result
        AdMobExample.runUntil(() -> AdMobExample.heard.size() > 1, 6000);
        assertEquals(1, AdMobExample.heard.size());
    }

    @Test
    public void anExpiredOfferIsRemovedOnTheNextStart() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        OfferTable.insertOffer(activity, "old-offer", "1", "https://old.example/video.mp4", "old.mp4", null);
        SQLiteDatabase db = new DatabaseManager.DatabaseHelper(activity).getWritableDatabase();
        // use_date goes back three days in milliseconds, 3 × 86400000 = 259200000 ms before now,
        // stored as a string.
        db.execSQL("UPDATE tbl_offer SET use_date = ? WHERE offer_id = ?",
                new Object[]{Long.toString(System.currentTimeMillis() - 3 * 86400000L), "old-offer"});
        assertTrue(offerIds().contains("old-offer"));

        // The load's result is not checked; it only serves to start the SDK.
        cache("rewarded");

        awaitOfferIds(false, "old-offer");
        assertFalse(offerIds().contains("old-offer"));
    }
}

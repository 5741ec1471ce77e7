/*
 * Exercises the in-game-ads service provider the way a host would. The host configures the SDK
 * with an app id and key, then installs a delegate on the result notifier that records ready
 * assets or failures into AdMobExample.heard. It then calls fetchAssets, trackFUClick and
 * updateIGAData on the provider. The delegate and provider come from TellalinManager after
 * setTellalinConfig. Each test reads the first recorded callback as asset JSON keyed by size name.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tellalin.TellalinAds;
import com.tellalin.igaservice.IGAServiceProvider;

import adserver.LocalAdServer;
import app.core2.TellalinManager;
import app.session.SessionManager;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The in-game-ads host's part: it configures the SDK, registers its delegate and calls the SDK's IGAServiceProvider. */
@RunWith(RobolectricTestRunner.class)
public class InGameAdTest {
    private LocalAdServer server;
    private IGAServiceProvider sdk;

    @Before
    public void freshSdk() throws Exception {
        AdMobExample.freshSdk();
        server = AdMobExample.server();
        TellalinAds.setTellalinConfig("app1", "key1", Robolectric.buildActivity(Activity.class).setup().get());
        // Ready assets are stored as raw JSON and failures prefixed with "failed: ", so one list
        // holds either outcome.
        TellalinManager.getInstance().adResultNotifier.igaDelegate = new TellalinAds.InGameAd.IGADelegate() {
            @Override public void igaAssetsReady(String screenId, String assetsJson) { AdMobExample.heard.add(assetsJson); }
            @Override public void igaAssetsFailed(String screenId, String errorMessage) { AdMobExample.heard.add("failed: " + errorMessage); }
        };
        sdk = TellalinManager.getInstance().igaServiceProvider;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private boolean received(String path) {
        return AdMobExample.received(server, path);
    }

    @Test
    public void theAssetsOfEachSizeAreDownloadedAndAFollowUpClickFiresItsTracker() throws Exception {
        sdk.fetchAssets("iga");
        AdMobExample.awaitCallback();

        JSONObject assets = new JSONObject(AdMobExample.heard.get(0));
        // Each of the four sizes must come from offer iga1 and point at a file on disk.
        for (String size : new String[]{"FU", "BANNER", "HOARDING", "COLLECTIBLE"}) {
            JSONObject asset = assets.getJSONObject(size);
            assertEquals(size, "iga1", asset.getString("offerId"));
            assertTrue(size, new File(asset.getString("path")).isFile());
        }
        assertEquals(512, assets.getJSONObject("HOARDING").getInt("height"));

        // The first argument picks the tracker: 1 hits fu-click1, 2 hits fu-click2.
        sdk.trackFUClick(1, "FU");
        assertTrue(received("/track/fu-click1"));
        sdk.trackFUClick(2, "FU");
        assertTrue(received("/track/fu-click2"));

        sdk.updateIGAData("{\"level\": 3}");
        // The string is stored unchanged on the current session.
        assertEquals("{\"level\": 3}", SessionManager.currentSession.info);
    }

    @Test
    public void anIconThatFailsToDownloadLeavesTheAssetsReady() throws Exception {
        sdk.fetchAssets("igaicon");
        AdMobExample.awaitCallback();

        // Only BANNER's file is checked; the icon's failed download still ends in a ready
        // callback.
        JSONObject banner = new JSONObject(AdMobExample.heard.get(0)).getJSONObject("BANNER");
        assertTrue(new File(banner.getString("path")).isFile());
    }

    @Test
    public void noAssetsReachTheHostAsAFailure() {
        sdk.fetchAssets("broken");
        AdMobExample.awaitCallback();

        // With no assets the delegate's failure method is the only thing heard.
        assertEquals("[failed: assets are not downloaded!]", AdMobExample.heard.toString());
    }
}

/*
 * Checks the SDK's start as AdMob mediation triggers it through the rewarded adapter: the
 * network-list request it sends, the networks it builds from the reply, and how failures reach
 * AdMob's callback. Each test creates its own LocalAdServer; one test first points the server at a
 * temporary folder through the adserver.root property. stopServer stops the server and clears that
 * property. loadThroughAdMob loads once on a new activity and waits for AdMob's callback, whose
 * message lands in AdMobExample.heard.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import adserver.LocalAdServer;
import app.core2.TellalinManager;
import campaign.AdNetworkAdapter;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The SDK starts where AdMob mediation calls it and takes its ad networks from its server. */
@RunWith(RobolectricTestRunner.class)
public class SdkStartTest {
    /**
     * A SCREEN key is required: parametersWithoutAScreenFailTheLoad shows that leaving it out
     * fails the load as an invalid request.
     */
    private static final String PARAMETERS = "{\"SCREEN\":\"rewarded\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":false}";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private LocalAdServer server;

    @Before
    public void freshSdk() {
        AdMobExample.freshSdk();
    }

    @After
    public void stopServer() {
        server.stop();
        // Clearing the property keeps the temporary-folder root of
        // aRefusedNetworkListReachesAdMobAsAFailure from applying to the next test's server.
        System.clearProperty("adserver.root");
    }

    private Activity loadThroughAdMob() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdMobExample.load(activity, PARAMETERS);
        AdMobExample.awaitCallback();
        return activity;
    }

    @Test
    public void loadFetchesTheNetworkListAndCreatesItsNetworks() throws Exception {
        server = AdMobExample.server();
        loadThroughAdMob();

        // The network list is the first request the server records, made before any ad is fetched.
        String networkRequest = server.requests.get(0);
        assertTrue(networkRequest, networkRequest.startsWith("GET /api/AdNetworksV3?token="));
        assertTrue(networkRequest, networkRequest.contains("&appId=app1&") && networkRequest.contains("&sdk_version=8.0.0&"));
        // Robolectric's screen has the baseline density 1.0
        assertTrue(networkRequest, networkRequest.contains("&screen_density_category=MDPI"));
        // The default server's list names one network, built as an AdNetworkAdapter.
        assertEquals(1, TellalinManager.getInstance().adNetworks.size());
        assertTrue(TellalinManager.getInstance().adNetworks.get(0) instanceof AdNetworkAdapter);
        assertTrue(AdMobWrapper.isSDKInitialized());
        // the first load only finishes the SDK's start, so AdMob hears it failed
        assertTrue(AdMobExample.heard.toString(), AdMobExample.heard.get(0).startsWith("load failed: "));
    }

    @Test
    public void parametersWithoutAScreenFailTheLoad() throws Exception {
        server = AdMobExample.server();
        AdMobExample.load(Robolectric.buildActivity(Activity.class).setup().get(), "{\"APPID\":\"app1\",\"SECKEY\":\"key1\"}");
        AdMobExample.awaitCallback();
        assertEquals("[load failed: Invalid request]", AdMobExample.heard.toString());
    }

    @Test
    public void aRefusedNetworkListReachesAdMobAsAFailure() throws Exception {
        // The server answers api/AdNetworksV3 from this file, whose status "0" and message make
        // the SDK refuse the list.
        Files.createDirectories(folder.getRoot().toPath().resolve("api"));
        Files.write(folder.getRoot().toPath().resolve("api/AdNetworksV3"),
                "{\"status\":\"0\",\"message\":\"unknown app\",\"others\":\"{}\"}".getBytes());
        System.setProperty("adserver.root", folder.getRoot().getPath());
        server = AdMobExample.server();
        loadThroughAdMob();

        // A refused list leaves adNetworks null rather than empty.
        assertEquals(null, TellalinManager.getInstance().adNetworks);
        // The network layer's message and the server's message are joined with no separator and
        // passed up through the caching error to AdMob.
        assertEquals("[load failed: failed to cache ad: failed to get ad-networks Network Request Failedunknown app]",
                AdMobExample.heard.toString());
    }
}

package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;

import adserver.LocalAdServer;
import app.core2.TellalinManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** A network list naming the SDK's AdMob network: its ads come from AdMob's own SDK (the stand-in) and are reported back. */
@RunWith(RobolectricTestRunner.class)
public class AdMobNetworkTest {
    private LocalAdServer server;
    private Activity activity;

    @Before
    public void freshSdk() throws Exception {
        AdMobExample.freshSdk();
        // The server reads this property while starting, so the AdMob network list is served. It
        // is cleared in finally so later tests never inherit it, even when the start throws.
        System.setProperty("adserver.root", "src/test/resources/adserver-admob");
        try {
            server = AdMobExample.server();
        } finally {
            System.clearProperty("adserver.root");
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void anInterstitialIsCachedAndShownThroughAdMobsSdk() {
        String parameters = "{\"SCREEN\":\"level_end\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":false}";
        // The first load only starts the SDK. Its outcome is not checked; the second load is the
        // one served.
        AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        // Index 1 is the list's second network. Index 0 is the SDK's own.
        assertTrue(TellalinManager.getInstance().adNetworks.get(1) instanceof app.adnetwork.AdMobNetwork);
        // Cleared so that only the second load's callbacks are compared.
        AdMobExample.heard.clear();
        TellalinRewardedVideoAdapter adapter = AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        assertEquals("[loaded]", AdMobExample.heard.toString());
        // asked for under the ad unit the network list maps interstitials to
        assertEquals(java.util.Set.of("ca-app-pub-1/interstitial"),
                ((app.adnetwork.AdMobNetwork) TellalinManager.getInstance().adNetworks.get(1)).interstitials.interstitialAds.keySet());
        AdMobExample.heard.clear();

        adapter.showAd(activity);
        // Runs the callbacks that showing posts to the main looper before they are checked.
        ShadowLooper.idleMainLooper();

        assertEquals("[opened, video started, impression, video completed, closed]", AdMobExample.heard.toString());
    }

    /** The list's first network, the SDK's own, marks the ad rewarded but can't cache it: AdMob's rewarded video serves. */
    @Test
    public void aRewardedVideoTheFirstNetworkCantCacheComesFromAdMobsSdk() {
        String parameters = "{\"SCREEN\":\"level_reward\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"RWD\":\"coins\",\"DBG\":false}";
        AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        AdMobExample.heard.clear();
        TellalinRewardedVideoAdapter adapter = AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        assertEquals("[loaded]", AdMobExample.heard.toString());
        AdMobExample.heard.clear();

        adapter.showAd(activity);
        ShadowLooper.idleMainLooper();

        // The reward type in this event is the RWD parameter's value.
        assertEquals("[opened, video started, impression, rewarded 1 coins, video completed, closed]", AdMobExample.heard.toString());
    }

    @Test
    public void aBannerLoadsThroughAdMobsSdkIntoItsView() {
        // A local list, since the banner reports to this listener and not to AdMobExample.heard.
        List<Object> heard = new ArrayList<>();
        TellalinCustomEventBanner banner = null;
        // the first request starts the SDK, the second is served
        for (int request = 0; request < 2; request++) {
            heard.clear();
            // AdMob lets a custom event go once it has failed
            if (banner != null) banner.onDestroy();
            banner = new TellalinCustomEventBanner();
            banner.requestBannerAd(activity, new CustomEventBannerListener() {
                @Override public void onAdLoaded(View view) { heard.add(view); }
                @Override public void onAdFailedToLoad(int errorCode) { heard.add("failed " + errorCode); }
                @Override public void onAdClicked() { heard.add("clicked"); }
            }, "{\"SCREEN\":\"home_banner\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":false}", AdSize.BANNER, null, null);
            // Waits on this list, which each pass clears first.
            AdMobExample.awaitCallback(heard);
        }

        // Only the second request's callbacks remain.
        assertEquals(1, heard.size());
        // An identity check: the view handed to AdMob must be the banner's own container.
        assertTrue(heard.get(0) == banner.tellalinBannerView);
        AdView adView = AdMobExample.findView(banner.tellalinBannerView, AdView.class);
        // no banner mapping: the screen name is the ad unit
        assertEquals("home_banner", adView.getAdUnitId());
        // the container isn't laid out yet, so no fixed size is known to fit
        assertEquals(AdSize.SMART_BANNER, adView.getAdSize());
    }
}

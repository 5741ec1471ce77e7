/*
 * Drives AdMob's custom-event banner against a local ad server under Robolectric, checking that a
 * served banner lands in its view, refreshes on a timer, reports no fill as a failure and passes
 * MRAID expand, resize and close to its delegate. Each test first makes a throwaway request,
 * because the first one only starts the SDK, and then makes the real one. request records the
 * banner's view in bannerViews, and its listener appends everything it hears to the shared heard
 * list. await pumps the main looper and tells each recorded web view's client once that its page
 * has finished, until something is heard or ten seconds pass. bannerRequests counts banner fetches
 * in the server's log, which is how the tests tell whether a refresh happened.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.tellalin.sdk.banners.TellalinBannerView;

import adserver.LocalAdServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** AdMob's custom-event banner gets an MRAID banner from the SDK. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BannerTest {
    private LocalAdServer server;
    /**
     * Every listener callback appends here, a view on load or a "failed <code>" string on failure;
     * await stops as soon as it is non-empty, so tests clear it before each request they want to
     * observe.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void freshSdk() throws Exception {
        AdMobExample.freshSdk();
        server = AdMobExample.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** AdMob's part: a banner is requested with server parameters; the listener records what it hears. */
    private TellalinCustomEventBanner request(Activity activity, String screen) {
        // Uses a plain banner; the three-argument overload lets a test pass a subclass that
        // records the delegate calls.
        return request(activity, screen, new TellalinCustomEventBanner());
    }

    private TellalinCustomEventBanner request(Activity activity, String screen, TellalinCustomEventBanner banner) {
        // Only views from the current request are watched, so await doesn't replay page loads for
        // views of an earlier request.
        bannerViews.clear();
        banner.requestBannerAd(activity, new CustomEventBannerListener() {
            @Override public void onAdLoaded(View view) { heard.add(view); }
            @Override public void onAdFailedToLoad(int errorCode) { heard.add("failed " + errorCode); }
            @Override public void onAdClicked() { heard.add("clicked"); }
        }, "{\"SCREEN\":\"" + screen + "\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":false}", AdSize.BANNER, null, null);
        // The view is read after requestBannerAd returns, so it is the view that this request left
        // on the banner.
        bannerViews.add(banner.tellalinBannerView);
        return banner;
    }

    private void await() {
        // The deadline is wall-clock time; if nothing is heard by then, await returns with heard
        // empty and the test's assertions fail.
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // the banner's web view tells its client the page has loaded, as the platform's does
            for (TellalinBannerView view : bannerViews) {
                WebView page = AdMobExample.findView(view, WebView.class);
                // The loaded list keeps onPageFinished to once per web view; without it every pass
                // of the loop would report the same page again.
                if (page != null && Shadows.shadowOf(page).getWebViewClient() != null && !loaded.contains(page)) {
                    loaded.add(page);
                    Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, null);
                }
            }
            // A 20 ms pause between pumps lets the background fetch make progress.
            android.os.SystemClock.sleep(20);
        }
        // One last idle runs anything the callback that ended the wait posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    private final List<TellalinBannerView> bannerViews = new ArrayList<>();
    private final List<WebView> loaded = new ArrayList<>();

    @Test
    public void aBannerLoadsIntoItsViewAndIsReported() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the SDK; whatever this request reports is discarded by the clear below.
        request(activity, "banner");
        await();
        heard.clear();
        loaded.clear();
        TellalinCustomEventBanner banner = request(activity, "banner");
        await();

        // Exactly one callback is expected, and it must be the very view object the banner holds,
        // not merely an equal one.
        assertEquals(1, heard.size());
        assertTrue(heard.toString(), heard.get(0) == banner.tellalinBannerView);
        assertTrue(AdMobExample.findView(banner.tellalinBannerView, WebView.class) != null);
        // the host puts the banner on its screen
        activity.setContentView(banner.tellalinBannerView, new android.view.ViewGroup.LayoutParams(320, 50));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        AdMobExample.screenshot(activity, "target/ad-banner.png");
    }

    private int bannerRequests() {
        int count = 0;
        // Iterates over a copy, because the server may record new requests while this count runs.
        for (String request : new ArrayList<>(server.requests)) if (request.startsWith("GET /api/ad/banner?")) count++;
        return count;
    }

    @Test
    public void aShownBannerRefreshesAfterItsTimeAndStopsOnceDestroyed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        request(activity, "banner");
        await();
        heard.clear();
        loaded.clear();
        TellalinCustomEventBanner banner = request(activity, "banner");
        await();
        // AdMob puts the loaded banner on screen
        activity.addContentView(banner.tellalinBannerView, new android.view.ViewGroup.LayoutParams(320, 50));
        TellalinBannerView view = banner.tellalinBannerView;
        WebView first = AdMobExample.findView(view, WebView.class);
        // This baseline is taken after the real load, so any later change in the count is a
        // refresh.
        int requests = bannerRequests();

        // the campaign's time (60 s when it names none) passes: the banner loads a new campaign
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        AdMobExample.runUntil(() -> bannerRequests() != requests && AdMobExample.findView(view, WebView.class) != null, 5000);
        assertEquals(requests + 1, bannerRequests());
        // A new web view instance, not the same page reloaded, shows that the banner swapped in a
        // new campaign.
        assertTrue(AdMobExample.findView(view, WebView.class) != first);

        // AdMob lets the banner go: its view is emptied and no longer refreshed
        banner.onDestroy();
        // onDestroy empties the view at once, without waiting for the looper.
        assertEquals(0, view.getChildCount());
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        // Waits for any late fetch and then checks that the count has stayed at one refresh.
        AdMobExample.settle(() -> bannerRequests() == requests + 1);
        assertEquals(requests + 1, bannerRequests());
    }

    @Test
    public void noFillIsReportedAsAFailedLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        request(activity, "banner");
        await();
        heard.clear();

        // The "broken" screen serves no ad, and the listener is expected to receive error code 3.
        request(activity, "broken");
        await();

        assertEquals("[failed 3]", heard.toString());
    }

    @Test
    public void expandingResizingAndClosingTheBannerReachItsDelegate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        request(activity, "banner");
        await();
        heard.clear();
        loaded.clear();
        // the adapter's own expand/collapse calls are empty; this one records them
        TellalinCustomEventBanner banner = request(activity, "banner", new TellalinCustomEventBanner() {
            @Override public void bannerExpanded(String screenId) { heard.add("expanded " + screenId); }
            @Override public void bannerCollapsed(String screenId) { heard.add("collapsed " + screenId); }
            @Override public void bannerResized(String screenId) { heard.add("resized " + screenId); }
        });
        await();
        heard.clear();

        WebView page = AdMobExample.findView(banner.tellalinBannerView, WebView.class);
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://expand");
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://close");
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://resize?x=0&y=0&width=320&height=100");
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://close");
        ShadowLooper.idleMainLooper();

        // Every close, whether it follows an expand or a resize, is reported as a collapse.
        assertEquals("[expanded banner, collapsed banner, resized banner, collapsed banner]", heard.toString());

        // a resized ad that then expands closes in one step, and the banner on screen refreshes again
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://resize?x=0&y=0&width=320&height=100");
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://expand");
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://close");
        // The banner is put on screen only now; the single new fetch after 61 s shows that the
        // refresh timer runs again once the ad has closed.
        activity.addContentView(banner.tellalinBannerView, new android.view.ViewGroup.LayoutParams(320, 50));
        int requests = bannerRequests();
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        AdMobExample.runUntil(() -> bannerRequests() != requests, 5000);
        assertEquals(requests + 1, bannerRequests());
    }
}

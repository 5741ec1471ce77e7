/*
 * Plays cached ads full screen through AdMob's rewarded adapter and checks what AdMob hears and
 * which trackers reach the local server. It covers video, HTML, VPAID, 360, gesture, AR, haptic
 * and end-card ads, plus clicks, viewer feedback and a failed show. cached loads a screen twice,
 * because the SDK's start takes the first load, and keeps the adapter from the second. show asks
 * that adapter to display the ad and returns the intent of the activity it starts;
 * AdMobExample.play turns that intent into a running TellalinAdActivity. AdMob's callbacks build
 * up in AdMobExample.heard, while received looks for a path in the server's log.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

import adserver.LocalAdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The SDK shows a cached ad full screen and reports what the viewer did. */
@RunWith(RobolectricTestRunner.class)
public class ShowAdTest {
    private LocalAdServer server;
    /**
     * Set by cached and used by show; a test must call cached before show.
     */
    private TellalinRewardedVideoAdapter adapter;
    private Activity activity;

    @Before
    public void freshSdk() throws Exception {
        AdMobExample.freshSdk();
        server = AdMobExample.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** AdMob loads the screen's ad twice (the SDK's start takes the first) and it is cached. */
    private void cached(String screen) {
        // RWD names the reward currency, which appears as "coins" in the rewarded callbacks.
        String parameters = "{\"SCREEN\":\"" + screen + "\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"RWD\":\"coins\",\"DBG\":false}";
        AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        AdMobExample.heard.clear();
        adapter = AdMobExample.load(activity, parameters);
        AdMobExample.awaitCallback();
        // The second load must succeed at once; anything else means the ad wasn't cached.
        assertEquals("[loaded]", AdMobExample.heard.toString());
        AdMobExample.heard.clear();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private Intent show() {
        adapter.showAd(activity);
        // Returns the intent of whatever the adapter started, and it is checked before anything is
        // played.
        return AdMobExample.awaitStartedActivity();
    }

    /** The trackers go out in the background and in no set order. */
    private boolean received(String path) {
        return AdMobExample.received(server, path);
    }

    @Test
    public void theVideoPlaysFullScreenAndItsEventsReachTheServerAndAdMob() {
        cached("rewarded");
        Intent intent = show();
        assertEquals(TellalinAdActivity.class.getName(), intent.getComponent().getClassName());
        TellalinAdActivity ad = AdMobExample.play(intent);
        assertEquals("[opened, video started, impression]", AdMobExample.heard.toString());
        StringBuilder text = new StringBuilder();
        com.solrara.botoko.Start.visibleText(ad.getWindow().getDecorView(), text);
        // The ad's visible text is gathered from the whole window, and it must offer a skip after
        // 10 seconds.
        assertTrue(text.toString(), text.toString().contains("You can skip video in 10 seconds"));

        AdMobExample.playToTheEnd(ad);

        assertEquals("[opened, video started, impression, rewarded 5 coins, video completed, closed]",
                AdMobExample.heard.toString());
        assertTrue(ad.isFinishing());
        // Every VAST progress point and the reward's gratification tracker must have reached the
        // server by the end.
        for (String event : new String[]{"impression", "start", "progress", "firstQuartile", "midpoint", "thirdQuartile", "complete", "gratification"}) {
            assertTrue(event + " in " + server.requests, received("/track/" + event));
        }
    }

    /** The device has a browser for the server's page. */
    private void browserFor(String path) {
        // Registers an app only for the VIEW intent of exactly this URL, so the click-through
        // resolves to it and the test can read the started intent.
        android.content.pm.ResolveInfo browserApp = new android.content.pm.ResolveInfo();
        browserApp.activityInfo = new android.content.pm.ActivityInfo();
        browserApp.activityInfo.packageName = "org.example.browser";
        browserApp.activityInfo.name = "Browser";
        Shadows.shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(server.baseUrl() + path)), browserApp);
    }

    @Test
    public void aClickOpensTheClickThroughAndIsReported() {
        cached("rewarded");
        TellalinAdActivity ad = AdMobExample.play(show());
        AdMobExample.heard.clear();
        browserFor("/landing");

        // The click-through button is found by its tag and not by its id.
        ad.getWindow().getDecorView().findViewWithTag("tellalin_tag_clickthrough_button").performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("[clicked]", AdMobExample.heard.toString());
        // The browser intent is started from the ad activity, so it is read from that activity's
        // shadow.
        Intent browser = Shadows.shadowOf(ad).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.baseUrl() + "/landing", browser.getDataString());
    }

    @Test
    public void anHtmlInterstitialShowsInItsWebViewAndClosesThroughItsBridge() {
        cached("html");
        TellalinAdActivity ad = AdMobExample.play(show());
        assertEquals("[opened, video started, impression]", AdMobExample.heard.toString());
        // An MRAID layout in the window shows that the HTML ad was rendered by the SDK's web
        // layout.
        assertTrue(AdMobExample.findView(ad.getWindow().getDecorView(), TellalinMRAIDViewLayout.class) != null);

        AdMobExample.playToTheEnd(ad);

        // Only the ending is checked, because the events before closed depend on the HTML ad.
        assertTrue(AdMobExample.heard.toString(), AdMobExample.heard.toString().endsWith(", closed]"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void aVpaidAdRunsInItsWrapperPageThroughItsBridge() {
        cached("vpaid");
        TellalinAdActivity ad = AdMobExample.play(show());
        android.webkit.WebView page = AdMobExample.findView(ad.getWindow().getDecorView(), android.webkit.WebView.class);
        // the wrapper downloaded at the start, given the ad's tag
        String html = Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("var tag = " + org.json.JSONObject.quote(server.baseUrl() + "/vast/vpaid.xml")));
        // The last script sent to the page must be the call that starts the ad.
        assertEquals("playAd()", Shadows.shadowOf(page).getLastEvaluatedJavascript());
        assertEquals("[opened, video started, impression]", AdMobExample.heard.toString());
        // the page asks for the location: the viewer is asked, and the page hears the answer
        java.util.List<String> answers = new java.util.ArrayList<>();
        // The prompt callback records the origin and whether it was allowed, so the test can see
        // the answer that reaches the page.
        Shadows.shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://ad.example",
                (origin, allow, retain) -> answers.add(origin + " " + allow));
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION, Shadows.shadowOf(ad).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 1001 with a granted result must be matched to the pending prompt, which
        // then receives allow true.
        ad.onRequestPermissionsResult(1001, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});
        assertEquals("[https://ad.example true]", answers.toString());

        AdMobExample.playToTheEnd(ad);

        assertEquals("[opened, video started, impression, rewarded 5 coins, video completed, closed]",
                AdMobExample.heard.toString());
        assertTrue(received("/track/gratification"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void theFeedbackPopupSendsTheViewersReportAndClosesTheAd() throws Exception {
        // a device with Play services has an advertising id: feedback is offered only then
        com.google.android.gms.ads.identifier.AdvertisingIdClient.deviceId = "ad-id-1";
        try {
            cached("rewarded");
            TellalinAdActivity ad = AdMobExample.play(show());
            android.view.View info = ad.getWindow().getDecorView().findViewWithTag("tellalin_tag_trigger_info_button");
            assertEquals(android.view.View.VISIBLE, info.getVisibility());

            info.performClick();
            ui.webview.FeedbackPopupView popup = AdMobExample.findView(ad.getWindow().getDecorView(), ui.webview.FeedbackPopupView.class);
            assertEquals(android.view.View.VISIBLE, popup.getVisibility());
            assertEquals(server.baseUrl() + "/feedback.html", Shadows.shadowOf(popup).getLastLoadedUrl());
            // the page sends the viewer's report
            Shadows.shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, "feedback://submit?report="
                    + java.net.URLEncoder.encode("{\"gender\":\"female\",\"age\":\"30\",\"reason\":\"offensive\"}", "UTF-8"));
            ShadowLooper.idleMainLooper();

            // The POST goes out in the background, so the test waits up to 3 s for it.
            AdMobExample.runUntil(() -> server.requests.toString().contains("POST /api/feedback"), 3000);
            // The form carries the offer, the play position (0.0 here) and each field of the
            // viewer's report.
            assertTrue(server.requests.toString(), server.requests.toString().contains(
                    "POST /api/feedback offer=offer1&position=0.0&gender=female&age=30&reason=offensive"));
            // No reward and no completion are reported: sending feedback closes the ad straight
            // away.
            assertEquals("[opened, video started, impression, closed]", AdMobExample.heard.toString());
            assertTrue(ad.isFinishing());
        } finally {
            com.google.android.gms.ads.identifier.AdvertisingIdClient.deviceId = null;
        }
    }

    @Test
    public void a360VideoPlaysOnTheSdksPlayerPausesInTheBackgroundMutesWithTheVolumeAndEnds() {
        cached("vr360");
        TellalinAdActivity ad = AdMobExample.play(show());
        // A GL surface in the window shows that the 360 player, not the flat one, is rendering.
        assertTrue(AdMobExample.findView(ad.getWindow().getDecorView(), android.opengl.GLSurfaceView.class) != null);
        // the 360 library can't follow this device's motion: the viewer is told
        assertEquals("This device can't turn the 360° view by its motion", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("[opened, video started, impression]", AdMobExample.heard.toString());
        // The presenter is reached through the first fragment, so the player's state can be
        // inspected directly.
        app.ad.video.AdPresenter presenter = ((ad.fragment.VideoAdFragment) ad.getFragmentManager().getFragments().get(0)).presenter;
        assertTrue(presenter.mediaPlayer.isPlaying());

        // the viewer taps the hotspot: its link opens and the click is tracked; the ad goes to the
        // background and comes back: the video pauses and plays on
        AdMobExample.runUntil(() -> !presenter.vrLibrary.plugins.isEmpty(), 3000);
        browserFor("/hotspot");
        presenter.vrLibrary.plugins.get(0).builder.clickListener.onHotspotHit(presenter.vrLibrary.plugins.get(0));
        assertEquals(server.baseUrl() + "/hotspot", Shadows.shadowOf(ad).getNextStartedActivity().getDataString());
        assertTrue(received("/track/click"));
        // Pausing and resuming go through the activity's lifecycle controller, the way the system
        // would drive them.
        AdMobExample.adActivity.pause();
        assertTrue(!presenter.mediaPlayer.isPlaying());
        AdMobExample.adActivity.resume();
        assertTrue(presenter.mediaPlayer.isPlaying());
        // the viewer turns the music volume down to nothing: the video is muted
        ((android.media.AudioManager) ad.getSystemService(android.content.Context.AUDIO_SERVICE)).setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 0, 0);
        // The change notification on the system settings URI is what makes the ad re-read the
        // music volume; setting the volume alone doesn't.
        ad.getContentResolver().notifyChange(android.provider.Settings.System.CONTENT_URI, null);
        ShadowLooper.idleMainLooper();
        assertTrue(presenter.muted);

        AdMobExample.playToTheEnd(ad);

        // The hotspot click is reported before the reward, in the order it happened.
        assertEquals("[opened, video started, impression, clicked, rewarded 5 coins, video completed, closed]",
                AdMobExample.heard.toString());
        assertTrue(received("/track/complete"));
    }

    /** A straight stroke of 15 points, 20 ms apart, as a finger draws it. */
    private static android.gesture.Gesture stroke(float x, float y, float dx, float dy) {
        java.util.ArrayList<android.gesture.GesturePoint> points = new java.util.ArrayList<>();
        // Each point moves by (dx, dy) and comes 20 ms after the last; stroke(20, 200, 20, 0) runs
        // from x 20 to x 300 at y 200 over 280 ms.
        for (int i = 0; i < 15; i++) points.add(new android.gesture.GesturePoint(x + i * dx, y + i * dy, i * 20));
        android.gesture.Gesture gesture = new android.gesture.Gesture();
        gesture.addStroke(new android.gesture.GestureStroke(points));
        return gesture;
    }

    /** The viewer draws on the gesture overlay the ad put up. */
    @SuppressWarnings("unchecked")
    private static void draw(TellalinAdActivity ad, android.gesture.Gesture gesture) throws Exception {
        android.gesture.GestureOverlayView overlay = AdMobExample.findView(ad.getWindow().getDecorView(), android.gesture.GestureOverlayView.class);
        // The overlay's listeners are read from its private field through reflection, so the
        // gesture can be delivered without dispatching touch events.
        java.lang.reflect.Field listeners = android.gesture.GestureOverlayView.class.getDeclaredField("mOnGesturePerformedListeners");
        listeners.setAccessible(true);
        for (android.gesture.GestureOverlayView.OnGesturePerformedListener listener
                : new java.util.ArrayList<>((java.util.List<android.gesture.GestureOverlayView.OnGesturePerformedListener>) listeners.get(overlay))) {
            listener.onGesturePerformed(overlay, gesture);
        }
    }

    @Test
    public void aGestureAdFiresTheSuccessTrackerForTheAskedGestureAndTheFailureTrackerForAnother() throws Exception {
        // a fresh install: the SDK's settings (kept from an earlier test) have no gesture library fetched yet
        settings.SettingsStore.getInstance(activity).preferences.edit().remove("last_gesture_fetched").commit();
        cached("gesture");
        // the start downloaded the gesture library and unpacked it
        java.io.File library = new java.io.File(activity.getCacheDir(), "pkt_gestures/gestures_data/gestures");
        // the download reports to the main looper, which unpacks it
        assertTrue(AdMobExample.runUntil(library::isFile, 3000));
        TellalinAdActivity ad = AdMobExample.play(show());
        // No overlay is shown before the gesture prompt is due.
        assertNull(AdMobExample.findView(ad.getWindow().getDecorView(), android.gesture.GestureOverlayView.class));

        // 2 s in, the ad pauses and asks for a swipe to the right; the viewer swipes right
        ShadowLooper.idleMainLooper(2200, java.util.concurrent.TimeUnit.MILLISECONDS);
        draw(ad, stroke(20, 200, 20, 0));
        assertTrue(received("/track/gesture-success"));
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // 1.5 s after the success, the overlay must be gone and the video running again.
        assertNull(AdMobExample.findView(ad.getWindow().getDecorView(), android.gesture.GestureOverlayView.class));

        // later (5 s by the ad's timer, which restarts when the video resumes) the same is asked;
        // the viewer draws upwards instead
        for (int step = 0; step < 20 && AdMobExample.findView(ad.getWindow().getDecorView(), android.gesture.GestureOverlayView.class) == null; step++) {
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // The stroke runs from y 320 up to y 40, which doesn't match the requested right swipe.
        draw(ad, stroke(150, 320, 0, -20));
        assertTrue(received("/track/gesture-failure-2"));
        // Gives late trackers time to arrive, then checks that no success was sent for the failed
        // attempt.
        AdMobExample.settle(() -> !server.requests.toString().contains("gesture-success-2"));
        assertTrue(!server.requests.toString().contains("gesture-success-2"));
    }

    @Test
    public void anArAdGoesToTheArDirectorAndOnADeviceWithoutArIsReportedNotShown() {
        cached("ar");
        // The AR scene archive is downloaded while the ad is cached, not when it is shown.
        assertTrue(received("/media/ar-scene.zip"));

        adapter.showAd(activity);
        AdMobExample.awaitCallback();

        // the AR viewer (a stand-in: no AR on this device) refuses it, so no ad activity starts
        assertEquals("[closed]", AdMobExample.heard.toString());
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theHapticPatternPlaysWhenTheVideoReachesItsPosition() {
        cached("haptic");
        TellalinAdActivity ad = AdMobExample.play(show());
        android.os.Vibrator vibrator = (android.os.Vibrator) ad.getSystemService(android.content.Context.VIBRATOR_SERVICE);
        // No vibration pattern exists before the video reaches its marked position.
        assertNull(Shadows.shadowOf(vibrator).getPattern());

        // the video reaches 3 s; the haptics thread follows the player's position
        AdMobExample.player.seekTo(3000);
        long end = System.currentTimeMillis() + 3000;
        while (Shadows.shadowOf(vibrator).getPattern() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.yield();
        }

        // A vibrator pattern alternates off and on durations: no wait, 200 ms on, 100 ms off, 200
        // ms on.
        org.junit.Assert.assertArrayEquals(new long[]{0, 200, 100, 200}, Shadows.shadowOf(vibrator).getPattern());
    }

    @Test
    public void anImageEndCardShowsAfterTheVideoAndClosesTheAd() {
        cached("endcard");
        TellalinAdActivity ad = AdMobExample.play(show());

        AdMobExample.playToTheEnd(ad);

        // The end card's view tracker shows the image was shown after the video.
        assertTrue(received("/track/endcard-view"));
        assertTrue(AdMobExample.heard.toString(), AdMobExample.heard.toString().endsWith("video completed, closed]"));
        assertTrue(ad.isFinishing());
    }

    @Test
    public void showingWithNothingToShowReportsAFailedDisplay() {
        // Caching a screen first makes sure the SDK has started before the direct show call.
        cached("rewarded");
        // nothing is cached for this screen, and fetching it fails too
        TellalinAds.showAd("broken", new TellalinAds.TellalinAdDelegate() {
            @Override public void adCachingResult(String screenId, boolean cached, double reward, String error) {}
            @Override public void adDisplayedResult(String screenId, boolean displayed, String error) {
                AdMobExample.heard.add(screenId + " displayed " + displayed + ": " + error);
            }
            @Override public void adClosed(String screenId, boolean completed) {}
            @Override public void adClicked(String screenId) {}
            @Override public void adGratified(String screenId, double reward) {}
        }, null);
        AdMobExample.awaitCallback();

        String heard = AdMobExample.heard.toString();
        // The error names the missing screen, starting with "no broken_", and includes the
        // show-failure text.
        assertTrue(heard, heard.startsWith("[broken displayed false: no broken_") && heard.contains(" show failed ! "));
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}

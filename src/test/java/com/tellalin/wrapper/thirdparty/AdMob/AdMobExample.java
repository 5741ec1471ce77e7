package com.tellalin.wrapper.thirdparty.AdMob;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.google.android.gms.ads.rewarded.RewardItem;

import adserver.LocalAdServer;
import app.core2.TellalinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad SDK's start as AdMob mediation makes it (README): the ad server stand-in serves
 * src/test/resources/adserver (or -Dadserver.root=DIR), AdMob's part creates the rewarded adapter,
 * initializes it and asks it to load with its server parameters; prints what the server received
 * and what the adapter reported back.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class AdMobExample {
    /** What AdMob's callbacks heard, in order. */
    static final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    /** The SDK's static state as a new process has it: no manager, its start ahead, no ad slot busy, nothing heard. */
    static void freshSdk() {
        // Resets the static state a previous run leaves, so its manager, ad locks and callbacks do
        // not carry over.
        TellalinManager.instance = null;
        AdMobWrapper.isSDKInitializing = true;
        ads.mediation.AdMediator.adLocks.clear();
        heard.clear();
    }

    /** Whether the server got a GET of the path within 3 s; the SDK starts its requests from the main looper. */
    static boolean received(LocalAdServer server, String path) {
        // The requests' string form is searched, so any request containing the path, a longer one
        // included, counts.
        return runUntil(() -> server.requests.toString().contains("GET " + path), 3000);
    }

    /** Starts the server stand-in; the permissions the manifest asks for are granted, as an install does. */
    static LocalAdServer server() throws Exception {
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.VIBRATE);
        LocalAdServer server = new LocalAdServer(new File(System.getProperty("adserver.root", "src/test/resources/adserver")));
        // The SDK reads the server's base URL from this property.
        System.setProperty("tellalin.server", server.baseUrl());
        return server;
    }

    /** AdMob's part: the adapter is created, initialized and asked to load with these server parameters. */
    static TellalinRewardedVideoAdapter load(Activity activity, String parameters) {
        TellalinRewardedVideoAdapter adapter = new TellalinRewardedVideoAdapter();
        // Initialization results are recorded in heard with the load callbacks, so the order of
        // all of them shows.
        adapter.initialize(activity, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                heard.add("initialized");
            }

            @Override
            public void onInitializationFailed(String error) {
                heard.add("initialization failed: " + error);
            }
        }, new ArrayList<>());
        Bundle serverParameters = new Bundle();
        // The whole JSON goes in as one string under the key "parameter".
        serverParameters.putString("parameter", parameters);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, serverParameters),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    @Override
                    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                        heard.add("loaded");
                        // Each ad event adds one fixed phrase, so the printed list shows the order
                        // of events.
                        return new MediationRewardedAdCallback() {
                            @Override public void onAdOpened() { heard.add("opened"); }
                            @Override public void onVideoStart() { heard.add("video started"); }
                            @Override public void reportAdImpression() { heard.add("impression"); }
                            @Override public void reportAdClicked() { heard.add("clicked"); }
                            @Override public void onVideoComplete() { heard.add("video completed"); }
                            @Override public void onUserEarnedReward(RewardItem reward) { heard.add("rewarded " + reward.getAmount() + " " + reward.getType()); }
                            @Override public void onAdClosed() { heard.add("closed"); }
                        };
                    }

                    @Override
                    public void onFailure(String error) {
                        heard.add("load failed: " + error);
                    }
                });
        return adapter;
    }

    /** The activity the SDK starts, once it has (a show may wait for a script it fetches first). */
    static android.content.Intent awaitStartedActivity() {
        // 5 s of real time, 20 ms per round.
        long end = System.currentTimeMillis() + 5000;
        android.content.Intent started = null;
        while (started == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            // getNextStartedActivity consumes the intent; the next call returns the next one or
            // null.
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) android.os.SystemClock.sleep(20);
        }
        return started;
    }

    /** Runs the main looper until the adapter has heard something or ten seconds passed. */
    static void awaitCallback() {
        awaitCallback(heard);
    }

    /**
     * Runs the main looper, with real time passing for the other threads, until the condition holds
     * or the time is up; a check that something did not happen waits a second for it (settle).
     */
    static boolean runUntil(java.util.function.BooleanSupplier done, long millis) {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked first, so one already true returns without idling.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            android.os.SystemClock.sleep(20);
        }
        // Checked again at the end, so the result is the state when time ran out.
        return done.getAsBoolean();
    }

    static void settle(java.util.function.BooleanSupplier unchanged) {
        // Waits the whole second unless the condition turns false first.
        runUntil(() -> !unchanged.getAsBoolean(), 1000);
    }

    /** Runs the main looper until the host's list of callbacks has one or ten seconds passed. */
    static void awaitCallback(List<?> callbacks) {
        runUntil(() -> !callbacks.isEmpty(), 10000);
        // One more idle runs whatever the callback itself posted.
        ShadowLooper.idleMainLooper();
    }

    /**
     * The device's part in showing the ad: the ad activity is started with the SDK's intent, the
     * cached video is known to the player (10 s long) and the video view's surface is created.
     */
    static com.tellalin.sdk.TellalinAdActivity play(android.content.Intent intent) {
        ads.vast.AdCampaign campaign = (ads.vast.AdCampaign) intent.getSerializableExtra("AD_CAMPAIGN");
        campaign.CampaignInfo network = (campaign.CampaignInfo) intent.getSerializableExtra("AD_NETWORK_INFO");
        // The video's URI comes from the campaign and the network's offer id. A missing extra
        // above makes this line throw NullPointerException.
        android.net.Uri video = android.net.Uri.parse(campaign.buildAdHtml(RuntimeEnvironment.getApplication(), network.offerId));
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(RuntimeEnvironment.getApplication(), video, null),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(10000, 0));
        // Kept in a static field so the ad's lifecycle can be driven after this method returns.
        adActivity = Robolectric.buildActivity(com.tellalin.sdk.TellalinAdActivity.class, intent).setup();
        com.tellalin.sdk.TellalinAdActivity ad = adActivity.get();
        ShadowLooper.idleMainLooper();
        android.widget.VideoView view = findVideoView(ad.getWindow().getDecorView());
        if (view != null) {
            // Robolectric's video view plays nothing itself: the player is prepared here and handed
            // to the view's listener, as the platform's video view does
            try {
                player = new android.media.MediaPlayer();
                player.setDataSource(RuntimeEnvironment.getApplication(), video);
                player.prepare();
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            Shadows.shadowOf(view).setDuration(10000);
            Shadows.shadowOf(view).getOnPreparedListener().onPrepared(player);
            // a prepared video view starts the playback it was asked for
            if (Shadows.shadowOf(view).getCurrentVideoState() == org.robolectric.shadows.ShadowVideoView.START) view.start();
        }
        android.webkit.WebView page = findView(ad.getWindow().getDecorView(), android.webkit.WebView.class);
        // A page counts as the ad only when there is no video view.
        if (view == null && page != null) {
            // an HTML ad: the web view tells its client the page has loaded
            Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, null);
            if (campaign.isVpaid()) {
                // a VPAID page tells the SDK when the ad's script has loaded, and the SDK answers playAd()
                Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "pokktbridge://vjsPlayerReady");
            }
        }
        ShadowLooper.idleMainLooper();
        return ad;
    }

    /** The ad activity's lifecycle, as the device drives it. */
    static org.robolectric.android.controller.ActivityController<com.tellalin.sdk.TellalinAdActivity> adActivity;

    /** The player the ad's video view plays with. */
    static android.media.MediaPlayer player;

    /** Plays the video to its end: the clock runs its 10 s and the view hears the completion. */
    static void playToTheEnd(com.tellalin.sdk.TellalinAdActivity ad) {
        // A GLSurfaceView marks a 360 video.
        if (findView(ad.getWindow().getDecorView(), android.opengl.GLSurfaceView.class) != null) {
            // a 360 video plays on the SDK's own player: the clock runs past its 10 s
            for (int second = 1; second <= 11; second++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            return;
        }
        if (findVideoView(ad.getWindow().getDecorView()) == null) {
            // an HTML ad closes when its page follows the MRAID close link
            android.webkit.WebView page = findView(ad.getWindow().getDecorView(), android.webkit.WebView.class);
            // The bridge is looked up by the name "Android" and is present only on VPAID pages.
            Object vpaidBridge = Shadows.shadowOf(page).getJavascriptInterface("Android");
            if (vpaidBridge != null) {
                // a VPAID page calls its bridge when the ad's video completes, then when the ad stops
                try {
                    // Completion comes before close, the order a page reports them in.
                    vpaidBridge.getClass().getMethod("gratifyInterstitial").invoke(vpaidBridge);
                    vpaidBridge.getClass().getMethod("closeInterstitial").invoke(vpaidBridge);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            } else {
                Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mraid://close");
            }
            ShadowLooper.idleMainLooper();
            return;
        }
        player.start();
        android.widget.VideoView view = findVideoView(ad.getWindow().getDecorView());
        // Each second the view's position and the clock move on together, so anything that checks
        // progress sees matching values.
        for (int second = 1; second <= 10; second++) {
            view.seekTo(second * 1000);
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Completion is delivered by hand after the last second.
        Shadows.shadowOf(view).getOnCompletionListener().onCompletion(player);
        ShadowLooper.idleMainLooper();
        // an end card, if the ad has one, shows its image and closes when its time is up
        long end = System.currentTimeMillis() + 5000;
        // Up to 5 s of real time. Each round moves the looper clock on 1 s, giving an end card's
        // timer room to finish.
        while (!ad.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            android.os.SystemClock.sleep(50);
        }
    }

    /**
     * What the ad screen shows, as an image: a video ad's overlay over grey where the video plays (a
     * video's frames and web pages aren't drawn under Robolectric), else the whole screen.
     */
    static void screenshot(android.app.Activity ad, String file) throws java.io.IOException {
        android.view.View root = ad.getWindow().getDecorView();
        android.view.View content = findView(root, app.overlay.VideoOverlayView.class);
        // When there is no overlay view, the whole screen is drawn.
        if (content == null) content = root;
        // The size comes from the last layout; a view never laid out has width 0, and createBitmap
        // throws IllegalArgumentException for it.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(content.getWidth(), content.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        // The grey fill shows through wherever the view draws nothing.
        bitmap.eraseColor(android.graphics.Color.DKGRAY);
        content.draw(new android.graphics.Canvas(bitmap));
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    static android.widget.VideoView findVideoView(android.view.View view) {
        return findView(view, android.widget.VideoView.class);
    }

    static <T extends android.view.View> T findView(android.view.View view, Class<T> type) {
        // Depth-first, first match in child order, the view itself included.
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void start() throws Exception {
        // -Dadserver.log=true streams the log to stdout and also sets DBG in the parameters.
        if (Boolean.getBoolean("adserver.log")) org.robolectric.shadows.ShadowLog.stream = System.out;
        LocalAdServer server = server();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // SCREEN comes from -Dadserver.screen, default "rewarded"; the same value names the
            // screenshot.
            String parameters = "{\"SCREEN\":\"" + System.getProperty("adserver.screen", "rewarded")
                    + "\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":" + Boolean.getBoolean("adserver.log") + "}";
            TellalinRewardedVideoAdapter adapter = load(activity, parameters);
            awaitCallback();
            System.out.println("Ad networks: " + TellalinManager.getInstance().adNetworks);
            System.out.println("AdMob heard on the first load: " + heard);
            // the first load finished the SDK's start; the second one caches an ad
            heard.clear();
            adapter = load(activity, parameters);
            awaitCallback();
            System.out.println("AdMob heard on the second load: " + heard);
            heard.clear();
            // The ad is shown only after the second load has cached it.
            adapter.showAd(activity);
            android.content.Intent shown = awaitStartedActivity();
            System.out.println("Started: " + shown);
            if (shown != null) {
                com.tellalin.sdk.TellalinAdActivity ad = play(shown);
                StringBuilder text = new StringBuilder();
                com.solrara.botoko.Start.visibleText(ad.getWindow().getDecorView(), text);
                System.out.println("Ad screen text: " + text);
                screenshot(ad, "target/ad-" + System.getProperty("adserver.screen", "rewarded") + ".png");
                System.out.println("AdMob heard on show: " + heard);
                playToTheEnd(ad);
                StringBuilder endText = new StringBuilder();
                com.solrara.botoko.Start.visibleText(ad.getWindow().getDecorView(), endText);
                System.out.println("Ad screen text at the end: " + endText);
                System.out.println("AdMob heard after the video: " + heard);
            } else {
                // a network on another SDK shows its ad itself
                ShadowLooper.idleMainLooper();
                System.out.println("AdMob heard on show: " + heard);
            }
            // the trackers are sent in the background
            long end = System.currentTimeMillis() + 3000;
            // Only real time passes here and the looper is not idled, so trackers must be sent off
            // the main thread to arrive.
            while (!server.requests.toString().contains("/track/complete") && System.currentTimeMillis() < end) {
                android.os.SystemClock.sleep(20);
            }
            System.out.println("Server received:\n  " + String.join("\n  ", server.requests));
        } finally {
            // Stopped in finally so a failed run does not leave the server running.
            server.stop();
        }
    }
}

/*
 * Plays MoPub's side against the SDK's MoPub adapters: a rewarded-video custom event, and a native
 * custom event created by class name as MoPub does. Rewarded results are read from
 * MoPubRewardedVideoManager.reported, a static list cleared before each test and between phases.
 * Native results are collected by a listener inside loadNative. extras() builds the server extras
 * MoPub would pass, and its screen value picks the case. Native cases attach the ad to a real view
 * tree and idle the main looper so posted fragment work and impressions run before the checks.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubRewardedVideoManager;
import com.mopub.mobileads.TellalinMoPubCustomNative;
import com.mopub.mobileads.TellalinMoPubCustomRewardedVideo;
import com.mopub.mobileads.TellalinMoPubNativeAd;
import com.mopub.mobileads.TellalinMoPubVideoNativeAd;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.MediaLayout;
import com.mopub.nativeads.NativeErrorCode;
import com.tellalin.sdk.pokktnativead.TellalinNativeAd;
import com.tellalin.sdk.pokktnativead.TellalinNativeAdLayout;

import adserver.LocalAdServer;
import player.VideoPlayerFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

/** MoPub's part: it loads the SDK's MoPub adapters by name, initializes, loads and shows through them. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class MoPubTest {
    private LocalAdServer server;
    private Activity activity;

    @Before
    public void freshSdk() throws Exception {
        AdMobExample.freshSdk();
        // reported is static, so callbacks from earlier tests would otherwise leak in.
        MoPubRewardedVideoManager.reported.clear();
        server = AdMobExample.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The keys MoPub hands the adapter; dropping TELLALIN_SEC_KEY is the configuration-failure
     * case.
     */
    private static Map<String, String> extras(String screen) {
        Map<String, String> extras = new HashMap<>();
        extras.put("TELLALIN_APP_ID", "app1");
        extras.put("TELLALIN_SEC_KEY", "key1");
        extras.put("TELLALIN_REWARD_NAME", "coins");
        extras.put("TELLALIN_DEBUG", "false");
        extras.put("SCREEN", screen);
        return extras;
    }

    @Test
    public void aRewardedVideoLoadsShowsRewardsAndCloses() throws Exception {
        TellalinMoPubCustomRewardedVideo adapter = new TellalinMoPubCustomRewardedVideo();
        // Initialization must succeed before loadWithSdkInitialized; it returns true here because
        // the app id and key are present.
        assertTrue(adapter.checkAndInitializeSdk(activity, new HashMap<>(), extras("rewarded")));
        adapter.loadWithSdkInitialized(activity, new HashMap<>(), extras("rewarded"));
        AdMobExample.awaitCallback(MoPubRewardedVideoManager.reported);
        assertEquals("[loaded]", MoPubRewardedVideoManager.reported.toString());
        assertTrue(adapter.hasVideoAvailable());
        // Cleared so the show phase's list holds only playback events.
        MoPubRewardedVideoManager.reported.clear();

        adapter.showVideo();
        // The adapter opens its own activity; the helpers wait for it, start its video and run it
        // to the end, which yields the reward.
        AdMobExample.playToTheEnd(AdMobExample.play(AdMobExample.awaitStartedActivity()));

        // The reward is 5 with the name taken from TELLALIN_REWARD_NAME.
        assertEquals("[started, completed: 5 coins, closed]", MoPubRewardedVideoManager.reported.toString());
        // A shown video is used up, so none is available until a new load.
        assertFalse(adapter.hasVideoAvailable());
    }

    /** MoPub's extras without the Tellalin app details, and a screen with no ad, reach MoPub as load failures. */
    @Test
    public void aLoadWithoutTellalinDetailsOrWithoutAnAdFails() throws Exception {
        Map<String, String> noKey = extras("rewarded");
        noKey.remove("TELLALIN_SEC_KEY");
        // The failure is reported at once, without any load, as a configuration error.
        assertFalse(new TellalinMoPubCustomRewardedVideo().checkAndInitializeSdk(activity, new HashMap<>(), noKey));
        assertEquals("[load failed: ADAPTER_CONFIGURATION_ERROR]", MoPubRewardedVideoManager.reported.toString());
        MoPubRewardedVideoManager.reported.clear();

        TellalinMoPubCustomRewardedVideo adapter = new TellalinMoPubCustomRewardedVideo();
        assertTrue(adapter.checkAndInitializeSdk(activity, new HashMap<>(), extras("broken")));
        adapter.loadWithSdkInitialized(activity, new HashMap<>(), extras("broken"));
        AdMobExample.awaitCallback(MoPubRewardedVideoManager.reported);
        // An initialized adapter whose screen has no ad reports NO_FILL rather than a
        // configuration error.
        assertEquals("[load failed: NO_FILL]", MoPubRewardedVideoManager.reported.toString());
        assertFalse(adapter.hasVideoAvailable());
    }

    /** MoPub's native loader: it creates the SDK's native custom event by name and loads through it. */
    static List<Object> loadNative(Activity activity, String screen) throws Exception {
        List<Object> heard = new ArrayList<>();
        // Created through reflection with the no-argument constructor, so the class must keep this
        // name and a public no-argument constructor.
        TellalinMoPubCustomNative customEvent = (TellalinMoPubCustomNative)
                Class.forName("com.mopub.mobileads.TellalinMoPubCustomNative").getDeclaredConstructor().newInstance();
        // Success adds the ad object and failure a "failed: " string, so one list holds either
        // outcome.
        customEvent.loadNativeAd(activity, new CustomEventNative.CustomEventNativeListener() {
            @Override public void onNativeAdLoaded(BaseNativeAd nativeAd) { heard.add(nativeAd); }
            @Override public void onNativeAdFailed(NativeErrorCode errorCode) { heard.add("failed: " + errorCode); }
        }, new HashMap<>(), extras(screen));
        AdMobExample.awaitCallback(heard);
        return heard;
    }

    /** The SDK's video native ad reaches MoPub's listener, and its media shows in the host's MediaLayout; a screen with no ad fails. */
    @Test
    public void aNativeAdsMediaShowsInTheHostsMediaLayout() throws Exception {
        // Native no-fill arrives as NETWORK_NO_FILL, unlike the rewarded adapter's NO_FILL.
        assertEquals("[failed: NETWORK_NO_FILL]", loadNative(activity, "broken").toString());
        List<Object> heard = loadNative(activity, "native");
        assertEquals(1, heard.size());
        TellalinMoPubVideoNativeAd nativeAd = (TellalinMoPubVideoNativeAd) heard.get(0);
        assertEquals("offer1", nativeAd.tellalinNativeAd.getAdCampaign().getOfferId());

        RelativeLayout adView = new RelativeLayout(activity);
        MediaLayout media = new MediaLayout(activity);
        // A fixed 640 by 360 size gives the media view room to lay out.
        adView.addView(media, new RelativeLayout.LayoutParams(640, 360));
        activity.setContentView(adView);
        // prepare puts the SDK's layout into the MediaLayout; idling the looper then runs posted
        // work, such as the fragment commit, before the checks.
        nativeAd.prepare(adView);
        ShadowLooper.idleMainLooper();

        // One prepare counts exactly one impression.
        assertEquals(1, nativeAd.impressions);
        assertTrue(media.getChildAt(0) instanceof TellalinNativeAdLayout);
        // attached to the window, the media view plays the video in the SDK's inline player
        assertTrue(activity.getFragmentManager().findFragmentById(media.getChildAt(0).getId()) instanceof VideoPlayerFragment);
        android.widget.VideoView video = AdMobExample.findVideoView(media);
        assertTrue(video != null);
        AdMobExample.screenshot(activity, "target/ad-native.png");

        TellalinNativeAd sdkAd = nativeAd.tellalinNativeAd;
        // The ad object is kept first, since it is reused after destroy; the idle then lets the
        // removal run.
        nativeAd.destroy();
        ShadowLooper.idleMainLooper();
        // only the ad's media view goes; the host's layout keeps its MediaLayout
        assertEquals(0, media.getChildCount());
        // adView's only child is still the MediaLayout.
        assertEquals(1, adView.getChildCount());
        // the released player's video is stopped
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());

        // a publisher's own layout, made in code without an id, takes the same ad
        TellalinNativeAdLayout own = new TellalinNativeAdLayout(activity);
        adView.addView(own);
        // The lookup below uses own.getId(), so it only finds the fragment if setMediaView gives
        // the id-less layout an id.
        assertTrue(sdkAd.setMediaView(own, activity));
        ShadowLooper.idleMainLooper();
        assertTrue(activity.getFragmentManager().findFragmentById(own.getId()) instanceof VideoPlayerFragment);
    }

    /** An HTML native ad cleared from a recycled view is prepared again on the next one. */
    @Test
    public void anHtmlNativeAdIsPreparedAgainAfterItsViewIsCleared() throws Exception {
        TellalinMoPubNativeAd nativeAd = (TellalinMoPubNativeAd) loadNative(activity, "html").get(0);
        RelativeLayout adView = new RelativeLayout(activity);
        MediaLayout media = new MediaLayout(activity);
        adView.addView(media);
        activity.setContentView(adView);
        nativeAd.prepare(adView);
        // Clearing and preparing the same view again must leave a TellalinNativeAdLayout as the
        // MediaLayout's first child.
        nativeAd.clear(adView);
        nativeAd.prepare(adView);
        assertTrue(media.getChildAt(0) instanceof TellalinNativeAdLayout);
    }
}

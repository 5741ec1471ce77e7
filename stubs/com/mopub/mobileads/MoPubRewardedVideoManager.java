/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Where adapters report their rewarded videos' events; the host reads them, in order, from {@link #reported}. */
public class MoPubRewardedVideoManager {
    public static final List<String> reported = Collections.synchronizedList(new ArrayList<>());

    public static void onRewardedVideoLoadSuccess(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId) {
        reported.add("loaded");
    }

    public static void onRewardedVideoLoadFailure(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId, MoPubErrorCode errorCode) {
        reported.add("load failed: " + errorCode);
    }

    public static void onRewardedVideoStarted(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId) {
        reported.add("started");
    }

    public static void onRewardedVideoPlaybackError(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId, MoPubErrorCode errorCode) {
        reported.add("playback error: " + errorCode);
    }

    public static void onRewardedVideoClicked(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId) {
        reported.add("clicked");
    }

    public static void onRewardedVideoCompleted(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId, MoPubReward reward) {
        reported.add("completed: " + reward);
    }

    public static void onRewardedVideoClosed(Class<? extends CustomEventRewardedVideo> adapter, String adNetworkId) {
        reported.add("closed");
    }
}

/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): ad loads succeed with a blank ad. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public final class MobileAds {
    private MobileAds() {}

    private static final java.util.Map<Context, RewardedVideoAd> rewardedVideoAds = new java.util.WeakHashMap<>();

    /** One rewarded video ad for each context: a blank video that loads, plays, rewards 1 "coins" and closes. */
    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        RewardedVideoAd ad = rewardedVideoAds.get(context);
        if (ad == null) rewardedVideoAds.put(context, ad = new BlankRewardedVideoAd());
        return ad;
    }

    private static final class BlankRewardedVideoAd implements RewardedVideoAd {
        private RewardedVideoAdListener listener;
        private boolean loaded;

        @Override public void setRewardedVideoAdListener(RewardedVideoAdListener listener) { this.listener = listener; }
        @Override public boolean isLoaded() { return loaded; }

        /**
         * Ignores both arguments and always reports a load, unlike the real SDK, which can fail
         * through onRewardedVideoAdFailedToLoad.
         */
        @Override public void loadAd(String adUnitId, AdRequest request) {
            new Handler(Looper.getMainLooper()).post(() -> {
                loaded = true;
                if (listener != null) listener.onRewardedVideoAdLoaded();
            });
        }

        @Override public void show() {
            if (!loaded || listener == null) return;
            loaded = false;
            RewardedVideoAdListener shown = listener;
            shown.onRewardedVideoAdOpened();
            shown.onRewardedVideoStarted();
            new Handler(Looper.getMainLooper()).post(() -> {
                shown.onRewardedVideoCompleted();
                // The reward is fixed here, unlike the real SDK, where its type and amount come
                // from the ad unit's settings.
                shown.onRewarded(new RewardItem() {
                    @Override public String getType() { return "coins"; }
                    @Override public int getAmount() { return 1; }
                });
                shown.onRewardedVideoAdClosed();
            });
        }
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
}

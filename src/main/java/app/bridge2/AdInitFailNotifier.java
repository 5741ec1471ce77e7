/*
 * Reports that an ad product failed to initialize, routed by product type. Rewarded video,
 * interstitial and banner failures go to the product's session through onInitFailed. Offerwall and
 * offerwall-credits failures go to the controller's x field, each through its own callback. Any
 * other type does nothing.
 */
package app.bridge2;

import android.text.TextUtils;
import android.util.Log;

import com.ironsource.sdk.controller.m_2;
import com.ironsource.sdk.data.b_2;

import app.vast.MessageBuilder;
import ads.model.DemandSource;
import events.AdEventHandler;
import sessions.AdSession2;

public class AdInitFailNotifier implements Runnable {
    public final m_2 controller;
    public final b_2 productType;
    public final DemandSource demandSource;
    public final String message;

    public AdInitFailNotifier(m_2 controller, b_2 productType, DemandSource demandSource, String message) {
        this.controller = controller;
        this.productType = productType;
        this.demandSource = demandSource;
        this.message = message;
    }

    @Override
    public void run() {
        b_2 rewardedVideo = b_2.RewardedVideo;
        b_2 type = this.productType;
        if (rewardedVideo == type || b_2.Interstitial == type || b_2.Banner == type) {
            // Session types need a demand source with a non-empty id; without one, nothing is
            // logged and nothing is delivered.
            if (this.demandSource != null && !TextUtils.isEmpty(this.demandSource.demandSourceId)) {
                AdSession2 session = this.controller.M(this.productType);
                // The log line is written even when no session comes back. It is the message in
                // parentheses after 'onAdProductInitFailed (message:', followed by the product
                // type in its own parentheses.
                Log.d(this.controller.a, MessageBuilder.create("onAdProductInitFailed (message:").append(this.message).append(")").append("(").append(this.productType).append(")").toString());
                if (session != null) {
                    ((AdEventHandler) session).onInitFailed(this.productType, this.demandSource.demandSourceId, this.message);
                }
            }
        } else if (this.productType == b_2.OfferWall) {
            this.controller.x.onOfferwallInitFail(this.message);
        } else if (this.productType == b_2.OfferWallCredits) {
            this.controller.x.onGetOWCreditsFailed(this.message);
        }

    }
}

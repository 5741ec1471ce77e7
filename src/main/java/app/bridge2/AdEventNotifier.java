/*
 * Relays an ad-closed event for one product type. Rewarded video and interstitial closes go to the
 * session returned by the controller's M, cast to AdEventHandler. Offerwall closes go to the
 * controller's x field. Every other product type is ignored.
 */
package app.bridge2;

import com.ironsource.sdk.controller.m_2;
import com.ironsource.sdk.data.b_2;

import events.AdEventHandler;
import sessions.AdSession2;

public class AdEventNotifier implements Runnable {
    public final m_2 controller;
    public final b_2 productType;
    public final String message;

    public AdEventNotifier(m_2 controller, b_2 productType, String message) {
        this.controller = controller;
        this.productType = productType;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.productType == b_2.RewardedVideo || this.productType == b_2.Interstitial) {
            AdSession2 session;
            // When M returns null for this product type, the close event is dropped without any
            // error.
            if ((session = this.controller.M(this.productType)) != null) {
                ((AdEventHandler) session).onAdClosed(this.productType, this.message);
            }
        } else if (this.productType == b_2.OfferWall) {
            this.controller.x.onOWAdClosed();
        }

    }
}

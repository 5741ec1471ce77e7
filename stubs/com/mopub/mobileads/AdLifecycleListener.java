/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package com.mopub.mobileads;

import com.mopub.common.MoPubReward;

public interface AdLifecycleListener {
    interface InteractionListener {
        void onAdComplete(MoPubReward reward);
    }
}

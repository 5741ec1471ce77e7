/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package com.mopub.mobileads;

public class AdAdapter {
    public AdLifecycleListener.InteractionListener i;
}

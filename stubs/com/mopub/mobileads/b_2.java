/* Stand-in for MoPub's minified visibility tracker (an ad service, not rebuilt): the listener type its merged lambdas implement. */
package com.mopub.mobileads;

public class b_2 {
    public interface d_2 {
        void onVisibilityChanged();
    }
}

/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.mobileads;

public interface MoPubError {
    int getIntCode();
}

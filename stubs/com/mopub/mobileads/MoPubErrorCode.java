/* Stand-in for MoPub (an ad service, not rebuilt) (not served): only the members the SDK's MoPub adapters call or override. */
package com.mopub.mobileads;

public enum MoPubErrorCode implements MoPubError {
    NO_FILL(10000), ADAPTER_CONFIGURATION_ERROR(1), UNSPECIFIED(10000), VIDEO_PLAYBACK_ERROR(10000);

    private final int intCode;

    MoPubErrorCode(int intCode) {
        this.intCode = intCode;
    }

    @Override
    public int getIntCode() {
        return intCode;
    }
}

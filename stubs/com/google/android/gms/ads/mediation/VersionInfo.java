/* Stand-in for Google Mobile Ads mediation (an ad service, not rebuilt): the types AdMob hands a mediation adapter. */
package com.google.android.gms.ads.mediation;

public class VersionInfo {
    /**
     * The three numbers are dropped here, unlike the public VersionInfo, which keeps them.
     */
    public VersionInfo(int major, int minor, int micro) {}
}

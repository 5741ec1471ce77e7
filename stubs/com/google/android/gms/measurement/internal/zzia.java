/* Stand-in for Play services measurement (inside an unserved build; minified names): only the members the R8 merges in the project call. */
package com.google.android.gms.measurement.internal;

/** The measurement SDK's state: its host (a); D sets measurement on or off. */
public class zzia {
    public static class Host {
        public zzaf g = new zzaf();
        public final Ids ids = new Ids();

        public Ids q() {
            return ids;
        }
    }

    public static class Ids {
        public String appId;

        public String l() {
            return appId;
        }
    }

    public final Host a = new Host();
    public Boolean enabled;

    public void D(Boolean enabled, boolean persist) {
        this.enabled = enabled;
    }
}

/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.ads.nonagon.signalgeneration;

/** Generated signals: the query (zza), the request JSON (zzb) and extras (zzc). */
public class zzaf {
    public final String zza;
    public final String zzb;
    public final Object zzc;

    public zzaf(String zza, String zzb, Object zzc) {
        this.zza = zza;
        this.zzb = zzb;
        this.zzc = zzc;
    }
}

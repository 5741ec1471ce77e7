/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; renamed names, not served): the interfaces ads/view implements. */
package ads.view;

/** Told the default display. */
public interface DisplayUpdateListener extends com.google.android.gms.internal.ads.zzalr {
}

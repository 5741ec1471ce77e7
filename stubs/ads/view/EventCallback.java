/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; renamed names, not served): the interface app/ui/TaggedDelegate implements. */
package ads.view;

/** Told a builder to update. */
public interface EventCallback {
    void d(com.google.android.gms.internal.ads.zzbag builder);
}

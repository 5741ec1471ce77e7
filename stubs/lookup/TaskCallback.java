/* Stand-in for Google Mobile Ads internals (not served) under the renamed name app/signal/ResultHandler implements. */
package lookup;

/** Told a load failed. */
public interface TaskCallback {
    void e(com.google.android.gms.internal.ads.zzhz error);
}

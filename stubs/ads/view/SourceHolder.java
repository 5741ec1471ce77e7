/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; renamed names, not served): the interfaces ads/view implements. */
package ads.view;

import com.google.android.gms.internal.ads.zzgfy;

/** Holds a media source. */
public interface SourceHolder {
    boolean isEmpty();

    zzgfy getSource();

    int getSize();
}

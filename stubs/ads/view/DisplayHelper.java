/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; renamed names, not served): the interfaces ads/view implements. */
package ads.view;

import com.google.android.gms.internal.ads.zzalr;

/** Tells a listener of the default display's changes. */
public interface DisplayHelper {
    void attach(zzalr listener);

    void detach();
}

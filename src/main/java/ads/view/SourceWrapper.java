/*
 * Implements zzxn by keeping the zzyb passed to the constructor in a final field.
 */
package ads.view;

import com.google.android.gms.internal.ads.zzxn;
import com.google.android.gms.internal.ads.zzyb;

public final class SourceWrapper implements zzxn {
    public final zzyb source;

    public SourceWrapper(zzyb source) {
        this.source = source;
    }
}

/*
 * Implements four com.google.android.gms interfaces. The only shown method, a, returns zzzr.class
 * when the source's o is non-null, otherwise null.
 */
package ad.style;

import com.google.android.gms.ads.internal.util.zzbd;
import com.google.android.gms.ads.internal.util.zzbl;
import com.google.android.gms.internal.ads.zzget;
import com.google.android.gms.internal.ads.zzrg;
import com.google.android.gms.internal.ads.zzzn;
import com.google.android.gms.internal.ads.zzzr;

public class AdClassProvider implements zzbl, zzget, zzbd, zzzn {

    public static AdClassProvider instance = null;

    /**
     * The int argument is ignored.
     */
    public AdClassProvider(int i) {}

    @Override // com.google.android.gms.internal.ads.zzzn
    public Class<zzzr> a(zzrg source) {
        if (source.o != null) {
            return zzzr.class;
        }
        return null;
    }
}

/*
 * Handles a map-based message: it takes the URL under key "u", logs an error and stops when it is
 * absent, and otherwise runs zzb on a new zzbz built from the view.
 */
package ads.view;

import com.google.android.gms.ads.internal.util.zzbz;
import com.google.android.gms.internal.ads.zzbpf;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzcmf;
import com.google.android.gms.internal.ads.zzcnh;
import com.google.android.gms.internal.ads.zzcnp;

import java.util.Map;

public final class HttpTrackHandler implements zzbpg {
    /**
     * The handler keeps no state, so one shared instance serves every call.
     */
    public static final zzbpg INSTANCE = new HttpTrackHandler();

    @Override // com.google.android.gms.internal.ads.zzbpg
    public final void a(Object obj, Map map) {
        // obj must be both a zzcnh and a zzcnp, or one of the casts throws ClassCastException.
        zzcnh view = (zzcnh) obj;
        zzbpg<zzcmf> ignored = zzbpf.a;
        String str = (String) map.get("u");
        if (str == null) {
            zzcgg.zzi("URL missing from httpTrack GMSG.");
        } else {
            new zzbz(view.getContext(), ((zzcnp) view).zzt().a, str).zzb();
        }
    }
}

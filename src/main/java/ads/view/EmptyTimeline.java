/*
 * An empty zztz: j and k return 0, h returns -1 for any object, and g, i and e throw
 * IndexOutOfBoundsException for every index, since no index is valid.
 */
package ads.view;

import com.google.android.gms.internal.ads.zztw;
import com.google.android.gms.internal.ads.zzty;
import com.google.android.gms.internal.ads.zztz;

public final class EmptyTimeline extends zztz {
    @Override
    public final int h(Object obj) {
        return -1;
    }

    @Override
    public final int j() {
        return 0;
    }

    @Override
    public final int k() {
        return 0;
    }

    @Override
    public final zztw g(int i, zztw period, boolean z) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final Object i(int i) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final zzty e(int i, zzty window, long j) {
        throw new IndexOutOfBoundsException();
    }
}

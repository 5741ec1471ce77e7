/*
 * Comparator whose non-Integer arguments throw ClassCastException at the casts. A stable sort
 * using it keeps the input order.
 */
package ads.view;

import com.google.android.gms.internal.ads.zzagj;

import java.util.Comparator;

public final class IntegerOrder implements Comparator {
    public static final Comparator INSTANCE = new IntegerOrder();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        Integer first = (Integer) obj;
        Integer second = (Integer) obj2;
        int[] ignored = zzagj.e;
        // Every pair of entries compares as equal.
        return 0;
    }
}

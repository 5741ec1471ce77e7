/*
 * Implements SourceHolder with three methods that each run throw null, which in Java throws
 * NullPointerException, so none of them returns.
 */
package ads.view;

import com.google.android.gms.internal.ads.zzgfy;

public final class PlaceholderDelegate implements SourceHolder {
    @Override // adview.SourceHolder
    public final boolean isEmpty() {
        throw null;
    }

    @Override // adview.SourceHolder
    public final zzgfy getSource() {
        throw null;
    }

    @Override // adview.SourceHolder
    public final int getSize() {
        throw null;
    }
}

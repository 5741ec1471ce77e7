/*
 * Captures an owner, three int coordinates and a float scale so a later run() can pass the four
 * values to s on the owner's field b.
 */
package ads.view;

import com.google.android.gms.internal.ads.zzavp;

public final class DeferredCall implements Runnable {
    public final zzavp owner;
    public final float scale;
    public final int left;
    public final int top;
    public final int right;

    public DeferredCall(zzavp owner, int left, int top, int right, float scale) {
        this.owner = owner;
        this.left = left;
        this.top = top;
        this.right = right;
        this.scale = scale;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The fields are final, so each run passes exactly the values captured at construction.
        this.owner.b.s(this.left, this.top, this.right, this.scale);
    }
}

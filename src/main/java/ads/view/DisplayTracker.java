/*
 * Watches display 0 through DisplayManager and hands its Display to one zzalr listener, once on
 * attach and again on each change to that display. detach unregisters and clears the listener,
 * after which change callbacks do nothing.
 */
package ads.view;

import android.hardware.display.DisplayManager;
import android.view.Display;

import com.google.android.gms.internal.ads.zzakz;
import com.google.android.gms.internal.ads.zzalr;

public final class DisplayTracker implements DisplayManager.DisplayListener, DisplayHelper {
    public final DisplayManager displayManager;
    public zzalr listener;

    public DisplayTracker(DisplayManager displayManager) {
        this.displayManager = displayManager;
    }

    @Override // adview.DisplayHelper
    public final void attach(zzalr listener) {
        this.listener = listener;
        // Registers before pushing the first Display. The listener must also implement
        // DisplayUpdateListener, or the cast on the next line throws ClassCastException.
        this.displayManager.registerDisplayListener(this, zzakz.o(null));
        ((DisplayUpdateListener) listener).b(this.displayManager.getDisplay(0));
    }

    @Override // adview.DisplayHelper
    public final void detach() {
        this.displayManager.unregisterDisplayListener(this);
        this.listener = null;
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayAdded(int i) {
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayChanged(int i) {
        // The field is copied to a local so the null check and the call use the same reference,
        // even if detach clears the field meanwhile.
        zzalr current = this.listener;
        if (current != null && i == 0) {
            current.b(this.displayManager.getDisplay(0));
        }
    }

    @Override // android.hardware.display.DisplayManager.DisplayListener
    public final void onDisplayRemoved(int i) {
    }
}

/* The renamed names of appcompat/AndroidX types (served) that app/ui/DelegatingDialog, a copy of AppCompatDialog, uses; they hand on to the served classes. */
package ui.animation;

import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/** AndroidX's KeyEventDispatcher, with its component under the copy's name. */
public final class KeyEventDispatcher {
    public interface KeyEventCallback {
        boolean onKeyEvent(KeyEvent event);
    }

    public static boolean dispatchKeyEvent(KeyEventCallback callback, View root, Window.Callback windowCallback, KeyEvent event) {
        return androidx.core.view.KeyEventDispatcher.dispatchKeyEvent(callback::onKeyEvent, root, windowCallback, event);
    }
}

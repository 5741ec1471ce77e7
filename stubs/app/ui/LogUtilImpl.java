/* The renamed names of appcompat/AndroidX types (served) that app/ui/DelegatingDialog, a copy of AppCompatDialog, uses; they hand on to the served classes. */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDelegate;

/** Hands each call to appcompat's own delegate for the dialog. */
public class LogUtilImpl extends LogUtil {
    public final AppCompatDelegate delegate;

    public LogUtilImpl(Context context, Window window, Dialog dialog, ExtraTracker callback) {
        // This stub ignores the context, window and callback it is given and builds appcompat's
        // own delegate from the dialog alone, with a null callback.
        delegate = AppCompatDelegate.create(dialog, null);
    }

    @Override public void setTheme(int themeResId) { delegate.setTheme(themeResId); }

    @Override public void onPreCreate() { delegate.installViewFactory(); }

    @Override public void onCreate(Bundle savedInstanceState) { delegate.onCreate(savedInstanceState); }

    @Override public void addContentView(View view, ViewGroup.LayoutParams params) { delegate.addContentView(view, params); }

    @Override public void onDismissed() { delegate.onDestroy(); }

    @Override public <T extends View> T findViewById(int id) { return delegate.findViewById(id); }

    @Override public void onInvalidateOptionsMenu() { delegate.invalidateOptionsMenu(); }

    @Override public void onStopped() { delegate.onStop(); }

    @Override public void setContentViewResource(int layoutResId) { delegate.setContentView(layoutResId); }

    @Override public void setContentViewView(View view) { delegate.setContentView(view); }

    @Override public void setContentViewWithParams(View view, ViewGroup.LayoutParams params) { delegate.setContentView(view, params); }

    @Override public void setTitleText(CharSequence title) { delegate.setTitle(title); }
}

/* The renamed names of appcompat/AndroidX types (served) that app/ui/DelegatingDialog, a copy of AppCompatDialog, uses; they hand on to the served classes. */
package app.ui;

import actions.ActionMode;

/** Told of the window's action modes (appcompat's AppCompatCallback). */
public interface ExtraTracker {
    void onSupportActionModeStarted(ActionMode mode);

    void onSupportActionModeFinished(ActionMode mode);

    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}

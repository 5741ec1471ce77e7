/* The renamed names of appcompat/AndroidX types (served) that app/ui/DelegatingDialog, a copy of AppCompatDialog, uses; they hand on to the served classes. */
package actions;

/** A contextual action mode (appcompat's ActionMode). */
public abstract class ActionMode {
    /**
     * Empty, unlike appcompat's Callback, which declares four methods.
     */
    public interface Callback {
    }
}

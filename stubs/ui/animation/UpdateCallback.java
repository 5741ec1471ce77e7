/* The renamed name of AndroidX's ViewPropertyAnimatorUpdateListener (served), that ui/animation/ViewAnimatorWrapper takes. */
package ui.animation;

public interface UpdateCallback extends androidx.core.view.ViewPropertyAnimatorUpdateListener {
}

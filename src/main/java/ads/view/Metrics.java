/*
 * Declares getters for a height, a width and a visibility flag.
 */
package ads.view;

public interface Metrics {
    int getHeight();

    int getWidth();

    boolean isVisible();
}

/*
 * Abstract base that implements Listener and adds nothing of its own.
 */
package base;

import ads.adapter.Listener;

public abstract class AbstractListener implements Listener {
}

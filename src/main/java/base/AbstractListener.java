package base;

import listener.Listener;

/**
 * Empty base that only ties subclasses to Listener.
 */
public abstract class AbstractListener implements Listener {
}

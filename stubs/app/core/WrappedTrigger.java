/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

/** A trigger that runs another one. */
public class WrappedTrigger implements Trigger {
    public final Trigger inner;

    public WrappedTrigger(Trigger inner) {
        this.inner = inner;
    }

    @Override
    public void fire() {
        if (inner != null) inner.fire();
    }
}

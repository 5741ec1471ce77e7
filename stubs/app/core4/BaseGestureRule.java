/* Stand-in for IronSource's event rules (an ad service, not rebuilt) (not served): only the members app/core4 uses. */
package app.core4;

import event.GestureEvent;

import java.util.ArrayList;
import java.util.List;

/** A rule over SDK events: the events it registers for and what it makes of each. */
public abstract class BaseGestureRule {
    public String name;
    public int priority;
    public String adFormat;
    public final List<Integer> eventIds = new ArrayList<>();

    public void init() {
        registerEvents();
    }

    public abstract void registerEvents();

    public abstract boolean shouldHandle(GestureEvent event);

    public abstract int getResultCode(GestureEvent event);

    public abstract boolean shouldSkip(GestureEvent event);

    public abstract void onEvent(GestureEvent event);

    public abstract String getPlacement(int eventId);

    public abstract boolean isFinalEvent(GestureEvent event);
}

/* Stand-in for IronSource's event rules (an ad service, not rebuilt) (not served): only the members app/core4 uses. */
package event;

import org.json.JSONObject;

/** An SDK event: its id and its data. */
public class GestureEvent {
    public final int id;
    public final JSONObject data;

    public GestureEvent(int id, JSONObject data) {
        this.id = id;
        this.data = data;
    }
}

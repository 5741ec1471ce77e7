/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import java.util.HashMap;
import java.util.Map;

/** A request to Tapjoy's API: its path and parameters. */
public abstract class BaseRequest<T> {
    public Map<String, Object> getParams() {
        return new HashMap<>();
    }

    public abstract String getPath();
}

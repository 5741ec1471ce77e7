/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package placement;

import com.tapjoy.TJPlacement;

import java.util.HashMap;
import java.util.Map;

public final class Placements {
    /** The placements shown now, by id. */
    public static final Map<String, TJPlacement> ACTIVE = new HashMap<>();
}

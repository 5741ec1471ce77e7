/*
 * Holds one demand source: its id and name, extra request parameters, a listener, a numeric state
 * and a loaded flag. toMap flattens the identity and the extra parameters into one string map.
 */
package ads.model;

import java.util.HashMap;
import java.util.Map;

import listeners.AdListener2;

public class DemandSource {
    public String demandSourceName;
    public String demandSourceId;
    public Map<String,String> extraParams;
    public int state;
    public boolean loaded;
    public int priority = -1;
    public AdListener2 callback;

    public DemandSource(String id, String name, Map<String,String> params, AdListener2 callback) {
        demandSourceId = id;
        demandSourceName = name;
        extraParams = params;
        this.callback = callback;
        state = 0;
        loaded = false;
    }

    public Map<String,String> toMap() {
        Map<String, String> result = new HashMap<>();
        result.put("demandSourceId", demandSourceId);
        result.put("demandSourceName", demandSourceName);
        // Extras go in last, so an extra key named demandSourceId or demandSourceName replaces the
        // field value.
        if(extraParams != null) result.putAll(extraParams);
        return result;
    }

    public synchronized void setState(int state) {
        this.state = state;
    }
}

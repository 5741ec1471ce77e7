/*
 * Lazily creates one shared holder, created on the first getInstance call, whose insertion-ordered
 * map from String keys to RequestConfig starts empty.
 */
package app.core2;

import java.util.LinkedHashMap;
import java.util.Map;

import config.RequestConfig;

public class InstanceHolder {

    public static InstanceHolder instance;

    public Map<String, RequestConfig> cache;

    public InstanceHolder() {
        this.cache = new LinkedHashMap<>();
    }

    public static synchronized InstanceHolder getInstance() {
        if (instance == null) { instance = new InstanceHolder(); }
        return instance;
    }
}

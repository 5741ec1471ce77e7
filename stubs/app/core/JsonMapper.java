/* Stand-in for Tapjoy's SDK (not served): only the members the Tapjoy copies in app/core use. */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/** The messages as JSON objects: each field that has a value, by its name. */
public final class JsonMapper {
    public static Map<String, Object> deviceToJson(DeviceInfo info) {
        return fields(info);
    }

    public static Map<String, Object> appToJson(AppInfo info) {
        return fields(info);
    }

    public static Map<String, Object> userToJson(UserProfile profile, Object extra) {
        return fields(profile);
    }

    private static Map<String, Object> fields(Object message) {
        Map<String, Object> json = new LinkedHashMap<>();
        if (message == null) return json;
        for (Field field : message.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                Object value = field.get(message);
                if (value != null && !field.getName().equals("adapter")) json.put(field.getName(), value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }
}

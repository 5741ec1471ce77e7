/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members app/ads2/AdCallbackHandler uses. */
package device;

import com.applovin.mediation.MaxAdFormat;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import settings.ViewabilityKeys;

/** A MAX ad: its format, server parameters and the SDK's settings. */
public class DeviceUtils {
    /** The SDK's settings, each at its default unless set. */
    public static class Sdk {
        public final Map<ViewabilityKeys<?>, Object> values = new HashMap<>();
        public final Settings settings = new Settings();

        public class Settings {
            @SuppressWarnings("unchecked")
            public <T> T get(ViewabilityKeys<T> key) {
                return values.containsKey(key) ? (T) values.get(key) : key.defaultValue;
            }
        }

        public <T> T getSetting(ViewabilityKeys<T> key) {
            return settings.get(key);
        }
    }

    public final Sdk sdk = new Sdk();
    public final Object parametersLock = new Object();
    public JSONObject parameters = new JSONObject();
    public MaxAdFormat format = MaxAdFormat.BANNER;

    public MaxAdFormat getFormat() {
        return format;
    }

    public int getIntParameter(String key, int fallback) {
        synchronized (parametersLock) {
            return parameters.optInt(key, fallback);
        }
    }
}

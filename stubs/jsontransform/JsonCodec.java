/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package jsontransform;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Crashlytics' report JSON transform: reads JSON into maps, lists and values. */
public final class JsonCodec {
    public interface JsonDecodeFn<T> {
        T decode(JsonReader reader) throws IOException;
    }

    public static final encoding.JsonRegistry REGISTRY = new encoding.JsonRegistry();

    /** The next JSON object, as a map. */
    public static Map<String, Object> parseObject(JsonReader reader) throws IOException {
        Map<String, Object> object = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) object.put(reader.nextName(), parseElement(reader));
        reader.endObject();
        return object;
    }

    /** The next JSON value: a map, a list, a string, a number (as a string), a boolean or null. */
    public static Object parseElement(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return parseObject(reader);
            case BEGIN_ARRAY: {
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) list.add(parseElement(reader));
                reader.endArray();
                return list;
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}

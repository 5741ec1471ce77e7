/* Stand-in for Google datatransport, Firebase Crashlytics and Firebase common internals (inside unserved builds; renamed names): only the members the merged classes in app/core3 use. */
package callbacks;

import android.util.JsonReader;

import java.io.IOException;

public class CallbackRegistry {
    public static class Entry {
        /** Reads an entry's value from JSON. */
        public interface ReaderFactory<T> {
            T decode(JsonReader reader) throws IOException;
        }
    }
}

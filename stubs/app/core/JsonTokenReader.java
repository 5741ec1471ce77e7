/* Stand-in for Tapjoy's JSON reader behind Registry (Tapjoy is not served): reads tokens with android.util.JsonReader. */
package app.core;

import android.util.JsonReader;
import android.util.JsonToken;
import java.io.IOException;
import java.io.Reader;

public class JsonTokenReader extends Registry {
    public static final ReaderDefaults defaults = new ReaderDefaults() {};

    private final JsonReader reader;

    public JsonTokenReader(Reader in) { reader = new JsonReader(in); }

    /** Consumes the next token, which must be of the given type. */
    public void expect(JsonToken type) {
        try {
            switch (type) {
                case BEGIN_ARRAY: reader.beginArray(); return;
                case END_ARRAY: reader.endArray(); return;
                case BEGIN_OBJECT: reader.beginObject(); return;
                case END_OBJECT: reader.endObject(); return;
                default: throw new JsonReadException(new IllegalArgumentException("Cannot expect " + type));
            }
        } catch (IOException | IllegalStateException e) {
            throw new JsonReadException(e);
        }
    }

    public boolean hasNext() {
        try { return reader.hasNext(); } catch (IOException e) { throw new JsonReadException(e); }
    }

    public JsonToken peek() {
        try { return reader.peek(); } catch (IOException e) { throw new JsonReadException(e); }
    }

    public String nextName() {
        try { return reader.nextName(); } catch (IOException | IllegalStateException e) { throw new JsonReadException(e); }
    }

    public String nextString() {
        try { return reader.nextString(); } catch (IOException | IllegalStateException e) { throw new JsonReadException(e); }
    }

    public boolean nextBoolean() {
        try { return reader.nextBoolean(); } catch (IOException | IllegalStateException e) { throw new JsonReadException(e); }
    }

    public void nextNull() {
        try { reader.nextNull(); } catch (IOException | IllegalStateException e) { throw new JsonReadException(e); }
    }

    @Override
    public void close() throws IOException { reader.close(); }
}

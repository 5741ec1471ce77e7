package app.core;

import android.util.JsonToken;

import java.io.Closeable;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * The helpers cast this to JsonTokenReader, so they work only on that subclass.
 */
public abstract class Registry implements Closeable {
	public abstract static class ReaderDefaults { public static ReaderDefaults instance; }

	public static Registry fromString(final String jsonReader) {
		// The default is set once; later calls keep whatever instance is already there.
		if (ReaderDefaults.instance == null) { ReaderDefaults.instance = JsonTokenReader.defaults; }
		final JsonTokenReader jrj = new JsonTokenReader(new StringReader(jsonReader));
		return jrj;
	}

	public HashMap<String, Object> attributes;

	/**
	 * A null token is consumed and returns null without calling the adapter.
	 */
	@Nullable public final <T> T readWith(final ValueReader<T> adapter) throws JsonReadException, MalformedURLException { return isNextNull() ? null : adapter.read(this); }

	/** Reads a JSON array as a list of specified type. */
	public final <T> void readArrayInto(final List<T> dest, final ValueReader<T> adapter) throws JsonReadException, MalformedURLException {
		final JsonTokenReader reader = (JsonTokenReader) this;
		reader.expect(JsonToken.BEGIN_ARRAY);
		while (reader.hasNext()) { dest.add(adapter.read(this)); }
		reader.expect(JsonToken.END_ARRAY);
	}

	/** Reads a JSON object as a map. */
	public final void readObjectInto(final Map dest) {
		final JsonTokenReader reader = (JsonTokenReader) this;
		reader.expect(JsonToken.BEGIN_OBJECT);
		// A repeated name keeps its last value, per Map.put.
		while (reader.hasNext()) { dest.put(reader.nextName(), readValue()); }
		reader.expect(JsonToken.END_OBJECT);
	}

	public final String nextStringOrNull() { return isNextNull() ? null : ((JsonTokenReader) this).nextString(); }

	/** Reads a JSON array of arbitrary values as an object list. */
	public final <E> List<E> readList() {
		final List<E> list = new LinkedList<>();
		final JsonTokenReader reader = (JsonTokenReader) this;
		reader.expect(JsonToken.BEGIN_ARRAY);
		while (reader.hasNext()) { list.add((E) readValue()); }
		reader.expect(JsonToken.END_ARRAY);

		return list;
	}

	/** Reads a JSON object of arbitrary values as an object map. */
	public final Map<String, Object> readMap() {
		// LinkedHashMap keeps keys in document order.
		final Map<String, Object> map = new LinkedHashMap<>();
		readObjectInto(map);
		return map;
	}

	/** Reads a URL, resolved against the "BASE_URI" attribute if one is set. */
	public final URL nextUrl() throws JsonReadException, MalformedURLException {
		// A relative value such as "img/a.png" is resolved against the base's directory.
		final URI baseUri = attributes != null ? (URI) attributes.get("BASE_URI") : null;
		if (baseUri != null) {
			final String value = ((JsonTokenReader) this).nextString();
			final URI uri;
			try { uri = new URI(value); }
			catch (final URISyntaxException e) { throw new JsonReadException(e); }
			return baseUri.resolve(uri).toURL();
		}
		// Without a base, the value must be an absolute URL, or MalformedURLException is thrown.
		return new URL(((JsonTokenReader) this).nextString());
	}

	/** Checks if the next token is {@code null}, and advances if true. */
	public final boolean isNextNull() {
		final JsonTokenReader reader = (JsonTokenReader) this;
		if (reader.peek() == JsonToken.NULL) { reader.nextNull(); return true; }
		return false;
	}

	/** Reads an arbitrary JSON value into an object. */
	public final Object readValue() {
		final JsonTokenReader reader = (JsonTokenReader) this;
		final JsonToken token = reader.peek();
		switch (token) {
			case BEGIN_ARRAY: return readList();
			case BEGIN_OBJECT: return readMap();
			case NULL: reader.nextNull(); return null;
			case BOOLEAN: return reader.nextBoolean();
			// Numbers stay as text in StringBackedNumber, so reading loses no precision.
			case NUMBER: return new StringBackedNumber(reader.nextString());
			case STRING: return reader.nextString();
			// Reached for tokens that cannot start a value, such as END_ARRAY or a name.
			default: throw new IllegalStateException("Expected a value but was " + token);
		}
	}
}

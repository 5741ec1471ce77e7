/* Stand-in for Tapjoy's JSON value adapter (Tapjoy is not served): reads one value from a Registry. */
package app.core;

import java.net.MalformedURLException;

public interface ValueReader<T> {
    T read(Registry registry) throws MalformedURLException;
}

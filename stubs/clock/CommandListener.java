/* Stand-in for a minified Play services / Firebase internal type (a Google library, not served): what the project's R8-merged classes implement or call. */
package clock;

/** A clock: the current time in milliseconds. */
public interface CommandListener {
    long getTimeMillis();
}

/* Stand-in for the Kotlin standard library's facade class that the copy app/util/ListUtils extends (kotlin-stdlib is served, but not under this name): it adds nothing. */
package app.util;

public class Duration {
}

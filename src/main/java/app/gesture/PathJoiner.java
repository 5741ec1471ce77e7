/*
 * Concatenates two path parts without adding a separator and returns a builder for further
 * appends.
 */
package app.gesture;

public final class PathJoiner {

	public static StringBuilder join(String lib, String name){
		return new StringBuilder()
				.append(lib).append(name);	
	}
}

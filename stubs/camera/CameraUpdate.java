/* Stand-in for a minified Play services / Firebase internal type (a Google library, not served): what the project's R8-merged classes implement or call. */
package camera;

/** A camera move handed to a map view. */
public class CameraUpdate {
}

/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package placement;

/** A placement's ad settings. */
public class AdConfig {
}

/* Stand-in for a library type that tracking/MediationManager (an R8 merge of library classes) takes (not served): only its members. */
package dependency;

/** The root a dependency graph hangs from. */
public class GraphRoot {
}

/* Stand-in for the root type of a library's dependency graph, which tracking/MediationManager (an R8 merge of library classes) takes; the merge keeps no name of that library (not served): only its members. */
package dependency;

/** The root a dependency graph hangs from. */
public class GraphRoot {
}

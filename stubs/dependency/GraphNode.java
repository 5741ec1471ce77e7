/* Stand-in for a library type that tracking/MediationManager (an R8 merge of library classes) takes (not served): only its members. */
package dependency;

/** A node of a dependency graph. */
public class GraphNode {
    public int priority;
}

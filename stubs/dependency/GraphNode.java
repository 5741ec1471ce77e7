/* Stand-in for a node type of a library's dependency graph, which tracking/MediationManager (an R8 merge of library classes) takes; the merge keeps no name of that library (not served): only its members. */
package dependency;

/** A node of a dependency graph. */
public class GraphNode {
    public int priority;
}

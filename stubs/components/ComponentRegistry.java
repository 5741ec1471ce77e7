/* Stand-in for Firebase components (not served): only the members that the merged lambda classes in app/core3 and app/worker call or override. */
package components;

public final class ComponentRegistry {
    private ComponentRegistry() {}

    public static int STATE;
}

/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package components;

/** Makes a component (Firebase's ComponentFactory). */
public interface ComponentRegistrar {
    Object create(Container container);
}

/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package components;

/** What a component is made from. */
public interface Container {
}

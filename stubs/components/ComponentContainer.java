/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package components;

import java.util.Set;

/** The components a component depends on. */
public interface ComponentContainer extends Container {
    <T> Set<T> setOf(Class<T> type);
}

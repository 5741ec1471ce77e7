/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package transport;

/** Sends events to a backend. */
public interface Transport {
}

/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package transport;

/** The shared client the event transports send with. */
public class ClientFactory {
    public static volatile ClientFactory instance;
    public final int kind;

    public ClientFactory(int kind) {
        this.kind = kind;
    }
}

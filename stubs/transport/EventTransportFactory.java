/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package transport;

import java.util.Set;

/** Makes event transports from the registered transports and the shared client. */
public class EventTransportFactory {
    public final Set<?> transports;
    public final ClientFactory client;

    public EventTransportFactory(Set<?> transports, ClientFactory client) {
        this.transports = transports;
        this.client = client;
    }
}

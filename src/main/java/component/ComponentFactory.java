/*
 * Component registrar whose behavior is picked by its kind, with one shared instance per case.
 * Kind 0 hands the container to TransportRegistrar. Any other kind gathers every registered
 * Transport into a set and pairs it with one ClientFactory, created on first use and reused
 * afterward, in a new EventTransportFactory.
 */
package component;

import transport.ClientFactory;
import transport.EventTransportFactory;
import transport.Transport;

import com.google.firebase.datatransport.TransportRegistrar;

import components.ComponentContainer;
import components.ComponentRegistrar;
import components.Container;

import java.util.Set;

public final class ComponentFactory implements ComponentRegistrar {

    public static final ComponentFactory TRANSPORT = new ComponentFactory(0);
    public static final ComponentFactory EVENT = new ComponentFactory(1);
    public final int kind;

    public ComponentFactory(int k) {
        this.kind = k;
    }

    @Override
    public final Object create(Container container) {
        switch (kind) {
            case 0:
                return TransportRegistrar.create(container);
            default: {
                // For non-zero kinds the container must be a ComponentContainer, or this cast
                // throws ClassCastException.
                ComponentContainer cc = (ComponentContainer) container;
                Set set = cc.setOf(Transport.class);
                // lazily creates the shared instance with double-checked locking
                ClientFactory cf = ClientFactory.instance;
                if (cf == null) {
                    synchronized (ClientFactory.class) {
                        // Re-reading under the lock stops two threads that both saw null from each
                        // creating an instance.
                        cf = ClientFactory.instance;
                        if (cf == null) {
                            cf = new ClientFactory(0);
                            ClientFactory.instance = cf;
                        }
                    }
                }
                return new EventTransportFactory(set, cf);
            }
        }
    }
}

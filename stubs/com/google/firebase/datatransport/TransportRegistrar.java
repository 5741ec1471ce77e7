/* Stand-in for Firebase components and Google datatransport (inside unserved builds, by the renamed names component/ComponentFactory uses): only the members it uses. */
package com.google.firebase.datatransport;

import components.Container;

public class TransportRegistrar {
    /** The transport factory component, made from its container. */
    public static Object create(Container container) {
        return new transport.EventTransportFactory(java.util.Collections.emptySet(), transport.ClientFactory.instance);
    }
}

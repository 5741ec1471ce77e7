/* Stand-in for Play services' remote object creator (not served): the members ads/view/NativeAdViewFactory uses. */
package com.google.android.gms.dynamic;

import android.content.Context;

/** Makes an object in Play services' process; there is none here, so it fails. */
public abstract class RemoteCreator {
    public static class RemoteCreatorException extends Exception {
        public RemoteCreatorException(String message) {
            super(message);
        }
    }

    public Object b(Context context) throws RemoteCreatorException {
        throw new RemoteCreatorException("Play services are not on this device");
    }
}

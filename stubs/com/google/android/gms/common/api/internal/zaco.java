/* Stand-in for Play services base and sign-in (not served; minified names): only the members app/tasks/TaskRunnable uses. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.zae;

/** The sign-in coordinator: its callbacks (g), scopes (d) and client (f). */
public class zaco {
    public interface Callbacks {
        void b(Object accessor, Object scopes);

        void c(ConnectionResult result);
    }

    public interface Client {
        void disconnect();
    }

    public static Api.AbstractClientBuilder<? extends zae, SignInOptions> h;
    public Callbacks g;
    public Object d;
    public Client f;
}

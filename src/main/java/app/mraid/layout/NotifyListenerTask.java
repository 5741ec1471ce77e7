/*
 * Runnable that only passes the layout to the callback stored in its C field, if there is one.
 */
package app.mraid.layout;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

import callback.LocationCallback;

public class NotifyListenerTask implements Runnable{
    public final TellalinMRAIDViewLayout layout;
    public NotifyListenerTask(TellalinMRAIDViewLayout tellalinMRAIDViewLayout){
        this.layout = tellalinMRAIDViewLayout;
    }
    @Override
    public void run() {
        // Reading C once into a local means the null check and the call use the same reference,
        // even if the field changes meanwhile.
        LocationCallback listener = layout.C;
        if(listener != null){
            listener.onLayoutUpdated(layout);
        }
    }
}

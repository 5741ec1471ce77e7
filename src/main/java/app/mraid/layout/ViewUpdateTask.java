/*
 * Runnable that only calls the layout's K and notifies no callback, unlike the close and collapse
 * tasks.
 */
package app.mraid.layout;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public class ViewUpdateTask implements Runnable{
    public final TellalinMRAIDViewLayout layout;
    public ViewUpdateTask(TellalinMRAIDViewLayout tellalinMRAIDViewLayout) {
        this.layout = tellalinMRAIDViewLayout;
    }

    @Override
    public void run() {
        layout.K();
    }
}

package app.mraid.layout;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public class CloseAndNotifyTask implements Runnable{
    public final TellalinMRAIDViewLayout layout;

    public CloseAndNotifyTask(TellalinMRAIDViewLayout tellalinMRAIDViewLayout) {
        this.layout = tellalinMRAIDViewLayout;
    }
    @Override
    public void run() {
        layout.I();
        layout.K();
        // C can be null, so the callback is skipped when none is set.
        if (layout.C != null){
            layout.C.onLayoutUpdated(layout);
        }
    }
}

package app.mraid.layout;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

public class CollapseAndNotifyTask implements Runnable{
    public final TellalinMRAIDViewLayout layout;
    public CollapseAndNotifyTask(TellalinMRAIDViewLayout tellalinMRAIDViewLayout) {
        this.layout = tellalinMRAIDViewLayout;
    }
    @Override
    public void run() {
        layout.I();
        layout.K();
        // C can be null, in which case no callback is made.
        if (layout.C != null){
            layout.C.onLayoutUpdated(layout);
        }
    }
}

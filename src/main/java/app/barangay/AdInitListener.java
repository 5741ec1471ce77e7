package app.barangay;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.solrara.botoko.BotoKoApp;

/**
 * A single shared instance holds no state. The initialization status is not read, so every outcome
 * is treated the same.
 */
public final class AdInitListener implements OnInitializationCompleteListener {
    public static final AdInitListener INSTANCE = new AdInitListener();

    @Override
    public final void onInitializationComplete(InitializationStatus p0) {
        int value = BotoKoApp.DEFAULT_VALUE;
    }

}

/* Stand-in for AppLovin MAX (an ad service, not rebuilt) (not served): only the members the project's AppLovin pieces (mediation/wrapper) use. */
package mediation.wrapper;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import ads.AdInfo;

import java.util.ArrayList;
import java.util.List;

/** Wraps one network's adapter: the tasks in this package load, show and destroy through it. */
public class MediationAdapterWrapper {
    /** The one listener a network's adapter reports to, whatever the format. */
    public static class AdapterListener implements MaxAdViewAdapterListener, MaxInterstitialAdapterListener,
            MaxRewardedAdapterListener, MaxRewardedInterstitialAdapterListener {
        public final List<String> failures = new ArrayList<>();

        public void onAdDisplayFailed(String operation, MaxErrorImpl error) {
            failures.add(operation + ": " + error.code + " " + error.message);
        }
    }

    /** Where a call to the adapter stands. */
    public static class AdapterState {
    }

    public interface AdapterSpec {
        String getName();
    }

    public interface MediationService {
        void reportError(String adapterName, String operation, AdInfo ad);
    }

    public static class Sdk {
        public final MediationService mediationService;

        public Sdk(MediationService mediationService) {
            this.mediationService = mediationService;
        }
    }

    public MaxAdapter adapter;
    public final AdapterListener listener = new AdapterListener();
    public MaxAdapterResponseParameters responseParameters;
    public Sdk sdk;
    public AdapterSpec adapterSpec;
    public AdInfo ad;
    public final List<String> operations = new ArrayList<>();

    public void markOperation(String operation) {
        operations.add(operation);
    }
}

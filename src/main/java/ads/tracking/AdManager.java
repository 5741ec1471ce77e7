package ads.tracking;

import ads.vast.AdCampaign;

/** Holds the measurement tracker of the ad being shown. */
public class AdManager {
    /**
     * One shared instance: getInstance and getAnalyticsHolder both return it.
     */
    private static final AdManager instance = new AdManager();

    /**
     * Until register is called, this is a tracker for no campaign.
     */
    public Object tracker = new AnalyticsTracker(null);
    /** The load failure a delayed banner hands its listeners (app/ui/TaggedDelegate). */
    public Object failure;

    public AdManager() {
    }

    public AdManager(Object failure) {
        this.failure = failure;
    }

    public static AdManager getInstance() {
        return instance;
    }

    public static AdManager getAnalyticsHolder() {
        return instance;
    }

    /** A new ad gets a tracker of its own. */
    public void register(AdCampaign campaign) {
        // The previous tracker is replaced, not stopped, here.
        tracker = new AnalyticsTracker(campaign);
    }

    /** A removed ad's web view is no longer measured. */
    public void clearCampaign(AdCampaign campaign) {
        ((AnalyticsTracker) tracker).stopWebViewTracking();
    }
}

/*
 * A process-wide singleton that holds the SDK's app settings and the shared managers for mediation
 * slots, banners, IGA content and result callbacks. Requests such as cacheAd first go through
 * fetchAdNetworks. It checks context, connectivity, permissions and app details, then returns the
 * stored network list or starts a shared GetAdNetworksTask behind the advertising-id step. Results
 * come back through DownloadTask continuations, which take the mediator's per-config lock before
 * using a slot. Since getContext depends on application, application must be set before any
 * request can succeed.
 */
package app.core2;

import android.app.Application;
import android.content.Context;

import app.ads.IgaManager;
import app.bridge.AdEventBridge;
import app.log.LogFileWriter;
import app.network.tasks.GetAdNetworksTask;
import app.session.SessionManager;
import app.vast.MessageBuilder;
import ads.mediation.AdMediator;
import ads.request.AdvertisingIdFetcher;
import ads.request.DeviceInfo;
import ads.request.ExpiredOfferCleaner;
import ads.request.FileUtils;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import ads.request.ToastUtils;
import banner.BannerLoader;
import campaign.CampaignInfo;
import com.tellalin.TellalinAds;
import com.tellalin.igaservice.IGAServiceProvider;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.models.TellalinAdViewConfig;
import com.tellalin.sdk.models.TellalinUserDetails;
import enums.ErrorCode;
import callback.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public final class TellalinManager {
    public String mediationName = "";
    /**
     * While this is non-null, fetchAdNetworks hands it to onSuccess directly instead of requesting
     * the list again.
     */
    public List<AdNetwork> adNetworks = null;
    public String appId = null;
    public String appKey = null;
    public String pniSuffix = "";
    /**
     * Every context the manager hands out comes from this field. While it is null, getContext
     * returns null and fetchAdNetworks fails with ERROR_INVALID_CONTEXT.
     */
    public Application application;
    public TellalinAdViewConfig adViewConfig = new TellalinAdViewConfig();
    public TellalinUserDetails userDetails = new TellalinUserDetails();
    public AdMediator slotManager = new AdMediator();
    public BannerLoader bannerManager = new BannerLoader();
    public IgaManager igaManager = new IgaManager();
    public IGAServiceProvider igaServiceProvider = new AdEventBridge(0);
    /**
     * Keeps each AdConfig's delegate in adDelegates and receives the caching results, failures and
     * close lookups.
     */
    public AdCallbackDispatcher adResultNotifier = new AdCallbackDispatcher();
    public TellalinAds.ConsentInfo consentInfo = new TellalinAds.ConsentInfo();
    /**
     * Created on the first getInstance call; because that method is synchronized, concurrent first
     * calls cannot create two instances.
     */
    public static TellalinManager instance;
    public static List<String> pendingLogs = new ArrayList<>();

    public static synchronized TellalinManager getInstance() {
        if (instance == null) {
            instance = new TellalinManager();
        }

        return instance;
    }

    /**
     * Registers the delegate, then, once the network list arrives, takes the mediator lock for the
     * config. A cached slot that still verifies is reported at once with its reward. An invalid
     * slot is cleared and reported as failed, and a missing slot starts a FetchAndCache walk.
     * Every result here goes through onCachingResult with "0" as the third argument.
     */
    public void cacheAd(AdConfig config, TellalinAds.AdDelegate delegate) {
        LogFileWriter.logDebug(
                MessageBuilder.create("starting to cache ")
                        .append(config.toStringForLog())
                        .toString()
        );
        if (delegate != null) {
            this.adResultNotifier.adDelegates.put(config, delegate);
        }

        this.fetchAdNetworks(new DownloadTask() {
            @Override
            public void onSuccess(Object result) {
                List list = (List) result;
                AdMediator mediator = TellalinManager.this.slotManager;
                LogFileWriter.logInfo("cacheAd requested for: " + config.toStringForLog() + "!");
                // As with show, a lock held by another request ends this one with only a log line.
                if (!mediator.acquireLock(config)) {
                    AdConfigLogger.logConfig(config, new StringBuilder(), " failed to acquire lock, this failure will not be delegated.!");
                } else {
                    AdConfigLogger.logConfig(config, MessageBuilder.create("lock acquired "), "!");
                    // A slot counts as available only when the key exists and its value is
                    // non-null. Either missing case is logged and falls through to the network
                    // walk.
                    if (mediator.cachedNetworks.containsKey(config) && mediator.cachedNetworks.get(config) != null) {
                        AdConfigLogger.logConfig(config, new StringBuilder(), " is already available, verifying further...");
                        AdNetwork network = mediator.cachedNetworks.get(config).adNetwork;
                        double noReward = 0.0;
                        CampaignInfo networkInfo;
                        AdCallbackDispatcher dispatcher;
                        String message;
                        double reward;
                        if (network != null && network.verifyCampaignForAdConfig(config, true)) {
                            AdConfigLogger.logConfig(config, new StringBuilder(), " available and healthy!");
                            // The reward is getAdVC's value only for rewarded configs and 0.0
                            // otherwise. The lock is released because no further loading follows.
                            reward = config.isRewarded ? network.getAdVC(config) : noReward;
                            mediator.releaseLock(config);
                            dispatcher = TellalinManager.getInstance().adResultNotifier;
                            networkInfo = network.getAdNetworkInfo();
                            message = "";
                        } else {
                            LogFileWriter.logInfo(config.toStringForLog() + " is not valid!");
                            mediator.clearNetwork(config);
                            mediator.releaseLock(config);
                            dispatcher = TellalinManager.getInstance().adResultNotifier;
                            // An invalid slot is cleared as well as unlocked, then reported with
                            // reward 0.0 and "invalid slot key!".
                            networkInfo = network != null ? network.getAdNetworkInfo() : null;
                            message = "invalid slot key!";
                            reward = 0.0;
                        }
                        dispatcher.onCachingResult(config, reward, "0", networkInfo, message);
                    } else {
                        if (!mediator.cachedNetworks.containsKey(config)) {
                            LogFileWriter.logError("activeAdSlots does not contain mentioned adConfig");
                        }
                        if (mediator.cachedNetworks.get(config) == null) {
                            LogFileWriter.logError("activeAdSlots contains null value for mentioned adConfig");
                        }
                        // The walk starts at the first entry of the fetched list passed in as
                        // result.
                        mediator.cacheOrShowNext(config, list.listIterator(), AdMediator.RequestType.FetchAndCache, "");
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                // A fetch failure never reaches the lock. It is reported as a caching result with
                // zero reward, no network info and the error text prefixed.
                String error = (String) result;
                TellalinManager.this.adResultNotifier.onCachingResult(
                        config,
                        0.0D,
                        "0",
                        null,
                        StringFormat.concat("failed to cache ad: ", error)
                );
            }
        });
    }

    /**
     * The checks run in order, and each failure stops the method with task.onFailure and an
     * ErrorCode string. The order is: no context, no connection, a missing permission, then
     * invalid app details. Only after all of them pass is the stored list returned or a fetch
     * started.
     */
    public final void fetchAdNetworks(DownloadTask task) {
        LogFileWriter.logDebug("fetching ad networks...");
        if (this.getContext() == null) {
            LogFileWriter.logError("Please call setTellalinConfig.");
            task.onFailure(ErrorCode.ERROR_INVALID_CONTEXT.toString());
        } else {
            Context context = this.getContext();
            // Connectivity is read once and reused for both the debug toast and the failure below.
            boolean connected = DeviceInfo.isNetworkConnected(context);
            if (!connected) {
                ToastUtils.showDebugToast(context, "Problem connecting to the internet. Please Check your Internet connection.");
                LogFileWriter.logInfo("no internet connection: Problem connecting to the internet. Please Check your Internet connection.");
            }

            if (!connected) {
                task.onFailure(ErrorCode.ERROR_NO_CONNECTION.toString());
            } else {
                Context permissionContext = this.getContext();
                boolean permitted = false;
                LogFileWriter.logDebug("checking permissions...");
                String missing;
                // INTERNET is checked before ACCESS_NETWORK_STATE, so when both are missing only
                // the INTERNET message is logged.
                if (!OfferUtils.checkPermission(permissionContext, "android.permission.INTERNET", true)) {
                    missing = "missing permission: android.permission.INTERNET";
                    LogFileWriter.logError(missing);
                } else if (!OfferUtils.checkPermission(permissionContext, "android.permission.ACCESS_NETWORK_STATE", true)) {
                    missing = "missing permission: android.permission.ACCESS_NETWORK_STATE";
                    LogFileWriter.logError(missing);
                } else {
                    permitted = true;
                }

                if (!permitted) {
                    task.onFailure(ErrorCode.ERROR_MISSING_PERMISSION.toString());
                } else if (!StringUtils.checkConfig()) {
                    task.onFailure(ErrorCode.ERROR_INVALID_APP_DETAIL.toString());
                } else if (this.adNetworks != null) {
                    LogFileWriter.logDebug("ad networks already available!");
                    // Once the list is stored, onSuccess runs synchronously on the caller's thread
                    // with the same list object, and no background work happens.
                    task.onSuccess(this.adNetworks);
                } else {
                    if (TellalinManager.getInstance().getContext() != null) {
                        // A session is started only when none is running, so repeated fetches do
                        // not start another.
                        if (!SessionManager.isStarted()) SessionManager.startSession(this.getContext());
                    }
                    LogFileWriter.logDebug("ad networks not available, requesting...");
                    Context fetchContext = this.getContext();
                    // The rest of the fetch lives in execute, which is handed to
                    // AdvertisingIdFetcher and run through runInBackground. There the context is
                    // checked again, and a null one fails the task with "Invalid Context".
                    AdvertisingIdFetcher fetcher = new AdvertisingIdFetcher(fetchContext, new InitCallback2() {
                        @Override
                        public void execute() {
                            if (TellalinManager.getInstance().getContext() == null) {
                                task.onFailure("Invalid Context");
                                return;
                            }

                            DeviceInfo.requestLocationUpdates(TellalinManager.this.getContext(), null);
                            (new ExpiredOfferCleaner(TellalinManager.this.getContext())).executeInParallel();
                            // Clears the app-specific ".Tellalin/PNI_" folder for the current appId
                            // before each network request.
                            FileUtils.clearFolder(TellalinManager.this.getContext(), MessageBuilder.create(".Tellalin/PNI_").append(TellalinManager.getInstance().appId).toString());
                            // Each request wraps its own task in a StartupCallback. The callback
                            // is added to GetAdNetworksTask.resultDelegates unless an equal entry
                            // is already there.
                            StartupCallback callback = new StartupCallback(TellalinManager.this, task);
                            Context requestContext = TellalinManager.this.getContext();
                            String id = TellalinManager.this.appId;
                            String key = TellalinManager.this.appKey;
                            // one shared task fetches the network list; later requests only register their callback
                            synchronized (GetAdNetworksTask.class) {
                                // Checking and creating pendingTask under the class lock means
                                // callers that arrive together cannot both start a task.
                                if (GetAdNetworksTask.pendingTask == null) {
                                    (GetAdNetworksTask.pendingTask = new GetAdNetworksTask(requestContext, id, key)).executeInParallel();
                                }
                                // The delegate list has its own lock, taken inside the class lock
                                // here.
                                synchronized (GetAdNetworksTask.lock) {
                                    if (!GetAdNetworksTask.resultDelegates.contains(callback)) {
                                        GetAdNetworksTask.resultDelegates.add(callback);
                                    }
                                }
                            }
                        }
                    });
                    OfferUtils.runInBackground(fetcher);
                }
            }
        }
    }

    /**
     * Clears the slot and releases its lock before reporting the failure; ShowAdCallback routes
     * its failed fetches here.
     */
    public void reportAdError(AdConfig config, String message, CampaignInfo info) {
        this.slotManager.clearNetwork(config);
        this.slotManager.releaseLock(config);
        this.adResultNotifier.onAdFailed(config, message, info);
    }

    /**
     * Ends an ad's lifecycle by clearing and unlocking its slot, then calling adClosed with the
     * screen id and the rewarded flag. Full-screen configs cast the delegate to TellalinAdDelegate
     * and others to NativeAdsDelegate, so a delegate of the other kind throws ClassCastException.
     * A missing delegate is only logged.
     */
    public void notifyAdClosed(AdConfig config, CampaignInfo info, boolean rewarded) {
        LogFileWriter.logDebug("########## CAMPAIGN LIFE CYCLE FINISHED ##########");
        this.slotManager.clearNetwork(config);
        this.slotManager.releaseLock(config);
        TellalinAds.AdDelegate delegate;
        if ((delegate = this.adResultNotifier.adDelegates.get(config)) == null) {
            // The log shows the ad format and the negation of isFullScreen as the native type
            // flag.
            LogFileWriter.logInfo(MessageBuilder.create("AdDelegate is not implemented!:Format").append(config.adFormat).append(" tellalinNativeAdType:").append(!config.isFullScreen).toString());
        } else {
            if (config.isFullScreen) {
                ((TellalinAds.TellalinAdDelegate) delegate).adClosed(config.screenId, rewarded);
            } else {
                ((TellalinAds.NativeAdsDelegate) delegate).adClosed(config.screenId, rewarded);
            }
        }

    }

    /**
     * Returns the application's context, or null while application is unset.
     */
    public Context getContext() {
        return this.application != null ? this.application.getApplicationContext() : null;
    }

    /**
     * A no-argument continuation; fetchAdNetworks passes one to AdvertisingIdFetcher to carry on
     * the fetch.
     */
    public interface InitCallback2 {
        void execute();
    }
}

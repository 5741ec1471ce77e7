/*
 * Adapts one ad network to the AdNetwork interface: it fetches campaigns per ad config, keeps them
 * in the campaigns map, downloads their creative files and shows them. checkAdAvailability is the
 * shared entry point. It prepares MRAID resources and calls fetchCampaign, which reuses an
 * unexpired stored campaign or runs a GetAdTask. If the MRAID script is still unusable, it routes
 * through startMraidFetch so the script is fetched before the campaign is stored and passed on.
 * cacheAd and showAd both build on that path, one starting file downloads and the other opening
 * the ad. initNetwork must run first, since most methods read context and networkInfo.
 */
package campaign;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;
import com.tellalin.sdk.adnetworks.AdNetwork;
import com.tellalin.sdk.ar.viewer.TellalinARDirector;

import ads.request.CardFactory;
import ads.request.FileUtils;
import ads.request.OfferTable;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import ads.vast.AdCampaign;
import ads.vast.AdCreative;
import app.ad.ar.ArAdLayout;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;
import app.network.tasks.GetAdTask;
import app.network.tasks.GetHtmlTask;
import app.vast.MessageBuilder;
import banner.BannerUnit;
import callback.DownloadTask;
import callback.FailureCallback;
import mraid.MraidScriptResource;
import settings.SettingsStore;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public final class AdNetworkAdapter implements AdNetwork {

  /** Campaign Information. */
  public CampaignInfo networkInfo = null;

  /** Context instance. */
  public Context context = null;

  /** Campaigns for ad-slots. */
  public Map<AdConfig, AdCampaign> campaigns = new HashMap<>();
  /** The ad-unit download running for each config; a download whose entry is gone reports nothing. */
  public Map<AdConfig, DownloadListener> activeDownloads = new HashMap<>();

  @Override
  public void initNetwork(Context context, CampaignInfo networkInfo) {
    // Stores the context and network info that later calls read; the log line below dereferences
    // networkInfo, so a null argument throws here.
    this.context = context;
    this.networkInfo = networkInfo;
    LogFileWriter.logInfo(MessageBuilder.create("network created: ")
                              .append(networkInfo.offerId).toString());
  }

  @Override
  public boolean supportsAdConfig(AdConfig adConfig) {
    // Accepts every config; no filtering by format or type happens in this adapter.
    return true;
  }

  @Override
  public boolean isAdCached(AdConfig adConfig) {
    boolean result = false;
    AdCampaign campaign = this.getCampaign(adConfig);
    // Cached means the map holds a non-null campaign for the config; the expiry test below can
    // still turn this to false.
    if (this.campaigns.get(adConfig) != null) {
      result = true;
    } else {
      result = false;
    }
    LogFileWriter.logInfo(MessageBuilder.create("Ad is available : ").append(adConfig
                                 .toStringForLog()).toString());
    // A campaign expires only when its start time is positive and now is past start time plus the
    // use window from OfferTable; for example, start 1000 and a window of 500 expire from 1501 ms
    // on, while a start time of 0 never expires here.
    if (campaign != null && campaign.getStartTime() > 0
        && System.currentTimeMillis()
               > campaign.getStartTime() + OfferTable.getCampaignUseDate(this.context, campaign)) {
      LogFileWriter.logError("Offer expired, fetch new offer");
      // Deleting the offer and removing the entry makes the next fetchCampaign for this config go
      // to the network instead of reusing it.
      OfferUtils.deleteVideoOffer2(this.context, campaign, campaign.getOfferId(), networkInfo);
      this.campaigns.remove(adConfig);
      result = false;
    }
    return result;
  }

  @Override
  public void cacheAd(AdConfig adConfig, final DownloadTask<Double, String> callback) {
    LogFileWriter.logInfo(MessageBuilder.create("attempting to cache ad with ad-network: ").append(this.networkInfo.offerId).toString());
    // Runs after checkAdAvailability has stored or rejected a campaign; 0.0 is reported whenever
    // no ad-unit download has to be started.
    DownloadTask<AdCampaign, String> continuation = new DownloadTask<AdCampaign, String>() {
      @Override
      public void onSuccess(AdCampaign adCampaign) {
        try {
          // The campaign is read from the map rather than from the argument, so if the entry was
          // removed in the meantime (for example by notifyCachingTimeout) the caller gets a
          // failure.
          AdCampaign source = AdNetworkAdapter.this.campaigns.get(adConfig);
          if (source == null) {
            callback.onFailure("No Campaign Available");
            return;
          }
          // VPAID campaigns need no local files here, so success is reported at once.
          if (source.isVpaid()) {
            LogFileWriter.logInfo("offerId: " + source.getOfferId() + " will play via IMA");
            callback.onSuccess(0.0);
            return;
          }
          // Cards 1 and 2 are handled alike: when the creative's asset type is 1, its base URL is
          // downloaded into the Pi path unless already cached. These downloads have no callback,
          // so their outcome never affects the result the caller sees.
          if (CardFactory.hasCardAt(source, 1)) {
            AdCreative creative = source.findCreative(1);
            if (1 == creative.getAssetType()) {
              final String fileName = FileUtils.buildFileName(creative.getBaseUrl(), AdNetworkAdapter.this.networkInfo
                                                                                         .offerId);
              if (!FileUtils.isFileCached(AdNetworkAdapter.this.context, creative.getBaseUrl(), AdNetworkAdapter.this.networkInfo.offerId,
                                          FileUtils.getPiPath())) {
                DownloadFileTask task = new DownloadFileTask(AdNetworkAdapter.this.context, creative.getBaseUrl(), fileName
                    , FileUtils.getPiPath(), null);
                task.executeInParallel();
              }
            }
          }
          if (CardFactory.hasCardAt(source, 2)) {
            AdCreative creative = source.findCreative(2);
            if (1 == creative.getAssetType()) {
              final String fileName = FileUtils.buildFileName(creative.getBaseUrl(), AdNetworkAdapter.this.networkInfo
                                                                                         .offerId);
              if (!FileUtils.isFileCached(AdNetworkAdapter.this.context, creative.getBaseUrl(), AdNetworkAdapter.this.networkInfo.offerId,
                                          FileUtils.getPiPath())) {
                DownloadFileTask task = new DownloadFileTask(AdNetworkAdapter.this.context, creative.getBaseUrl(), fileName
                    , FileUtils.getPiPath(), null);
                task.executeInParallel();
              }
            }
          }
          // File name and folder must match what verifyCampaignForAdConfig computes, since that
          // method decides below whether the file is already on disk; the "ar" renderer uses the
          // archive path, all others the Pv path.
          final String fileName = FileUtils.buildFileName(source.getAdUnit(), AdNetworkAdapter.this.networkInfo.offerId);
          String cachePath = null;
          if ("ar".equals(source.getRenderer())) {
            cachePath = FileUtils.getArchivePath();
          } else {
            cachePath = FileUtils.getPvPath();
          }
          // With checkFile true this is false when the config has no campaign, or when the
          // campaign has no usable non-AR ad text, is linear, and its file is not a readable
          // regular file; only then is a download started.
          if (!verifyCampaignForAdConfig(adConfig, true)) {
            DownloadListener download = new DownloadListener(AdNetworkAdapter.this, adConfig, callback);
            // Put before the task starts, so the entry already exists when the download finishes;
            // a later put for the same config replaces the earlier listener.
            AdNetworkAdapter.this.activeDownloads.put(adConfig, download);
            DownloadFileTask task =
                new DownloadFileTask(AdNetworkAdapter.this.context, source.getAdUnit(), fileName, cachePath,
                                     new DownloadCallback(download, source));
            task.executeInParallel();
          } else {
            LogFileWriter.logInfo(new StringBuilder().append("offerId: ").append(source.getOfferId()).append
                                      (" file is already available at: ").append(fileName).toString());
            callback.onSuccess(0.0);
          }
        } catch (Exception e) {
          // Any exception while preparing the downloads becomes a failure for the caller instead
          // of escaping the asynchronous callback.
          LogFileWriter.logException("failed to start download: ", e);
          callback.onFailure("error starting download!");
        }
      }

      @Override
      public void onFailure(String reason) {
        // Fetch failures are passed on unchanged.
        callback.onFailure(reason);
      }
    };
    // Everything above waits on this call; nothing is downloaded until a campaign has been stored
    // for the config.
    this.checkAdAvailability(adConfig, continuation);
  }

  @Override
  public void showAd(AdConfig adConfig, final FailureCallback<String> callback) {
    LogFileWriter.logInfo(MessageBuilder.create("attempting to show ad with ad-network: ")
                              .append(this.networkInfo.offerId).toString());

    // The raw DownloadTask type means the result and the error arrive as Object and are cast back.
    this.checkAdAvailability(adConfig, new DownloadTask() {

      @Override
      public void onSuccess(Object result) {
        AdCampaign campaign = (AdCampaign) result;

        LogFileWriter.logInfo("an ad is available, attempting to display it...");

        // As in cacheAd, the map entry is checked again, so a campaign removed since the check
        // yields a failure.
        AdCampaign source = AdNetworkAdapter.this.campaigns.get(adConfig);
        if (source == null) {
          callback.onFailure("No Campaign Available");
          return;
        }

        // Copies format, rewarded flag and response format from every key that maps to the same
        // campaign onto the passed config. If several keys match, the last one iterated wins, and
        // HashMap iteration order is unspecified.
        for (AdConfig key : AdNetworkAdapter.this.campaigns.keySet()) {
          if (source.equals(AdNetworkAdapter.this.campaigns.get(key))) {
            adConfig.adFormat = key.adFormat;
            adConfig.isRewarded = key.isRewarded;
            adConfig.responseFormat = key.responseFormat;
          }
        }
        // Failures while displaying go to the manager's result notifier, not to this callback.
        displayCampaign(source, adConfig);
      }

      @Override
      public void onFailure(Object result) {
        String error = (String) result;
        callback.onFailure(error);
      }

    });
  }

  @Override
  public CampaignInfo getAdNetworkInfo() {
    return this.networkInfo;
  }

  @Override
  public void notifyCachingTimeout(AdConfig adConfig) {
    LogFileWriter.logInfo(MessageBuilder.create("caching timeout on ad-network: ").append
                                                                                               (this.networkInfo
        .offerId).append(", for ").append(adConfig.toStringForLog()).append("!").toString());
    LogFileWriter.logInfo("performing cleanup...");
    // Dropping both entries makes a later cacheAd for this config start from a fresh fetch, and
    // any download still running loses its listener entry.
    this.campaigns.remove(adConfig);
    this.activeDownloads.remove(adConfig);
  }

  @Override
  public double getAdVC(AdConfig adConfig) {
    // Returns 0.0 when no campaign is stored; unlike isAdCached, expiry is not checked here.
    AdCampaign campaign = this.getCampaign(adConfig);
    double vc = 0.0;
    if (campaign != null) {
      vc = campaign.getVolume();
    }
    return vc;
  }

  @Override
  public boolean isTellalinNetwork() {
    // Reads networkInfo, so it throws NullPointerException if initNetwork has not run.
    return this.networkInfo.isActive();
  }

  public final void checkAdAvailability(final AdConfig adConfig, final DownloadTask<AdCampaign, String> callback) {
    LogFileWriter.logInfo(MessageBuilder.create("checking ad-availability with ad-network: ").append
                                                                                                  (this
        .networkInfo.offerId).toString());
    // All three resource steps run on every availability check before the fetch, so the script may
    // already be loaded when the fetch callback tests it.
    MraidScriptResource.prepareResources(this.context);
    MraidScriptResource.loadResources(this.context);
    MraidScriptResource.checkResources(this.context);
    fetchCampaign(adConfig, new DownloadTask<AdCampaign, String>() {
      @Override
      public void onSuccess(AdCampaign adCampaign) {
        // The script is tested only after the fetch returns; if it is still unusable, storing the
        // campaign and notifying are left to startMraidFetch so they follow the script fetch.
        if (!StringUtils.isUsable(MraidScriptResource.script)) {
          AdNetworkAdapter.startMraidFetch(AdNetworkAdapter.this, adConfig, callback, adCampaign, true, "");
        } else {
          AdNetworkAdapter.this.campaigns.put(adConfig, adCampaign);
          callback.onSuccess(adCampaign);
        }
      }

      @Override
      public void onFailure(String reason) {
        if (!StringUtils.isUsable(MraidScriptResource.script)) {
          // Even on failure the script fetch comes first, and the original reason is passed on
          // afterwards.
          AdNetworkAdapter.startMraidFetch(AdNetworkAdapter.this, adConfig, callback, null, false, reason);
        } else {
          callback.onFailure(reason);
        }
      }
    });
  }

  /**
   * Fetches the MRAID script before handing the campaign or the error on; if a fetch is already
   * running, the result is handed on right away.
   */
  public static void startMraidFetch(final AdNetworkAdapter adapter, final AdConfig adConfig,
                                     final DownloadTask callback, final AdCampaign adCampaign,
                                     final boolean toAttachInCallback,
                                     final String errorReason) {
    // PENDING counts as in flight too; a FINISHED or null task starts a new fetch, so a failed
    // earlier fetch is retried on the next call.
    if (adapter.mraidTask != null && (adapter.mraidTask.getStatus() == AsyncTask.Status.RUNNING ||
                                          adapter.mraidTask.getStatus() == AsyncTask.Status.PENDING)) {
      LogFileWriter.logDebug("Cancel MRAID Task : Already Running");
      if (toAttachInCallback) {
        adapter.campaigns.put(adConfig, adCampaign);
        callback.onSuccess(adCampaign);
      } else {
        callback.onFailure(errorReason);
      }
    } else {
      // Kept in mraidTask so the status check above sees it on the next call; the URL comes from
      // the mraid_android_path preference, defaulting to an empty string.
      adapter.mraidTask =
          new GetHtmlTask(adapter.context.getApplicationContext(),
                          SettingsStore.getInstance(adapter.context).preferences.getString("mraid_android_path", ""),
                          new MraidPathCallback(adapter,toAttachInCallback,adConfig,adCampaign,callback,errorReason));
      adapter.mraidTask.executeInParallel();
    }
  }

  public final void fetchCampaign(final AdConfig adConfig, final DownloadTask<AdCampaign, String> callback) {
    LogFileWriter.logInfo(MessageBuilder.create("fetching ad for slot: ").append(adConfig
                                                                                       .toStringForLog()).toString());

    // A stored campaign is reused when its start time is 0 or less, or now is at or before start
    // plus the use window, which is the complement of the test in isAdCached. An expired one is
    // deleted and removed, then the code falls through to a network fetch.
    AdCampaign ad = this.getCampaign(adConfig);
    if (ad != null) {
      LogFileWriter.logInfo("an active ad-campaign already available!");
      if (ad.getStartTime() <= 0 || System.currentTimeMillis() <= ad.getStartTime() + OfferTable.getCampaignUseDate(this.context, ad)) {
        callback.onSuccess(ad);
        return;
      }
      LogFileWriter.logError("Offer expired, fetch new offer");
      OfferUtils.deleteVideoOffer2(this.context, ad, ad.getOfferId(), networkInfo);
      this.campaigns.remove(adConfig);
    }

    GetAdTask.AdDelegate delegate = new GetAdTask.AdDelegate() {
      @Override
      public void onSuccess(Object result) {
        AdCampaign adCampaign = (AdCampaign) result;
        // The caller is notified first. After every fetch, success or failure, an
        // ExpiredOfferRemover runs in the background, and the cache TTL is updated only for active
        // networks.
        callback.onSuccess(adCampaign);
        OfferUtils.runInBackground(new ExpiredOfferRemover(AdNetworkAdapter.this));
        if (AdNetworkAdapter.this.networkInfo.isActive()) {
          OfferTable.updateCacheTtl(AdNetworkAdapter.this.context);
        }
      }

      @Override
      public void onFailure(Object result) {
        String reason = (String) result;
        callback.onFailure(reason);
        OfferUtils.runInBackground(new ExpiredOfferRemover(AdNetworkAdapter.this));
        if (AdNetworkAdapter.this.networkInfo.isActive()) {
          OfferTable.updateCacheTtl(AdNetworkAdapter.this.context);
        }
      }
    };
    // The stored campaign is not written to the map here; checkAdAvailability or MraidPathCallback
    // does that after this delegate reports.
    GetAdTask adTask = new GetAdTask(this.context, this, adConfig, delegate);
    adTask.executeInParallel();
  }

  /**
   * AR campaigns need API level 24 and are shown through TellalinARDirector. All others open
   * TellalinAdActivity with the campaign, config and network info as extras.
   */
  public final void displayCampaign(AdCampaign campaign, AdConfig adConfig) {
    LogFileWriter.logInfo(MessageBuilder.create("attempting to display ad, offerId: ")
                              .append(campaign.getOfferId()).toString());
    try {
      if ("ar".equals(campaign.getRenderer())) {

        final String markup = campaign.buildAdHtml(AdNetworkAdapter.this.context,
                                                   AdNetworkAdapter.this.networkInfo.offerId);
        ArAdLayout arAdLayout =
                new ArAdLayout(AdNetworkAdapter.this.context, adConfig, campaign,
                               AdNetworkAdapter.this.networkInfo);
        boolean success = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
        if (success) {
          // If the AR director declines to show the ad, the same cleanup as the other failure
          // paths runs: clear the slot's network, release its lock, then report the failure with
          // networkInfo.
          if (TellalinARDirector.getInstance()
                  .showCurrentAd(AdNetworkAdapter.this.context, arAdLayout, markup)) {
            return;
          } else {
            TellalinManager manager = TellalinManager.getInstance();
            String message = new StringBuilder().append("error showing ar ad: ")
                                     .append(adConfig.toStringForLog())
                                     .toString();
            manager.slotManager.clearNetwork(adConfig);
            manager.slotManager.releaseLock(adConfig);
            manager.adResultNotifier.onAdFailed(adConfig, message, AdNetworkAdapter.this.networkInfo);
          }
        } else {
          TellalinManager manager = TellalinManager.getInstance();
          String message = new StringBuilder().append("android api level 24+ is required for AR: ")
                                   .append(adConfig.toStringForLog())
                                   .toString();
          manager.slotManager.clearNetwork(adConfig);
          manager.slotManager.releaseLock(adConfig);
          manager.adResultNotifier.onAdFailed(adConfig, message, AdNetworkAdapter.this.networkInfo);
        }
      } else {
        Intent intent = new Intent(AdNetworkAdapter.this.context, TellalinAdActivity.class);
        intent.putExtra("AD_CAMPAIGN", campaign);
        intent.putExtra("AD_CONFIG", adConfig);
        intent.putExtra("AD_NETWORK_INFO", AdNetworkAdapter.this.networkInfo);
        // NEW_TASK lets the activity start from a non-activity context, and SINGLE_TOP with
        // CLEAR_TOP reuses an existing instance instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        AdNetworkAdapter.this.context.startActivity(intent);
      }
    } catch (Throwable e) {
      TellalinManager manager = TellalinManager.getInstance();
      String reason = MessageBuilder.create("error showing ad: ")
                              .append(adConfig.toStringForLog())
                              .append(", message: ")
                              .append(e.getMessage())
                              .toString();
      manager.slotManager.clearNetwork(adConfig);
      manager.slotManager.releaseLock(adConfig);
      manager.adResultNotifier.onAdFailed(adConfig, reason, AdNetworkAdapter.this.networkInfo);
      LogFileWriter.logException("", e);
    }
  }

  @Override
  public void adClosed(AdConfig adConfig) {
    // Removing the campaign on close makes the next fetchCampaign for this config go to the
    // network; files on disk are not touched here.
    this.campaigns.remove(adConfig);
  }

  @Override
  public void onBackPressed() {

  }

  @Override
  public void loadBannerAd(final AdConfig adConfig, BannerUnit bannerUnit,
                           final DownloadTask<AdCampaign, String> callback) {
    // Unlike checkAdAvailability, banners skip startMraidFetch and do not store the campaign in
    // the map. A script fetch is started whenever the script is unusable, and the campaign fetch
    // follows whether that fetch succeeds or fails.
    if (!StringUtils.isUsable(MraidScriptResource.script)) {
      GetHtmlTask getHtmlTask = new GetHtmlTask(this.context.getApplicationContext(),
                                                SettingsStore.getInstance(this.context).preferences.getString("mraid_android_path", ""),new GetHtmlTask
                                                                                              .HtmlDelegate() {
        @Override
        public void onSuccess(Object result) {
          MraidScriptResource.script = (String) result;
          fetchCampaign(adConfig, callback);
        }
        @Override
        public void onFailure(Object error) {
          fetchCampaign(adConfig, callback);
        }
      });
      getHtmlTask.executeInParallel();
    } else {
      fetchCampaign(adConfig, callback);
    }
  }

  @Override
  public void showAdInContainer(AdConfig adConfig, DownloadTask<AdCampaign, String> callback) {
    // The stored campaign is handed to the caller; nothing is displayed by this method.
    checkAdAvailability(adConfig, callback);
  }

  @Override
  public void notifyDataConsentChanged(TellalinAds.ConsentInfo consentInfo) {

  }

  @Override
  public void destroyBannerAd(AdConfig adConfig) {

  }

  public AdCampaign getCampaign(AdConfig adConfig) {
    // Returns null both when the key is absent and when it maps to null; expiry is not checked.
    AdCampaign campaign = null;
    if (campaigns.containsKey(adConfig))
    {
      campaign = campaigns.get(adConfig);
    }

    return campaign;
  }

  @Override
  public boolean verifyCampaignForAdConfig(AdConfig adConfig, boolean checkFile) {
    if (!campaigns.containsKey(adConfig)) return false;

    AdCampaign campaign = campaigns.get(adConfig);

    if (campaign == null)
      return false;

    // Ad text counts only for non-AR campaigns; non-linear campaigns pass without a file, and
    // linear ones pass when checkFile is false or the cached file checks out.
    if (OfferUtils.isNotEmpty(campaign.getAdText(context)) && !"ar".equals(campaign.getRenderer()))
    {
      return true;
    }
    else if (campaign.isNonLinear())
    {
      return true;
    }
    else
    {
      if (checkFile)
      {
        final String fileName = FileUtils.buildFileName(campaign.getAdUnit(), networkInfo.offerId);
        String cachePath = null;
        if ("ar".equals(campaign.getRenderer())) {
          cachePath = FileUtils.getArchivePath();
        } else {
          cachePath = FileUtils.getPvPath();
        }
        // Builds cache folder + "/" + file name from the same name and folder that cacheAd
        // downloads into.
        String file = Strings.concat(FileUtils.getCacheFolderPath(context, cachePath), "/", fileName);
        File cachedFile = new File(file);
        return (cachedFile.exists() && cachedFile.isFile() && cachedFile.canRead());
      }
      else
      {
        return true;
      }
    }
  }

  /**
   * The last GetHtmlTask started by startMraidFetch, null until the first fetch; loadBannerAd
   * starts its own tasks and does not set it.
   */
  public GetHtmlTask mraidTask;

  @Override
  public boolean isInitialised() {
    // Reports initialised even before initNetwork has run.
    return true;
  }


  /** One ad-unit download: whose it is, for which config, and who hears that the ad is cached. */
  public static class DownloadListener {
    public final AdNetworkAdapter adapter;
    public final AdConfig config;
    public final DownloadTask<Double, String> callback;

    public DownloadListener(AdNetworkAdapter adapter, AdConfig config, DownloadTask<Double, String> callback) {
      this.adapter = adapter;
      this.config = config;
      this.callback = callback;
    }
  }
}

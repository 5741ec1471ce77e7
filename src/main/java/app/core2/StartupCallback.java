/*
 * Handles the result of the startup ad-network fetch. On success with a context, it stores the
 * network list on the manager and prepares MRAID resources. It then reports success to the
 * listener and starts follow-up work in this order: category fetches unless GDPR-restricted,
 * ending stored sessions, install tracking, accelerometer-based viewability tracking, template
 * downloads and a gesture download. The category, template and gesture stages catch and log their
 * own failures. A failure result is forwarded to the listener as a String.
 */
package app.core2;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.tellalin.sdk.adnetworks.AdNetwork;

import ads.request.FileUtils;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import app.category.CategoryFetchTask;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;
import app.network.tasks.ExtraTracker;
import app.network.tasks.GetCategoryTask;
import app.network.tasks.GetAdNetworksTask;
import app.session.CategoryListener;
import app.session.CategoryTimestampListener;
import app.session.Session;
import app.session.SessionManager;
import callback.DownloadTask;
import settings.SettingsStore;
import app.gesture.GestureLibraryLoader;
import mraid.MraidScriptResource;
import mraid.PrimaryDownloadListener;
import mraid.SecondaryDownloadListener;
import viewability.AdSessionHolder;

import java.util.List;

public class StartupCallback implements GetAdNetworksTask.AdNetworksDelegate {
    /**
     * Receives either the network list on success or an error message on failure.
     */
    public final DownloadTask listener;
    public final TellalinManager sdk;

    /**
     * Stores the received networks in {@link TellalinManager#adNetworks}, then starts the category fetches,
     * sends the stored sessions, fires install tracking, starts viewability tracking and downloads
     * templates and gestures.
     * @param result A {@link List} of {@link AdNetwork}s
     */
    @Override
    public void onSuccess(Object result) {
        // The result must be a List; its element type is not checked here.
        List<AdNetwork> mAdNetworks = (List<AdNetwork>) result;
        // Without a context the listener gets "Invalid Context", the networks are not stored and
        // no follow-up work runs.
        if(TellalinManager.getInstance().getContext() == null){
            listener.onFailure("Invalid Context");
        }else {
            sdk.adNetworks = mAdNetworks;
            MraidScriptResource.prepareResources(sdk.getContext());
            MraidScriptResource.loadResources(sdk.getContext());
            MraidScriptResource.checkResources(sdk.getContext());

            // The listener is told of success before the follow-up work begins, so it does not
            // wait for those tasks.
            listener.onSuccess(mAdNetworks);

            Context context = sdk.getContext();
            try {
                String msg = "";
                // A GDPR restriction skips both category fetches.
                if (TellalinManager.getInstance().consentInfo.isGDPRRestricted()) {
                    LogFileWriter.logDebug("User data access restricted. Will not start category fetch!");
                } else {

                    // A missing timestamp defaults to 0, so the difference spans the whole epoch
                    // and any positive interval triggers a fetch. For example, with an interval of
                    // 3600 and a last fetch 7200 seconds ago, 7200 > 3600 starts GetCategoryTask.
                    // An interval of 0 disables this fetch.
                    long diff = System.currentTimeMillis() - SettingsStore.getInstance(context).preferences.getLong("last_category_fetched", 0L);
                    long seconds = diff / 1000;

                    if (SettingsStore.getInstance(context).preferences.getInt("category_fetch_interval", 0) > 0 && seconds > SettingsStore.getInstance(context).preferences.getInt("category_fetch_interval", 0)) {
                        GetCategoryTask gct = new GetCategoryTask(context, new CategoryListener(context));
                        gct.executeInParallel();
                    } else {
                        msg = "category last get at :" + seconds;
                        LogFileWriter.logDebug(msg);
                    }

                    long day_diff = System.currentTimeMillis() - SettingsStore.getInstance(context).preferences.getLong("last_category_fetched", 0L);
                    // 86400000 ms is one day, and integer division floors the result. For example,
                    // a last fetch 3.5 days ago gives day = 3, which with a setting of 3 starts
                    // the fetch, since this test uses >= while the seconds test uses >.
                    long day = day_diff / 86400000L;

                    if (SettingsStore.getInstance(context).getCategoryFetchDays() > 0 && day >= SettingsStore.getInstance(context).getCategoryFetchDays()) {
                        CategoryFetchTask cft = new CategoryFetchTask(context, new CategoryTimestampListener(context));
                        cft.executeInParallel();
                    } else {
                        msg = "category last get at days:" + day;
                        LogFileWriter.logDebug(msg);
                    }

                }
            } catch (Throwable t) {
                LogFileWriter.logException("Could not start category fetch", t);
            }

            Context ctx = sdk.getContext();

            LogFileWriter.logDebug("sending session data...");

            // The lock is held for the whole loop, so other code synchronizing on storageLock
            // waits until every session has been passed to endSession. One session's failure is
            // logged and the loop continues.
            synchronized (SessionManager.storageLock) {
                if ((SessionManager.sessionDetails != null) && (SessionManager.sessionDetails.sessions != null) && (SessionManager.sessionDetails.sessions.size() != 0)) {

                    LogFileWriter.logDebug("total sessions to send: " + SessionManager.sessionDetails.sessions.size());

                    for (final Session s : SessionManager.sessionDetails.sessions) {
                        try {
                            SessionManager.endSession(ctx, s);
                        } catch (final Throwable t) {
                            LogFileWriter.logException("", t);
                        }
                    }
                } else {
                    LogFileWriter.logDebug("session data not found");
                }

            }

            Context context1 = sdk.getContext();
            // The tracker fires on each successful startup until this preference reads true;
            // nothing here sets it.
            if (!SettingsStore.getInstance(context1).preferences.getBoolean("app_install_tracker_fired", false)) {
                ExtraTracker et = new ExtraTracker(context1);
                et.executeInParallel();
            }

            boolean trackViewability = SettingsStore.getInstance(sdk.getContext()).preferences.getBoolean("track_viewability", false);
            if (trackViewability) {
                AdSessionHolder adSessionHolder = new AdSessionHolder();
                if (TellalinManager.getInstance().getContext() != null) {
                    // The holder is published as the static instance before sensor setup. Without
                    // a sensor manager or an accelerometer, it stays published but registers no
                    // listener and gets no vtPause or trackingState.
                    AdSessionHolder.instance = adSessionHolder;
                    adSessionHolder.startTime = System.currentTimeMillis();
                    adSessionHolder.sensorManager = (SensorManager) TellalinManager.getInstance().getContext().getSystemService(Context.SENSOR_SERVICE);
                    if (adSessionHolder.sensorManager != null) {
                        Sensor sensor = adSessionHolder.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                        if (sensor != null) {
                            // The stored pause is in seconds and defaults to 120, giving 120000
                            // ms.
                            adSessionHolder.vtPause = SettingsStore.getInstance(TellalinManager.getInstance().getContext()).preferences.getInt("viewablity_pause_duration", 120) * 1000;
                            if (adSessionHolder.sensorManager != null) {
                                adSessionHolder.sensorManager.registerListener(adSessionHolder, sensor, SensorManager.SENSOR_DELAY_NORMAL);
                            }
                            adSessionHolder.trackingState = adSessionHolder.getTrackingState();
                        }
                    }
                }
            }

            Context context2 = sdk.getContext();
            // then download the first and second (if available) templates and store them locally
            try {
                // The secondary template is considered only when the primary URL is non-empty.
                // Each file is downloaded only if it is not already cached under the "TELLALIN"
                // tag in the pi path.
                String primaryFileUrl = SettingsStore.getInstance(context2).getPrimaryFileUrl();
                if (OfferUtils.isNotEmpty(primaryFileUrl)) {
                    String primaryFileName = FileUtils.buildFileName(primaryFileUrl, "TELLALIN");
                    if (!FileUtils.isFileCached(context2, primaryFileUrl, "TELLALIN", FileUtils.getPiPath())) {
                        new DownloadFileTask(context2, primaryFileUrl, primaryFileName, FileUtils.getPiPath(), new PrimaryDownloadListener()).executeInParallel();
                    }

                    String secondaryFileUrl = SettingsStore.getInstance(context2).getSecondaryFileUrl();
                    if (OfferUtils.isNotEmpty(secondaryFileUrl)) {
                        String secondaryFileName = FileUtils.buildFileName(secondaryFileUrl, "TELLALIN");
                        if (!FileUtils.isFileCached(context2, secondaryFileUrl, "TELLALIN", FileUtils.getPiPath())) {
                            new DownloadFileTask(context2, secondaryFileUrl, secondaryFileName, FileUtils.getPiPath(), new SecondaryDownloadListener()).executeInParallel();
                        }
                    }
                }
            } catch (Exception e) {
                LogFileWriter.logException("failed to start download: ", e);
            }

            Context context3 = sdk.getContext();
            try {
                String message = "";
                // The interval is in seconds and defaults to 86400, one day; a value of 0 or less
                // disables the fetch. For example, a last fetch 90000 seconds ago exceeds 86400,
                // so the zip is downloaded if its URL is set.
                if (SettingsStore.getInstance(context3).preferences.getInt("gesture_fetch_interval", 86400) > 0) {
                    long difference = System.currentTimeMillis() - SettingsStore.getInstance(context3).preferences.getLong("last_gesture_fetched", 0L);
                    long seconds = difference / 1000;
                    if (seconds > SettingsStore.getInstance(context3).preferences.getInt("gesture_fetch_interval", 86400)) {
                        String gestureFileUrl = SettingsStore.getInstance(context3).preferences.getString("gesture_data_zip_url", "");
                        if (OfferUtils.isNotEmpty(gestureFileUrl)) {
                            String gestureFolderName = context3.getCacheDir() + "/pkt_gestures";
                            // The zip goes to an empty path argument, while GestureLibraryLoader
                            // is given the pkt_gestures folder under the app cache directory.
                            new DownloadFileTask(context3, gestureFileUrl, "pkt_gestures_data.zip", "", new GestureLibraryLoader(gestureFolderName, context3)).executeInParallel();
                            // Returning here skips the log below. Every other branch, including
                            // the routine "last fetched" case, logs its reason at error level.
                            return;
                        } else {
                            message = "Gesture path not found";
                        }
                    } else {
                        message = "gesture last fetched at :" + seconds;
                    }
                } else {
                    message = "gesture fetch not enabled";
                }
                LogFileWriter.logError(message);
            } catch (Throwable th) {
                LogFileWriter.logException("Gesture fetch failed ", th);
            }
        }
    }

    @Override
    public void onFailure(Object errorResult) {
        // errorResult must be a String, or this cast throws ClassCastException.
        String error = (String) errorResult;
        listener.onFailure(error);
    }

    public StartupCallback(TellalinManager sdk, DownloadTask listener) {
        this.sdk = sdk;
        this.listener = listener;
    }
}

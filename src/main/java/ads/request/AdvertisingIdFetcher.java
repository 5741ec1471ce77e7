/*
 * Looks up the device advertising-ID info through Google Play services, copies the id and the
 * limit-ad-tracking flag into the SettingsStore singleton, then signals the init callback.
 * getAdvertisingIdInfo blocks and cannot run on the main thread, so run() belongs on a worker
 * thread.
 */
package ads.request;

import android.content.Context;

import app.core2.TellalinManager.InitCallback2;
import app.log.LogFileWriter;
import settings.SettingsStore;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdFetcher implements Runnable {

	public final Context context;
	public final InitCallback2 callback;

	public AdvertisingIdFetcher(final Context context, final InitCallback2 callback) {
		this.context = context;
		this.callback = callback;

	}

	@Override
	public void run() {
		try {
			LogFileWriter.logDebug("Inside run of Thread after gettng getAdvertisingIdThread 2 :: ");
			AdvertisingIdClient.Info info;
			try {
				info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			} catch (final Throwable e) {
				LogFileWriter.logException("", e);
				info = null;
			}
			LogFileWriter.logInfo("getAdvertisingIdThread() :: got Info " + info);
			if (null != info) {
				LogFileWriter.logDebug("Inside run of Thread after getting adinfo");
				// With limit-ad-tracking on, the stored id is cleared to an empty string;
				// otherwise a null id leaves the previously stored id unchanged.
				if (info.isLimitAdTrackingEnabled()) {
					SettingsStore.getInstance(context).advertisingId = "";
				} else {
					final SettingsStore settings = SettingsStore.getInstance(context);
					final String id = info.getId();
					if (id != null) {
						settings.advertisingId = id;
					}
				}
				SettingsStore.getInstance(context).limitAdTracking = info.isLimitAdTrackingEnabled();
			}
		} catch (final Throwable ex) {
			LogFileWriter.logException("Failed to fetch GoogleAdSetting", ex);
		} finally {
			// Runs in finally, so initialization continues even when the lookup throws or returns
			// no info, in which case stored settings are untouched.
			callback.execute();
		}
	}
}

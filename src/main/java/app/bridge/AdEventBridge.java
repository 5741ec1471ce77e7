/*
 * Routes calls from several service interfaces into the app's shared singletons. An asset fetch is
 * handed to the TellalinManager singleton. Incoming IGA data is written into the current
 * SessionManager session and saved, and a session is started first if none is running. A click is
 * tracked by looking up an AdRecord by event key and sending a TrackerRequest. The remaining
 * overrides return fixed values, ignore their input or cast their argument and call one method on
 * it. The context-dependent paths do nothing until TellalinManager holds a context.
 */
package app.bridge;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.internal.util.zzbd;
import com.google.android.gms.internal.ads.zzaph;
import com.google.android.gms.internal.ads.zzapj;
import com.google.android.gms.internal.ads.zzaqs;
import com.google.android.gms.internal.ads.zzarr;
import com.google.android.gms.internal.ads.zzcmf;
import com.google.android.gms.internal.ads.zzddr;
import com.google.android.gms.internal.ads.zzdgb;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzget;
import com.google.android.gms.internal.ads.zzgew;
import com.google.android.gms.internal.cloudmessaging.zzb;
import com.google.android.gms.internal.firebase_auth_api.zze;
import com.google.android.gms.internal.firebase_auth_api.zzzz;
import com.tellalin.igaservice.IGAServiceProvider;

import analytics.EventLogger;
import app.ads.AdRecord;
import app.ads.IgaManager;
import app.core2.IgaFetchCallback;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.TrackerRequest;
import app.session.Session;
import app.session.SessionManager;

public class AdEventBridge implements IGAServiceProvider, zzarr, zzapj, zzget, zzgew, zzbd, zzdgb, zzfqq, zzfld, zzb, zze, zzzz, EventLogger {
	
	/**
	 * The int argument is ignored, and the bridge keeps no state of its own.
	 */
	public AdEventBridge(int value) {	}
	
	@Override
	public zzaph[] zza() {
		
		// Builds a new one-element array with a fresh zzaqs on every call.
		return new zzaph[] {new zzaqs()};
	}

	@Override
	public void logEvent(String event, Bundle params) {
		// Level 3 is Log.DEBUG, so the message appears only when that tag is enabled for debug;
		// the event and params are dropped either way.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null);
		}
	}

	/**
	 * The argument must be a zzcmf; any other type throws ClassCastException.
	 */
	@Override
	public void c(Object ads) {
		
		((zzcmf) ads).destroy();
	}

	
	/**
	 * The throwable is discarded.
	 */
	@Override
	public void i(Throwable e) {
		
	}

	/**
	 * Work runs as a TellalinManager task, so this returns before any assets are fetched.
	 */
	@Override
	public void fetchAssets(String arguments) {
		
			TellalinManager tellalinSharedManager = TellalinManager.getInstance();
			LogFileWriter.logDebug("fetching IGA contents...");
			// The callback receives both the manager and the raw argument string, and the fetched
			// results are handled there rather than here.
			tellalinSharedManager.fetchAdNetworks(new IgaFetchCallback(tellalinSharedManager, arguments));
	}
	
	
	
	@Override
	public void trackFUClick(int clickType, String event) {
		TellalinManager manager = TellalinManager.getInstance();
		Context context = manager.getContext();
		// Without a context nothing is tracked and no error is reported.
		if (context != null) {
				IgaManager interstitialManager = manager.igaManager;
				Context appContext = manager.getContext();
				// Assets are keyed by the event string, so an unknown event sends no request.
				AdRecord adRecord = interstitialManager.assets.get(event);
				if (adRecord != null) {
					// Click type 1 tracks the primary URL, any other type the secondary one
					String destinationUrl;
					if (clickType == 1) {
						destinationUrl = adRecord.primaryUrl;
					} else {
						destinationUrl = adRecord.secondaryUrl;
					}
					// For example, clickType 2 for a known event sends the record's secondaryUrl
					// together with its id.
					TrackerRequest request = new TrackerRequest(appContext, destinationUrl, adRecord.id);
					// The request runs in parallel, so this method returns before it completes.
					request.executeInParallel();
				}
		}
	}		
	
	@Override
	public void updateIGAData(String assets) {
		// With no context, the incoming assets are dropped.
		if (TellalinManager.getInstance().getContext() != null) {
		Context context = TellalinManager.getInstance().getContext();
		// Starting a session here makes sure currentSession exists before it is written.
		if (!SessionManager.isStarted()) {
			SessionManager.startSession(context);
		}
		LogFileWriter.logDebug("updating iga data...");

			Session session = SessionManager.currentSession;
			// Replaces the stored info outright and stamps the activity time in epoch
			// milliseconds.
			session.info = assets;
			session.lastActivityTime = System.currentTimeMillis();
			// Saving comes after both fields are set, so the saved copy includes the new
			// timestamp.
			SessionManager.saveSessionDetails(context);
			
		}
	}
	
	
	@Override
	public Object zza_7() {
		// Returns a boxed -1 on every call.
		return Integer.valueOf(-1);
	}

	/**
	 * The argument must be a zzddr; the method calls x(true) on it.
	 */
	@Override
	public void zza_4(Object object) {
		((zzddr) object).x(true);
	}	
}

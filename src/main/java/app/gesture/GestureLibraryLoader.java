/*
 * Receives the result of a file download and loads the downloaded gesture library with
 * GestureFetcher under the given name. A successful load records the current time as
 * last_gesture_fetched in settings. Whether the load succeeds or fails, the downloaded file is
 * then deleted, and a failed download is only logged.
 */
package app.gesture;

import android.content.Context;

import ads.request.FileUtils;
import ads.request.GestureFetcher;

import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;

import settings.SettingsStore;

public class GestureLibraryLoader implements DownloadFileTask.DownloadListener
{
	public final String libraryName;
	public final Context context;

	public GestureLibraryLoader(String libName, Context context)
	{
		this.libraryName = libName;
		this.context = context;
	}

	@Override
	public void onProgress(double d)
	{
	}

	@Override
	public void onSuccess(Object fileLocation)
	{
		// The download result must be a path string; any other type throws ClassCastException
		// here.
		String decompFilePath = (String) fileLocation;
		GestureFetcher gfetcher = new GestureFetcher(decompFilePath, libraryName);
		
		try {
			gfetcher.load();
			SettingsStore.getInstance(context).preferences.edit()
					.putLong("last_gesture_fetched", System.currentTimeMillis()).apply();
			
		} catch (Exception e) {
			LogFileWriter.logException("failed to load gesture library!",e);
		}
		
		FileUtils.deleteFileIfExists(decompFilePath);
	}

	@Override
	public void onFailure(Object error)
	{
		LogFileWriter.logError("failed to initialize library!");
	}
}

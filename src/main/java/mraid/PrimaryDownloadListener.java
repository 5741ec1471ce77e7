/*
 * Re-reads the cached video template into MraidScriptResource.html when its download finishes;
 * progress is ignored and a failure is only logged.
 */
package mraid;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;

/** The primary (video) template arrived: it is read in for the next ad. */
public class PrimaryDownloadListener implements DownloadFileTask.DownloadListener {
    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onSuccess(Object path) {
        LogFileWriter.logDebug("primary template downloaded: " + path);
        // Without a manager context the reload is skipped and html keeps its previous value.
        if (TellalinManager.getInstance().getContext() != null) {
            MraidScriptResource.prepareResources(TellalinManager.getInstance().getContext());
        }
    }

    @Override
    public void onFailure(Object error) {
        LogFileWriter.logError("primary template download failed: " + error);
    }
}

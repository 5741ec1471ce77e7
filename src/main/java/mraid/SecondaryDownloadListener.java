/*
 * Re-reads the cached VPAID template into MraidScriptResource.vpaidHtml when its download
 * finishes; progress is ignored and a failure is only logged.
 */
package mraid;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import app.network.tasks.DownloadFileTask;

/** The secondary (VPAID) template arrived: it is read in for the next ad. */
public class SecondaryDownloadListener implements DownloadFileTask.DownloadListener {
    @Override
    public void onProgress(double progress) {
    }

    @Override
    public void onSuccess(Object path) {
        LogFileWriter.logDebug("secondary template downloaded: " + path);
        // Without a manager context the reload is skipped and vpaidHtml keeps its previous value.
        if (TellalinManager.getInstance().getContext() != null) {
            MraidScriptResource.loadResources(TellalinManager.getInstance().getContext());
        }
    }

    @Override
    public void onFailure(Object error) {
        LogFileWriter.logError("secondary template download failed: " + error);
    }
}

/*
 * Runs when the folder browser's dialog button is clicked. It takes the browser's current path,
 * creates or truncates nimbologs.txt there, and copies LogFileWriter.logFile into it through
 * FileUtils.copyFile. Every failure, including a thrown exception, is only logged, so the dialog
 * gets no result back.
 */
package ads.request;

import android.content.DialogInterface;
import android.util.Log;

import app.log.LogFileWriter;

import java.io.File;

/**
 * Exports the log file to the folder chosen in the folder browser.
 */
public class ExportLogClickListener implements DialogInterface.OnClickListener {

    public final FolderBrowser folderBrowser;

    public ExportLogClickListener(FolderBrowser folderBrowser) {
        this.folderBrowser = folderBrowser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // If the browser's listener field is null, the click does nothing at all.
        if (folderBrowser.listener != null) {
            String chosenPath = this.folderBrowser.currentPath;
            Log.d("[NIMBO-LOG][v8.0.0][p1]", chosenPath);
            if (OfferUtils.isNotEmpty(chosenPath)) {
                try {
                    // The name is fixed, so a repeated export to the same folder overwrites the
                    // earlier copy.
                    File targetFile = new File(chosenPath + "/nimbologs.txt");
                    if (!targetFile.exists() && !targetFile.createNewFile()) {
                        Log.e("[NIMBO-LOG][v8.0.0][p1]", "Could not create target file.. choose a different folder.");
                    } else if (!targetFile.exists() || !FileUtils.copyFile(LogFileWriter.logFile, targetFile)) {
                        Log.d("[NIMBO-LOG][v8.0.0][p1]", "Failed to copy log file");
                    }
                } catch (Exception e) {
                    Log.e("[NIMBO-LOG][v8.0.0][p1]", "Could not export log file", e);
                }
            } else {
                Log.d("[NIMBO-LOG][v8.0.0][p1]", "Invalid chosen directory");
            }
        }
    }
}

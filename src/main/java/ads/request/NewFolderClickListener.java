/*
 * Opens a dialog with a text field when its view is clicked and, on OK, creates one folder of the
 * typed name inside the browser's current path. On success the browser moves into the new folder
 * and refresh lists its contents. Otherwise the failure is only logged and the browser stays where
 * it was; Cancel closes the dialog with no action.
 */
package ads.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import app.log.LogFileWriter;

import java.io.File;

import util.StringJoiner;

/**
 * Asks for a folder name and creates that folder inside the browser's current path.
 */
public class NewFolderClickListener implements View.OnClickListener {
    public final FolderBrowser browser;


    public NewFolderClickListener(FolderBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View v) {
        // Ask for the name of the new folder.
        final EditText input = new EditText(browser.context);
        new AlertDialog.Builder(browser.context)
                .setTitle("New Folder Name")
                .setView(input)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String newFolder = input.getText().toString();
                        // The name is joined as typed; an empty name points at currentPath itself,
                        // which exists, so nothing is created.
                        File folder = new File(browser.currentPath + "/" + newFolder);
                        // mkdir makes a single level and is skipped when the path already exists,
                        // so an existing folder of that name also counts as a failure.
                        boolean ok = !folder.exists() && folder.mkdir();
                        if (ok) {
                            browser.currentPath = StringJoiner.join(browser.currentPath, "/", newFolder).toString();
                            FolderBrowser.refresh(browser);
                        } else {
                            LogFileWriter.logError("Failed to create '" + newFolder + "' folder");
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

}

/*
 * Handles the back key in the folder browser dialog: each key-down moves the browser's current
 * path up to its parent directory and rebuilds the listing. Once the path equals the browser's
 * root path, the key is passed on instead.
 */
package ads.request;

import android.content.DialogInterface;
import android.view.KeyEvent;

import java.io.File;

public class BackKeyListener implements DialogInterface.OnKeyListener {


    public final FolderBrowser folderBrowser;

    public BackKeyListener(FolderBrowser folderBrowser) {
        this.folderBrowser = folderBrowser;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        // Only ACTION_DOWN is acted on, so one press climbs one level rather than reacting to both
        // the down and up events.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            //stop at root directory
            if (this.folderBrowser.currentPath.equals(this.folderBrowser.rootPath)) {
                // Returning false leaves the key unconsumed, so the dialog's own back handling
                // runs at the root.
                return false;
            }

            //get parent and rebuild
            File newPath = new File(this.folderBrowser.currentPath);
            this.folderBrowser.currentPath = newPath.getParent();
            FolderBrowser.refresh(this.folderBrowser);
            return true;
        }

        return false;
    }
}

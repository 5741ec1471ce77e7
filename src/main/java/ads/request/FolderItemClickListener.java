/*
 * Descends into a folder when a dialog list item is tapped. The item's string form is appended to
 * the browser's current path after a slash, and the listing is rebuilt, so items act as names
 * relative to the current path.
 */
package ads.request;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ListView;

public class FolderItemClickListener implements DialogInterface.OnClickListener {

    public final FolderBrowser folderBrowser;

    public FolderItemClickListener(FolderBrowser folderBrowser) {
        this.folderBrowser = folderBrowser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        AlertDialog alert = (AlertDialog) dialog;
        ListView lv = alert.getListView();
        Object dirSelected = lv.getAdapter().getItem(which);
        this.folderBrowser.currentPath = this.folderBrowser.currentPath + "/" + dirSelected;

        FolderBrowser.refresh(this.folderBrowser);
    }
}

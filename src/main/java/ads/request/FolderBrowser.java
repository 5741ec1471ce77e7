/*
 * Holds the state of a folder picker: the current path, the folder names listed for it, and the
 * adapter and path label that show them. listSubdirectories reads the file system for one path.
 * refresh copies that result into entries, shows the path and notifies the adapter, so callers
 * change currentPath first and then call refresh.
 */
package ads.request;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.log.LogFileWriter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FolderBrowser {

    public final Context context;
    public final FolderBrowserListener listener;
    public ArrayAdapter<String> adapter;
    public List<String> entries;
    public TextView pathView;
    public String title;
    public String currentPath;
    /** The top folder; the back key does not leave it. */
    public String rootPath;

    public FolderBrowser(Context context, FolderBrowserListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Needs entries, pathView and adapter already assigned; entries is cleared and refilled in
     * place, so the list object itself stays the same.
     */
    public static void refresh(FolderBrowser browser) {
        browser.entries.clear();
        browser.entries.addAll(browser.listSubdirectories(browser.currentPath));
        browser.pathView.setText(browser.currentPath);
        browser.adapter.notifyDataSetChanged();
    }

    public final List<String> listSubdirectories(String path) {
        final List<String> entries = new ArrayList<String>();
        try {
            final File dir = new File(path);
            if (dir.exists() && dir.isDirectory()) {
                // If listFiles returns null the loop throws and the catch logs it; the still-empty
                // list is then sorted and returned, as it is for a missing path or a plain file.
                for (File f : dir.listFiles()) {
                    if (f.isDirectory() && !f.isHidden()) {
                        entries.add(f.getName());
                    }
                }
            }
        } catch (Exception e) {
            LogFileWriter.logError("Exception in getting files while exporting log ");
            LogFileWriter.logException("", e);
        }
        Collections.sort(entries, new NameComparator());
        return entries;
    }


    public interface FolderBrowserListener {
    }
}

/*
 * Unpacks every entry of a zip file into a library folder, creating the folder and any subfolders
 * first. Each entry's resolved path is checked to lie under the folder before anything is written.
 * Any failure ends the unpacking with an IOException, and files already written stay in place.
 */
package ads.request;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Unpacks the downloaded gesture data zip into the gesture library folder. */
public class GestureFetcher {
    public final String zipPath;
    public final String libraryPath;

    public GestureFetcher(String zipPath, String libraryPath) {
        this.zipPath = zipPath;
        this.libraryPath = libraryPath;
    }

    public void load() throws IOException {
        File folder = new File(libraryPath);
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("could not create " + folder);
        }
        // The trailing separator makes the prefix check match only real children, so a sibling
        // such as "lib2" does not pass for "lib".
        String root = folder.getCanonicalPath() + File.separator;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(folder, entry.getName());
                // an entry that points outside the folder is refused
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries may come without their directory entries, so the parent folders are made
                // here.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    // Reads until read returns -1 at the entry's end, writing only the n bytes
                    // each read filled.
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}

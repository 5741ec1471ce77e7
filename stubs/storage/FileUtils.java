/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package storage;

import java.io.FileOutputStream;
import java.io.IOException;

public final class FileUtils {
    /** Writes the bytes to the file at the path; returns how many were written. */
    public static int writeBytes(byte[] bytes, String path) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
        }
        return bytes.length;
    }
}

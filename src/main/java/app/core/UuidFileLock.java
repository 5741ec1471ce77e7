/*
 * Marks a file as claimed by writing a random UUID to it once. create writes only when read finds
 * no non-empty content, deletes the file if writing fails, and rereads to confirm; read returns
 * null for a missing, empty or unreadable file.
 */
package app.core;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.UUID;

import javax.annotation.Nullable;

public final class UuidFileLock {
    public final File file;
    
      public UuidFileLock(File file) {
        this.file = file;
    }

    public synchronized boolean create() {
        if (read() != null)
            return false;

        try {
            String uuid = UUID.randomUUID().toString();
            FileOutputStream stream = new FileOutputStream(file);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(stream, Charsets.UTF_8);
                writer.write(uuid);
                // The flush is needed because only the underlying stream is closed, so characters
                // buffered in the writer would otherwise be lost.
                writer.flush();
            } finally {
                Closeables.closeQuietly(stream);
            }
        } catch (IOException ex) {
            // Remove the partly written file and report failure.
            file.delete();
            return false;
        }

        return read() != null;
    }

    @Nullable
    public String read() {
        if (file.exists()) {
            try {
                String content = FileUtils.readFileToString(file, Charsets.UTF_8);
                if (content.length() > 0)
                    return content;
            } catch (IOException ex) {
            }
        }
        return null;
    }
}

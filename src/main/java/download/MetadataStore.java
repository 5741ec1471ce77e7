/*
 * Keeps a JSON object of metadata in a metadata.json file inside the given directory. The file is
 * created holding an empty object the first time it is needed. Each read or change loads or
 * rewrites the whole file.
 */
package download;

import java.io.BufferedReader;
import java.io.FileReader;

import storage.FileUtils;

import org.json.JSONObject;

public class MetadataStore {

    public String directory;

    public MetadataStore(String dir) {
        this.directory = dir;
    }

    /**
     * Holding the lock across the read and the write keeps two concurrent removeKey calls from
     * interleaving.
     */
    public synchronized boolean removeKey(String key) throws Exception {
        JSONObject metadata = readMetadata();
        if (!metadata.has(key)) {
            // Removing an absent key counts as success and leaves the file untouched.
            return true;
        }
        metadata.remove(key);
        return writeMetadata(metadata);
    }

    public final StoredFile getMetadataFile() throws Exception {
        StoredFile metadataFile = new StoredFile(directory, "metadata.json");
        if (!metadataFile.exists()) {
            FileUtils.writeBytes(new JSONObject().toString().getBytes(), metadataFile.getPath());
        }
        return metadataFile;
    }

    public synchronized JSONObject readMetadata() throws Exception {
        StoredFile file = getMetadataFile();
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = new BufferedReader(new FileReader(file));
        String line = null;
        while ((line = reader.readLine()) != null) {
            builder.append(line).append('\n');
        }
        reader.close();
        return new JSONObject(builder.toString());
    }

    public final boolean writeMetadata(JSONObject metadata) throws Exception {
        return FileUtils.writeBytes(metadata.toString().getBytes(), getMetadataFile().getPath()) != 0;
    }
}

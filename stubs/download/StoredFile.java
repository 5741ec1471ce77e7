/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package download;

import java.io.File;

/** A file the download manager keeps. */
public class StoredFile extends File {
    public StoredFile(String directory, String name) {
        super(directory, name);
    }
}

/* Stand-in for Crashlytics' file store under the renamed name app/ads/mediation/CallbackDispatcher uses (not served). */
package core;

import java.io.File;

/** Where the crash files go. */
public class ClientFactory {
    public final Object owner;
    public File directory = new File(System.getProperty("java.io.tmpdir"));

    public ClientFactory(Object owner) {
        this.owner = owner;
    }

    public File getDirectory() {
        return directory;
    }
}

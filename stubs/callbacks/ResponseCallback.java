/* Stand-in for IronSource's mediation SDK (an ad service, not rebuilt) (not served): only the members the project's IronSource pieces use. */
package callbacks;

import ads.model.SdkError;
import download.StoredFile;

/** Told when a download finished or failed. */
public interface ResponseCallback {
    void onSuccess(StoredFile file);

    void onError(StoredFile file, SdkError error);
}

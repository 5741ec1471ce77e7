/*
 * Sends the ad response's after-load tracking URLs once a load ends, filling in how long the load
 * took and how it ended. loadStartTime must be set from SystemClock.uptimeMillis() when the load
 * starts; while it is null, nothing is sent. mapErrorCode turns the error into a result code,
 * which picks the result name filled into each URL.
 */
package ads.mopub;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import util.AttributeTypeResolver;

import com.mopub.common.Preconditions;
import com.mopub.mobileads.MoPubError;
import com.mopub.network.AdResponse;
import com.mopub.network.TrackingRequest;

import java.util.ArrayList;
import java.util.List;

public class AfterLoadTracker {

  public AdResponse adResponse;
  public Long loadStartTime = null;

  public AfterLoadTracker(AdResponse adResponse) {
    Preconditions.checkNotNull(adResponse);
    this.adResponse = adResponse;
  }

  public void trackAfterLoad(final Context context, final MoPubError moPubErrorCode) {
    if (context == null || loadStartTime == null) {
      return;
    }
    final int errorCode = mapErrorCode(moPubErrorCode);

    List<String> afterLoadUrls =
        replaceLoadMacros(adResponse.getAfterLoadUrls(), AttributeTypeResolver.loadResultName(errorCode));
    TrackingRequest.makeTrackingHttpRequest(afterLoadUrls, context);
  }

  /**
   * Null and error code 0 both map to 1, codes 1 and 2 map to 2 and 3, and any other code maps to
   * 4.
   */
  public final int mapErrorCode(final MoPubError moPubErrorCode) {
    if (moPubErrorCode == null) return 1;

    switch (moPubErrorCode.getIntCode()) {
      case 0:
        return 1;

      case 1:
        return 2;

      case 2:
        return 3;

      default:
        return 4;
    }
  }

  /**
   * Returns null for a null or empty list or an unset start time. Otherwise both macros in each
   * URL are replaced: with start 1000 and now 1450, %%LOAD_DURATION_MS%% becomes 450, and the
   * result name is URL-encoded for %%LOAD_RESULT%%.
   */
  public final List<String> replaceLoadMacros(List<String> urlTemplate, String loadResultValue) {
    if (urlTemplate == null || urlTemplate.isEmpty() || loadStartTime == null) {
      return null;
    }
    List<String> processedURLList = new ArrayList<String>();
    for (String url : urlTemplate) {
      processedURLList.add(
          url.replace(
                  "%%LOAD_DURATION_MS%%",
                  String.valueOf(SystemClock.uptimeMillis() - loadStartTime.longValue()))
              .replace("%%LOAD_RESULT%%", Uri.encode(loadResultValue)));
    }
    return processedURLList;
  }
}

/*
 * Callbacks for a banner ad's lifecycle: initialisation and loading, each with success or a
 * failure message, plus clicks.
 */
package ads.listener;

import listeners.AdListener2;

@SuppressWarnings("unused")
public interface BannerListener extends AdListener2 {

    void onBannerInitSuccess();

    void onBannerInitFailed(String errorMessage);

    void onBannerLoadSuccess();

    void onBannerLoadFail(String errorMessage);

    void onBannerClick();

}

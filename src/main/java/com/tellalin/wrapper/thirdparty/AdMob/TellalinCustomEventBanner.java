/*
 * Adapts the Tellalin banner to AdMob's custom event banner interface. requestBannerAd checks the
 * server parameters through AdMobWrapper while the SDK has no ad networks. It then reads the
 * screen id, debug flag and GDPR flag from the same JSON, builds a banner view of the right size
 * and asks TellalinAds to show it, with this object as the delegate. Results come back through the
 * delegate methods: adDisplayedResult and adClicked pass them to the stored AdMob listener on the
 * main thread. Failures and onDestroy tear the banner down through destroyBanner.
 */
package com.tellalin.wrapper.thirdparty.AdMob;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdRequest;
import com.google.android.gms.ads.mediation.customevent.CustomEventBanner;
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.banners.TellalinBannerView;

import org.json.JSONObject;

/**
 * TELLALIN Custom event class to handle AdMob with TELLALIN SDK Integration.
 *
 */

@Keep
public class TellalinCustomEventBanner implements CustomEventBanner, TellalinAds.BannerAdDelegate {

  public final String TAG = "TellalinCustomEventBanner";

  /*
   * Banner listener variable to send callbacks to AdMob.
   */
  public CustomEventBannerListener bannerListener = null;

  /*
   * Tellalin Banner view.
   */
  public TellalinBannerView tellalinBannerView;

  /*
   * Variable to store Screen ID.
   */
  public String screenId = "Default";

  // Store whether or not to show the debug logs
  public boolean isDebug = true;

  // Store whether the banner is loaded or not
  public boolean isBannerLoaded = false;

  @Override
  public void onDestroy() {

    if (isDebug) {
      Log.i(TAG, " Destroy called");
    }
    destroyBanner();
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onResume() {
  }

  @Override
  public void adCachingResult(String adId, boolean isSucessfullyCached, double finalAdFillRate, String errorMessage) {
  }

  @Override
  public void adClicked(String adId) {
    if (isDebug) {
      Log.i(TAG, " Banner clicked" + adId);
    }
    if (bannerListener != null) {
      // The click is posted to the main looper, so AdMob's listener runs on the main thread
      // whatever thread delivered the callback.
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          bannerListener.onAdClicked();
        }
      });
    }
  }

  @Override
  public void adClosed(String adId, boolean wasCalledAutomatically) {
  }

  @Override
  public void adDisplayedResult(String adId, final boolean success, final String message) {
    // While the shared isSDKInitializing flag is set, every display result is reported as no fill
    // and the banner is destroyed. The flag is cleared only once the SDK has ad networks, and even
    // then this result still fails, so only later requests can succeed.
    if (AdMobWrapper.isSDKInitializing) {
      if (AdMobWrapper.isSDKInitialized()) {
        AdMobWrapper.isSDKInitializing = false;
      }
      if (isDebug) {
        Log.d(TAG, "TELLALIN SDK was initializing.Ignoring Ad request");
      }

      destroyBanner();
      bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
      return;
    }

    if (bannerListener != null) {
      new Handler(Looper.getMainLooper()).post(new Runnable() {
        @Override
        public void run() {
          if (success) {
            // isBannerLoaded makes onAdLoaded fire once per request; requestBannerAd resets it
            // before each showAd.
            if (!isBannerLoaded) {
              if (isDebug) {
                Log.i(TAG, " Banner loaded");
              }
              isBannerLoaded = true;
              bannerListener.onAdLoaded(tellalinBannerView);
            }
          } else {

            if (isDebug) {
              Log.i(TAG, " Banner load failed " + message);
            }
            bannerListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            destroyBanner();
          }
        }
      });
    }
  }

  @Override
  public void adGratified(String adId, double targetCoins) {
  }

  @Override
  public void bannerCollapsed(String s) {
  }

  @Override
  public void bannerExpanded(String s) {
  }

  @Override
  public void bannerResized(String s) {
  }

  @Override
  public void requestBannerAd(Context context, CustomEventBannerListener listener, String serverParameter, AdSize size, MediationAdRequest adRequest, Bundle customEventExtras) {
    try {
      // Parameters are validated only before the SDK has ad networks. After that, a request goes
      // ahead even with empty server parameters, and screenId stays at its previous value
      // ("Default" on a new instance).
      if (!AdMobWrapper.isSDKInitialized()) {
        if (!AdMobWrapper.checkParameters(context, serverParameter)) {
          if (listener != null) {
            listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
          }
          return;
        }
      }

      if (isDebug) {
        Log.i(TAG, "Request Banner from wrapper :" + this.toString());
      }

      // Get Screen Id from Server Parameter
      try {
        if (!TextUtils.isEmpty(serverParameter)) {
          JSONObject serverJson = new JSONObject(serverParameter);
          // A missing SCREEN key gives an empty id here; DBG defaults to true and GDPR to false.
          screenId = serverJson.optString("SCREEN", "").trim();
          isDebug = serverJson.optBoolean("DBG", true);
          AdMobWrapper.isGDPRApplicable = serverJson.optBoolean("GDPR", false);
        }

      } catch (Throwable t) {
        if (isDebug) {
          Log.e(TAG, " Failed to parse server parameters: " + serverParameter);
        }
      }

      // The listener is stored before showAd, so delegate callbacks fired during the request can
      // reach it.
      bannerListener = listener;

      TellalinAds.Debugging.shouldDebug(context, isDebug);

      tellalinBannerView = new TellalinBannerView(context);
      // Need to give correct sized layout to AdMob
      int width = (size.getWidth() != AdSize.FULL_WIDTH) ? dpToPx(context, size.getWidth()) : RelativeLayout.LayoutParams.MATCH_PARENT;
      // FULL_WIDTH becomes MATCH_PARENT and AUTO_HEIGHT becomes 50 dp; other sizes are converted
      // from dp to px. For example, 320x50 at density 2 gives 640x100 px.
      int height = (size.getHeight() == AdSize.AUTO_HEIGHT) ? dpToPx(context, 50) : dpToPx(context, size.getHeight());

      android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(width, height);
      tellalinBannerView.setLayoutParams(params);
      // This runs after the GDPR flag has been parsed above, so consent follows this request's
      // parameter.
      AdMobWrapper.setGDPR(context);
      isBannerLoaded = false;
      TellalinAds.showAd(screenId, this, tellalinBannerView);
    } catch (Throwable t) {
      if (isDebug) {
        Log.e(TAG, "Failed to load banner", t);
      }

      // Any exception in the request is reported as an invalid request, and the partly built
      // banner is destroyed.
      if (listener != null) {
        listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
      }
      destroyBanner();
    }
  }

  // Convert DP to PX
  private int dpToPx(Context context, int size) {
    try {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      WindowManager windowmanager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
      // With no window manager this returns -1, which is MATCH_PARENT as a layout size. Results
      // under 1 px are raised to 1, and on an exception the dp value is returned unconverted.
      if (windowmanager == null) {
        return -1;
      }

      Display display = windowmanager.getDefaultDisplay();
      display.getMetrics(displayMetrics);
      float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, displayMetrics);
      if (px < 1) {
        px = 1;
      }
      return (int) px;
    } catch (Throwable t) {
      if (isDebug) {
        Log.e(TAG, "Failed to get dptopx", t);
      }
    }

    return size;
  }

  private void destroyBanner() {
    // Destroy banner if bannerView has been used.
    if (tellalinBannerView != null) {
      if (isDebug) {
        Log.i(TAG, " Destroy banner ad");
      }
      TellalinAds.destroyBanner(tellalinBannerView);
      tellalinBannerView = null;
    }
  }

}

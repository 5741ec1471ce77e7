package com.tellalin.wrapper.thirdparty.AdMob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.tellalin.TellalinAds;

import app.core2.TellalinManager;

import org.json.JSONObject;

/**
 * Tellalin's AdMob wrapper class
 *
 *
 */

@Keep
public class AdMobWrapper {
  public static boolean isSDKInitializing = true;

  public static final String TAG = "AdMobWrapper";

  /*
   * Variable to store Tellalin appId.
   */
  public static String appId = "";
  /*
   * Variable to store Tellalin secKey.
   */
  public static String secKey = "";
  /*
   * Variable to store status of GDPR applicability and consent from App.
   */
  public static boolean isGDPRApplicable = false;

  public static boolean isSDKInitialized() {
    // Initialization counts as done once at least one ad network is known to the manager.
    return TellalinManager.getInstance().adNetworks != null && TellalinManager.getInstance().adNetworks.size() > 0;
  }

  /**
   * func : checkParameters() : checks for appId, seckey and Screen Id available or not. param Context Activity
   * Context return boolean : false if any required parameter is missing true otherwise.
   */
  public static boolean checkParameters(Context context, String serverParameters) {
    String screenString = "";
    String errorMessage;
    boolean retVal; // Return value if is ad can be requested or not
    // Always true here, so only the context and parameter checks can fail.
    if (AdMobWrapper.isConsentSDKAvailable()) {
      if (context instanceof Activity) {
        try {
          if (!TextUtils.isEmpty(serverParameters)) {
            JSONObject serverJson = new JSONObject(serverParameters);
            // Server parameters are a JSON object with SCREEN, APPID and SECKEY keys; a missing
            // key reads as an empty string and fails the check below.
            screenString = serverJson.optString("SCREEN", "").trim();
            appId = serverJson.optString("APPID", "").trim();
            secKey = serverJson.optString("SECKEY", "").trim();
            // A missing TPID falls back to "12345".
            String tpid = serverJson.optString("TPID", "12345").trim();
            TellalinAds.setTellalinConfig(appId, secKey, (Activity) context);
            TellalinAds.setThirdPartyUserId(tpid);
          }
        } catch (Throwable t) {
          Log.e(TAG, " Failed to parse server parameters: " + serverParameters);
        }

        // appId and secKey are static, so values kept from an earlier parse can pass this check
        // when the current parameters are empty or malformed, while screen must be present on each
        // call.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secKey) || TextUtils.isEmpty(screenString)) {
          retVal = false;
          errorMessage = " Invalid Tellalin app details. Abort request";
        } else {
          retVal = true;
          errorMessage = null;
        }
      } else {
        retVal = false;
        errorMessage = " Invalid Activity context, Abort request";
      }
    } else {
      retVal = false;
      errorMessage = "AdMob consent sdk not available.";
    }
    if (!retVal) {
      Log.e(TAG, errorMessage);
    }
    return retVal;
  }

  public static synchronized boolean isConsentSDKAvailable() {
    return true;
  }

  /**
   * Gets user consent status for GDPR regulations.
   *
   * @param context Activity Context
   */
  public static void setGDPR(Context context) {
    Log.d(TAG, "GDPR Check " + isGDPRApplicable);
    if (isGDPRApplicable) {
      TellalinAds.ConsentInfo consentInfo;
      if (AdMobWrapper.isConsentSDKAvailable()) {
        // Fetch and check consent status
        ConsentInformation googleInformation = ConsentInformation.getInstance(context);
        ConsentStatus status = googleInformation.getConsentStatus();
        // Only the two known statuses map to consent; any other status returns without sending
        // consent info.
        if (ConsentStatus.NON_PERSONALIZED == status) {
          consentInfo = new TellalinAds.ConsentInfo();
          consentInfo.setGDPRApplicable(true);
          consentInfo.setGDPRConsentAvailable(false);
        } else if (ConsentStatus.PERSONALIZED == status) {
          consentInfo = new TellalinAds.ConsentInfo();
          consentInfo.setGDPRApplicable(true);
          consentInfo.setGDPRConsentAvailable(true);
        } else
          return;
      } else {
        // Not reachable while isConsentSDKAvailable always returns true.
        consentInfo = new TellalinAds.ConsentInfo();
        consentInfo.setGDPRApplicable(true);
        consentInfo.setGDPRConsentAvailable(false);
      }
      TellalinAds.setDataAccessConsent(consentInfo);
    }
  }

}

package com.mopub.mobileads;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.tellalin.TellalinAds;

import java.util.Map;

/**
 * Tellalin's MoPub wrapper class: the checks and the GDPR state the MoPub adapters share, as
 * AdMobWrapper is for the AdMob adapters. MoPub hands the publisher's GDPR answer in the server
 * extras TELLALIN_GDPR_APPLICABLE and TELLALIN_GDPR_CONSENT ("true" or "false").
 */
@Keep
public class MoPubWrapper {
    public static final String TAG = "MoPubWrapper";

    /** The SDK version the adapters are written for; an SDK of another major version may not work with them. */
    public static final String ADAPTER_SDK_VERSION = "8.0.0";

    /**
     * These flags are static and shared by all adapters; the last initGDPR call sets them.
     */
    public static boolean isGDPRApplicable = false;

    public static boolean isGDPRConsentAvailable = false;

    public static boolean isTellalinSDKAvailable() {
        try {
            // Catching Throwable also treats link errors from a missing class as an absent SDK.
            Class.forName("com.tellalin.TellalinAds");
            return true;
        } catch (Throwable t) {
            Log.e(TAG, "Tellalin SDK not found");
            return false;
        }
    }

    public static boolean isTellalinSDKVersionCompatible() {
        String sdkVersion = TellalinAds.getSDKVersion();
        // Only the major parts are compared: "8.3.1" matches "8.0.0", but "9.0.0" does not.
        return sdkVersion.split("\\.")[0].equals(ADAPTER_SDK_VERSION.split("\\.")[0]);
    }

    /** The extras give the Tellalin app id and secret key, neither of them empty. */
    public static boolean extrasAreValid(Map<String, String> serverExtras) {
        return serverExtras != null && !TextUtils.isEmpty(serverExtras.get("TELLALIN_APP_ID"))
                && !TextUtils.isEmpty(serverExtras.get("TELLALIN_SEC_KEY"));
    }

    /** Reads the publisher's GDPR answer from the server extras; a missing value reads as false. */
    public static void initGDPR(Map<String, String> serverExtras) {
        // Unlike extrasAreValid, this needs non-null extras.
        isGDPRApplicable = isTrue(serverExtras.get("TELLALIN_GDPR_APPLICABLE"));
        isGDPRConsentAvailable = isTrue(serverExtras.get("TELLALIN_GDPR_CONSENT"));
    }

    /** Hands the GDPR answer to the SDK, where GDPR applies. */
    public static void setGDPR() {
        Log.d(TAG, "GDPR Check " + isGDPRApplicable);
        // When GDPR doesn't apply, nothing is sent, so any consent set earlier stays.
        if (isGDPRApplicable) {
            TellalinAds.ConsentInfo consentInfo = new TellalinAds.ConsentInfo();
            consentInfo.setGDPRApplicable(true);
            consentInfo.setGDPRConsentAvailable(isGDPRConsentAvailable);
            TellalinAds.setDataAccessConsent(consentInfo);
        }
    }

    private static boolean isTrue(String value) {
        // Case and surrounding spaces are ignored: " TRUE " counts, but "1" or "yes" does not.
        return !TextUtils.isEmpty(value) && value.trim().equalsIgnoreCase("true");
    }
}

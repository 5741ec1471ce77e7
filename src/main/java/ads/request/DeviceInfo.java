/*
 * Static helpers that report device, network, screen and location facts, mostly as strings.
 * Location state lives in shared static fields: getLastLocation and the listener registered by
 * requestLocationUpdates both write lastLocation. The listener forwards fixes only while
 * locationActive is true and unregisters itself on the first fix after it turns false. The package
 * name and location access return nothing when consent is GDPR-restricted. Most methods catch
 * failures and fall back to "", "unknown", "Unknown" or false instead of throwing.
 */
package ads.request;

import app.vast.LogHelper;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tellalin.sdk.ar.viewer.TellalinARDirector;

import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONObject;

import app.core2.TellalinManager;
import app.log.LogFileWriter;
import location.LocationCallback;
import settings.PreferenceWriter;
import settings.SettingsStore;

public class DeviceInfo {

    /**
     * This field keeps its last value when a later lookup fails, so callers can receive an older
     * fix.
     */
    public static Location lastLocation;
    /**
     * Once set, this field stops requestLocationUpdates from registering another listener.
     */
    public static LocationListener locationListener;
    public static LocationManager locationManager;
    /**
     * Read by the listener: while true, fixes go to the callback; once false, the next fix
     * unregisters the listener. Nothing in this class sets it.
     */
    public static boolean locationActive;

    /**
     * Geocoder.getFromLocation blocks while it resolves, so a caller on the main thread waits for
     * it. The result is "{}" when no address is found.
     */
    public static String reverseGeocode(final Context context, final Location location) {
        final JSONObject locationJson = new JSONObject();
        try {
            Geocoder geocoder;
            List<Address> addresses;
            geocoder = new Geocoder(context, Locale.getDefault());
            // The last argument asks for at most one address.
            addresses = geocoder.getFromLocation(location.getLatitude(),
                    location.getLongitude(), 1);
            // Try to parse the address list
            if (null != addresses && addresses.size() > 0) {
                // Get the first address
                final Address address = addresses.get(0);
                if (address != null) {
                    // org.json drops a key whose value is null, so address fields that are missing
                    // do not appear in the JSON.
                    locationJson.put("pin", address.getPostalCode());
                    locationJson.put("country", address.getCountryName());
                    locationJson.put("countryCode", address.getCountryCode());
                    locationJson.put("state", address.getAdminArea());
                    locationJson.put("city",
                            address.getLocality());
                    locationJson.put("locality",
                            address.getSubLocality());
                    locationJson.put("area",
                            address.getSubAdminArea());
                    LogFileWriter.logInfo(address.toString());
                    LogFileWriter.logInfo(locationJson.toString());
                }
            }
        } catch (Exception e) {
            // Any keys put before a failure stay in the returned JSON.
            LogFileWriter.logException("", e);
        }
        return locationJson.toString();
    }

    /**
     * The first call stores a random UUID in preferences, and later calls return the same value.
     * An empty stored value counts as missing and is replaced.
     */
    public static String getAppUuid(final Context context) {
        final SettingsStore settings = SettingsStore.getInstance(context);
        String appUuid = settings.preferences.getString("app_uuid", "");
        if (!OfferUtils.isNotEmpty(appUuid)) {
            appUuid = UUID.randomUUID().toString();
            PreferenceWriter.putString(settings.preferences, "app_uuid", appUuid);
        }
        return appUuid;
    }

    /**
     * Only the network provider's last known fix is read. Without permission, or on failure, the
     * previous value of lastLocation is returned, which may be null.
     */
    @SuppressLint("MissingPermission")
    public static Location getLastLocation(final Context context) {
        try {
            if (hasLocationPermission(context)) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    try {
                        // If this throws, the assignment does not happen and lastLocation keeps
                        // its earlier value.
                        lastLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    } catch (Exception e) {
                        LogFileWriter.logException("", e);
                    }
                    if (lastLocation != null) {
                        LogFileWriter.logInfo("Last Location " + lastLocation.toString() + ": Longitude: " + lastLocation.getLongitude() + " Latitude: " + lastLocation.getLatitude());
                    }
                }
            }
        } catch (final Throwable t) {
            LogFileWriter.logException("Error in getting location", t);
        }
        return lastLocation;
    }

    /**
     * Returns "" when there is no connectivity service, and "offline" with no connected network.
     * Other network types, such as Ethernet, and any caught exception give "unknown".
     */
    public static String getConnectionType(final Context context) {
        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return "";

            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnected()) {
                return "offline";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "cell";
            } else if (Build.VERSION.SDK_INT >= 8 &&
                    activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX) {
                return "wimax";
            }
        } catch (Throwable e) {
            LogFileWriter.logException("", e);
        }

        return "unknown";
    }
    public static String getMobileNetworkGeneration(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager == null) return "";
            // The telephony type is read before the Wi-Fi check, so an exception here returns ""
            // even on Wi-Fi.
            int networkType = telephonyManager.getNetworkType();
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return "";

            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null ) {
                int type = activeNetwork.getType();
                // An active Wi-Fi network wins over the cellular type, giving "Wifi".
                if (type == ConnectivityManager.TYPE_WIFI)
                    return "Wifi";
            }

            // Types not listed here, including anything newer than LTE, map to "Unknown".
            switch (networkType) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return "2G";

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return "3G";

                case TelephonyManager.NETWORK_TYPE_LTE:
                    return "4G";

                default:
                    return "Unknown";
            }
        } catch (Exception e) {
            LogFileWriter.logException("", e);
        }
        return "";
    }
	public static String getAppPackageName(final Context context) {
        // Under GDPR restriction the package name is withheld as "".
        if (TellalinManager.getInstance().consentInfo.isGDPRRestricted()) return "";
        final String packageName = context.getPackageName();
        return packageName != null ? packageName : "";
    }

    /**
     * Needs both no GDPR restriction and at least one of the coarse or fine location permissions.
     */
    public static boolean hasLocationPermission(final Context ctx) {
        return !TellalinManager.getInstance().consentInfo.isGDPRRestricted() && (
                hasPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        || hasPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION));
    }

    /**
     * True only for a connected Wi-Fi or mobile network, or WiMAX when SDK_INT is 8 or higher.
     * Other types and exceptions give false.
     */
    public static boolean isNetworkConnected(final Context context) {
        try {
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) return false;
            final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()) {
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    return true;
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return true;
                } else return Build.VERSION.SDK_INT >= 8 &&
                        activeNetwork.getType() == ConnectivityManager.TYPE_WIMAX;
            }
        } catch (Exception ex) {
            LogFileWriter.logException("", ex);
        }
        return false;
    }

    /**
     * Only the first character changes: "hello" gives "Hello", "Hello" is returned as is, and null
     * or "" gives "".
     */
    public static String capitalize(String str) {
        if (str == null || str.length() == 0) return "";
        final char first = str.charAt(0);
        if (Character.isUpperCase(first)) {
            return str;
        } else {
            return Character.toUpperCase(first) + str.substring(1);
        }
    }

    /**
     * During an IPC call, checkCallingOrSelfPermission also grants when the calling process holds
     * the permission.
     */
    public static boolean hasPermission(final Context ctx, final String permission) {
        final int res = ctx.checkCallingOrSelfPermission(permission);
        return res == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestLocationUpdates(final Context context, final LocationCallback callback) {
        try {
            if (hasLocationPermission(context)) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                // Once the field is set, later calls do nothing, even with a different callback.
                if (locationListener == null) {
                    // requestLocationUpdates without a looper argument needs a looper on the
                    // calling thread, so registration is posted to the main thread.
                    final Handler mainHandler = new Handler(context.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        @SuppressLint("MissingPermission")
                        public void run() {
                            locationListener = new LocationListener() {
                                @Override
                                public void onLocationChanged(final Location location) {
                                    if (location == null) return;
                                    LogFileWriter.logInfo("onLocationChanged " + location.toString() + ":" + location.getLongitude() + location.getLatitude());
                                    lastLocation = location;
                                    if (callback != null && locationActive) {
                                        callback.onLocationChanged(location);
                                    }
                                    if (!locationActive) {
                                        try {
                                            locationManager.removeUpdates(this);
                                        } catch (Exception e) {
                                            LogFileWriter.logError("Could not remove the location listener");
                                        }
                                    }
                                }

                                @Override
                                public void onProviderDisabled(final String provider) {
                                    LogHelper.logConcat("onProviderDisabled", provider);
                                }

                                @Override
                                public void onProviderEnabled(final String provider) {
                                    LogHelper.logConcat("onProviderEnabled", provider);
                                }

                                @Override
                                public void onStatusChanged(final String provider, final int status, final Bundle extras) {
                                    LogHelper.logConcat("onStatusChanged", provider);
                                }
                            };
                            try {
                                // Asks for updates at most every 120000 ms (2 minutes), and only
                                // after the device moves at least 500 metres.
                                locationManager.requestLocationUpdates(
                                        LocationManager.NETWORK_PROVIDER, 120000,
                                        500, locationListener);
                            } catch (Exception e) {
                                LogFileWriter.logException("", e);
                            }
                        }
                    });
                }
            }
        } catch (final Throwable t) {
            LogFileWriter.logException("Error in getting location", t);
        }
    }

    /**
     * The class lookup makes a missing AR module end in the catch and return false, rather than
     * failing where TellalinARDirector is used.
     */
    public static boolean isArCoreSupported(Context context) {
        try {
            Class.forName("com.tellalin.sdk.ar.viewer.TellalinARDirector");
            return TellalinARDirector.getInstance().checkARCoreSupported(context);
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static String getDeviceType(Context context) {
        // Masked screen sizes LARGE and XLARGE count as a tablet; SMALL, NORMAL and undefined
        // count as a phone.
        if ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            //Tablet
            return "Tablet";
        } else {
            //Phone
            return "Phone";
        }
    }

    public static boolean isExternalStorageMounted() {
        // True only when the external storage state is exactly MEDIA_MOUNTED, so read-only storage
        // gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The dpi float is turned into text with plain string conversion, so 403.0 becomes "403.0".
     */
    public static String getScreenXdpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) return "";
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.xdpi + "";
    }

    public static String getScreenYdpi(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) return "";
        wm.getDefaultDisplay().getMetrics(metrics);
        return metrics.ydpi + "";
    }

    public static String getScreenHeightPixels(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) return "";
        wm.getDefaultDisplay().getMetrics(metrics);
        // A height of 1920 pixels gives "1920".
        return StringAppender.concat("", metrics.heightPixels);
    }

    public static String getScreenWidthPixels(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (null == wm) return "";
        wm.getDefaultDisplay().getMetrics(metrics);
        return StringAppender.concat("", metrics.widthPixels);
    }

    /**
     * Maps the density scale to a bucket name, for example 1.5 gives "HDPI" and 2.75 gives
     * "XXHDPI". Values of 0 or below, or above 4, fall through to "UNKNOWN".
     */
    public static String getDensityBucket(Context context) {
        // Upper bounds are inclusive, so 2.0 gives "XHDPI" and 3.0 gives "XXHDPI".
        float density = context.getResources().getDisplayMetrics().density;
        if (density > 0 && density <= 0.75) {
            return "LDPI";

        } else if (density > 0.75 && density <= 1) {
            return "MDPI";

        } else if (density > 1 && density <= 1.5) {
            return "HDPI";

        } else if (density > 1.5 && density <= 2) {
            return "XHDPI";

        } else if (density > 2 && density <= 3) {
            return "XXHDPI";

        } else if (density > 3 && density <= 4) {
            return "XXXHDPI";

        } else {
            return "UNKNOWN";
        }
    }
}

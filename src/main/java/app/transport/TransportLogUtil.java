/*
 * Static helpers that send Android log calls under tags built by buildTag, plus string
 * interleaving, version-aware color lookup and integer clamping.
 */
package app.transport;

import android.content.Context;
import android.util.Log;

import app.core2.StringFormat;

import platform.PlatformUtil;

public class TransportLogUtil {
    public static void logError(String tag, String logMessage, Throwable throwable) {
        Log.e(buildTag(tag), logMessage, throwable);
    }

    public static void logInfo(String tag, String logMessage) {
        Log.i(buildTag(tag), logMessage);
    }

    public static void debugFormat(String tag, String logMessage, Object data) {
        // String.format runs on every call whatever the log level, and it throws if the format
        // specifiers do not match the data.
        Log.d(buildTag(tag), String.format(logMessage, data));
    }

    public static void debugFormatArgs(String tag, String logMessage, Object... data) {
        Log.d(buildTag(tag), String.format(logMessage, data));
    }

    public static String buildTag(String tag) {
        return StringFormat.concat("TransportRuntime.", tag);
    }

    // Alternates the characters of both strings; the first may be one character longer.
    public static String interleave(String str, String str2) {
        // The length difference must be 0 or 1: "abc" with "xy" gives "axbyc", while "ab" with
        // "xyz" throws.
        int length = str.length() - str2.length();
        if (length < 0 || length > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        StringBuilder stringBuilder = new StringBuilder(str.length() + str2.length());
        for (int i = 0; i < str.length(); i++) {
            stringBuilder.append(str.charAt(i));
            if (str2.length() > i) {
                stringBuilder.append(str2.charAt(i));
            }
        }
        return stringBuilder.toString();
    }

    public static int getColorCompat(int id, Context context) {
        // Context.getColor exists from API 23 on; older versions fall back to the Resources
        // method.
        if (PlatformUtil.isAtLeastM()) {
            return context.getColor(id);
        }
        return context.getResources().getColor(id);
    }

    public static int clamp(int value, int floor, int ceiling) {
        // Expects floor <= ceiling; otherwise values below floor return floor, e.g. clamp(5, 10,
        // 3) gives 10.
        return value < floor ? floor : value > ceiling ? ceiling : value;
    }
}

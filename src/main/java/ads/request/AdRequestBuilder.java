/*
 * Fills bracketed placeholders in ad-request URLs with device, app, user and ad-response values.
 * buildUrl first substitutes its own SDK_ placeholders (a hashed token, cached offer ids read from
 * the local database, user profile fields). When the consent info reports GDPR restriction it then
 * blanks a set of device query parameters, and finally passes the URL to replaceMacros with no
 * parsed ad. replaceMacros can also be given a parsed VAST response, which enables the ad-specific
 * macros. Most values go through an encoder before insertion, and many consent-dependent fields
 * become empty strings under restriction.
 */
package ads.request;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;

import app.core2.TellalinManager;
import enums.ErrorCode;
import app.log.LogFileWriter;
import app.session.SessionManager;
import settings.SettingsStore;
import app.vast.MessageBuilder;
import app.vast.VastAdParser;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class AdRequestBuilder {

	/**
	 * Trims, then UTF-8 percent-encodes the value. Any exception is logged and yields an empty
	 * string, including the NullPointerException a null argument raises on trim, so the result can
	 * be passed straight to String.replace without a null check.
	 */
	public static String urlEncode(final String original) {
		try {
			final String trimmed = original.trim();
			return URLEncoder.encode(trimmed, "UTF-8");
		} catch (final Exception e) {
			LogFileWriter.logException("Could not add  to request with value ", e);
			return "";
		}
	}

	/**
	 * Handles each macro in a fixed sequence, and each contains check avoids computing values such
	 * as settings, screen size or location for absent macros. The ad-specific macros are handled
	 * only when xml is non-null. [CLIENTUA] gets a fixed player string when xml is null and the
	 * parsed value otherwise. Any macro not listed here is left in the URL unchanged.
	 */
	public static String replaceMacros(final String url, final Context context, final VastAdParser xml) {
		String result = url;

		// Read once, so every consent-dependent macro below uses the same answer.
		final boolean isGdprRestricted = TellalinManager.getInstance().consentInfo.isGDPRRestricted();
		if (result.contains("[BLOCKEDADCATEGORIES]")) {
			result = result.replace("[BLOCKEDADCATEGORIES]", HttpClient.encodeParam(SettingsStore.getInstance(context).getBlockedCategories()));
		}
		if ((xml != null) && (result.contains("[TRANSACTIONID]"))) {
			result = result.replace("[TRANSACTIONID]", HttpClient.encodeParam(xml.trackId));
		}
		if (result.contains("[TIMESTAMP]")) {
			String dateString = "";
			// XXX yields an ISO 8601 offset such as +05:30. If that pattern throws, the fallback Z
			// pattern yields +0530. If both fail, the macro is replaced using an empty date
			// string.
			String dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSXXX";

			try {
				final SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
				format.setTimeZone(TimeZone.getDefault());
				dateString = format.format(new Date());
			} catch (final Throwable e1) {
				LogFileWriter.logError("Could not replace time in proper format");
				try {
					dateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
					final SimpleDateFormat format = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
					format.setTimeZone(TimeZone.getDefault());
					dateString = format.format(new Date());
				} catch (final Throwable e2) {
					LogFileWriter.logError("Could not replace time in proper format");
				}
			}
			result = result.replace("[TIMESTAMP]", HttpClient.encodeParam(dateString));
		}
		if (result.contains("[PLAYERSIZE]")) {
			result = result.replace("[PLAYERSIZE]", HttpClient.encodeParam(DeviceInfo.getScreenWidthPixels(context) + "," + DeviceInfo.getScreenHeightPixels(context)));
		}
		if (result.contains("[CACHEBUSTING]")) {
			// Gives a random integer from 0 to 99999998 (for example, 0.5 from Math.random gives
			// 49999999), with no zero padding; digits need no encoding.
			result = result.replace("[CACHEBUSTING]", Long.toString((long) (Math.random() * 99999999D)));
		}
		if (result.contains("[ADTYPE]")) {
			result = result.replace("[ADTYPE]", "Video");
		}
		if (result.contains("[IFA]")) {
			// Inserted raw without encodeParam, and empty under GDPR restriction.
			result = result.replace("[IFA]", (!isGdprRestricted) ? SettingsStore.getInstance(context).getAdvertisingId() : "");
		}
		if (result.contains("[IFATYPE]")) {
			result = result.replace("[IFATYPE]", "aaid");
		}
		if ((xml == null) && (result.contains("[CLIENTUA]"))) {
			result = result.replace("[CLIENTUA]", HttpClient.encodeParam("SampleAndroidPlayer/8.0.0 SampleVastPlugin/8.0.0"));
		}
		if (result.contains("[SERVERSIDE]")) {
			result = result.replace("[SERVERSIDE]", "0");
		}
		if (result.contains("[DEVICEUA]")) {
			result = result.replace("[DEVICEUA]", HttpClient.encodeParam(System.getProperty("http.agent")));
		}
		if (xml != null) {
			if (result.contains("[UNIVERSALADID]")) {
				result = result.replace("[UNIVERSALADID]", HttpClient.encodeParam(xml.playerName + " " + xml.playerVersion));
			}
			if (result.contains("[SERVERUA]")) {
				result = result.replace("[SERVERUA]", HttpClient.encodeParam(xml.serverUa));
			}
			if (result.contains("[DEVICEIP]")) {
				result = result.replace("[DEVICEIP]", HttpClient.encodeParam(xml.deviceIp));
			}
			if (result.contains("[ADSERVINGID]")) {
				result = result.replace("[ADSERVINGID]", HttpClient.encodeParam(xml.trackId));
			}
			if (result.contains("[OMIDPARTNER]")) {
				result = result.replace("[OMIDPARTNER]", HttpClient.encodeParam(xml.omidPartner));
			}

			if (result.contains("[PLAYERCAPABILITIES]")) {
				result = result.replace("[PLAYERCAPABILITIES]", HttpClient.encodeParam(xml.playerCapability));
			}
			if (result.contains("[INVENTORYSTATE]")) {
				result = result.replace("[INVENTORYSTATE]", HttpClient.encodeParam(xml.inventoryState));
			}
			if (result.contains("[GDPRCONSENT]")) {
				result = result.replace("[GDPRCONSENT]", HttpClient.encodeParam(xml.gdprConsent));
			}
			if (result.contains("[VASTVERSIONS]")) {
				result = result.replace("[VASTVERSIONS]", HttpClient.encodeParam(xml.vastVersions));
			}
			if (result.contains("[APIFRAMEWORKS]")) {
				result = result.replace("[APIFRAMEWORKS]", HttpClient.encodeParam(xml.apiFrameworks));
			}
			if (result.contains("[VERIFICATIONVENDORS]")) {
				result = result.replace("[VERIFICATIONVENDORS]", HttpClient.encodeParam(xml.verificationVendors));
			}
			if (result.contains("[CLIENTUA]")) {
				result = result.replace("[CLIENTUA]", HttpClient.encodeParam(xml.clientUa));
			}
			if (result.contains("[EXTENSIONS]")) {
				result = result.replace("[EXTENSIONS]", HttpClient.encodeParam(xml.supportedExtension));
			}
			if (result.contains("[MEDIAMIME]")) {
				result = result.replace("[MEDIAMIME]", HttpClient.encodeParam(xml.mimeType));
			}
			if (result.contains("[CLICKTYPE]")) {
				result = result.replace("[CLICKTYPE]", HttpClient.encodeParam(xml.clickType));
			}
			// Built outside the [REGULATIONS] check but only used inside it. COPPA comes first, so
			// with both flags the value is COPPA,GDPR, and with neither it is empty.
			final StringBuilder regulations = new StringBuilder();
			if (xml.coppaEnabled) {
				regulations.append("COPPA");
			}
			if (result.contains("[REGULATIONS]")) {
				if (TellalinManager.getInstance().consentInfo.isGDPRApplicable()) {
					if (regulations.length() > 0) {
						regulations.append(",");
					}
					regulations.append("GDPR");
				}
				result = result.replace("[REGULATIONS]", HttpClient.encodeParam(regulations.toString()));
			}
		}
		// Latitude and longitude are joined as, for example, 12.97,77.59. The comma is added only
		// when the builder seeded from latitude is non-empty, so with no last known location both
		// parts stay empty.
		if (result.contains("[LATLONG]") && !isGdprRestricted) {
			final Location location = DeviceInfo.getLastLocation(context);
			String latitude = "";
			String longitude = "";
			if (location != null) {
				latitude = String.valueOf(location.getLatitude());
				longitude = String.valueOf(location.getLongitude());
			}
			final StringBuilder latLon = MessageBuilder.create(latitude);
			if (latLon.length() > 0) {
				latLon.append(",");
			}
			latLon.append(longitude);
			result = result.replace("[LATLONG]", HttpClient.encodeParam(latLon.toString()));
		}
		if (result.contains("[APPBUNDLE]")) {
			result = result.replace("[APPBUNDLE]", HttpClient.encodeParam(DeviceInfo.getAppPackageName(context)));
		}
		if (result.contains("[LIMITADTRACKING]")) {
			// The stored flag is sent as the raw text true or false, and is empty when restricted.
			result = result.replace("[LIMITADTRACKING]", (!isGdprRestricted) ? Boolean.toString(SettingsStore.getInstance(context).limitAdTracking) : "");
		}
		return result;
	}

	/**
	 * The order of steps matters here. The GDPR blanking of named query parameters runs after the
	 * SDK_ values are in place, and replaceMacros then fills the remaining generic macros without
	 * an ad response.
	 */
	public static String buildUrl(final Context context, final String adTagUrl) {
		boolean isRestricted = TellalinManager.getInstance().consentInfo.isGDPRRestricted();

		final String timeStamp = Long.toString(System.currentTimeMillis());
		final String udid = DeviceInfo.getAppUuid(context);
		String token = "";
		try {
			// The token is the MD5 of the udid, the millisecond timestamp and the app key
			// concatenated, and the same timestamp string is sent in [SDK_TIMESTAMP]. If hashing
			// throws, the token stays empty.
			final String hashKey = (udid + timeStamp + TellalinManager.getInstance().appKey);
			LogFileWriter.logDebug("hashKey id " + hashKey);
			token = StringUtils.md5(hashKey);
			LogFileWriter.logDebug("md5_token id " + token);
		} catch (final Exception e3) {
			LogFileWriter.logException("", e3);
		}
		String adTag = adTagUrl.replace("[SDK_TIMESTAMP]", urlEncode(timeStamp))
				.replace("[SDK_APP_ID]", urlEncode(TellalinManager.getInstance().appId))
				.replace("[SDK_UD_ID]", urlEncode(udid)).replace("[SDK_TOKEN]", urlEncode(token));
		// The value is 1 on a Wifi connection (compared case-insensitively) and 0 otherwise, and
		// it is blanked when restricted.
		final String confidenceResult = (DeviceInfo.getConnectionType(context).equalsIgnoreCase("Wifi") ? "1" : "0");
		adTag = adTag.replace("[SDK_RESOLUTION]", (isRestricted) ? "" : urlEncode(confidenceResult));
		final StringBuilder ids = new StringBuilder();
		SQLiteDatabase db = null;
		DatabaseManager.DatabaseHelper databaseHelper = null;
		Cursor c = null;
		try {
			databaseHelper = new DatabaseManager.DatabaseHelper(context);
			db = databaseHelper.getWritableDatabase();

			try {
				// Reads the columns listed in TABLE_COLUMNS[1] of tbl_offer, sorted by use_date in
				// SQLite's default ascending order.
				c = db.query("tbl_offer", DatabaseManager.TABLE_COLUMNS[1], null, null, null, null, "use_date");
			} catch (final Exception e) {
				// a failing query just leaves the id list empty
			}

			if ((c != null) && (c.getCount() > 0)) {
				c.moveToFirst();
				do {
					// Each offer_id is followed by a comma and the last comma is then removed, so
					// ids 4 and 9 give 4,9. The count check guarantees at least one row, so
					// deleteCharAt always has a character to remove.
					ids.append(c.getString(c.getColumnIndex("offer_id")));
					ids.append(",");
				} while (c.moveToNext());
				ids.deleteCharAt(ids.length() - 1); // delete last comma
			}

		} catch (final SQLException e) {
			LogFileWriter.logException("", e);
			LogFileWriter.logError(ErrorCode.ERROR_DATABASE_OPEN.toString());
		} catch (final Exception e) {
			LogFileWriter.logException("", e);
		} finally {
			// The cursor and the helper are closed here whether the read succeeded or threw.
			if (c != null) {
				c.close();
			}
			databaseHelper.close();
		}
		// An empty list, or one left empty by a failed query, is sent as 0 rather than blank.
		if (!OfferUtils.isNotEmpty(ids.toString())) {
			ids.append("0");
		}
		final String disabledAdIds = ids.toString();

		// Consent-dependent fields become empty strings under restriction. MAC address, Android
		// id, asset value, publisher meta and source are always blank, and page is always 1.
		adTag = adTag.replace("[SDK_CACHED_OFFER_IDS]", urlEncode(disabledAdIds)).replace("[SDK_ANDROID_ID]", "")
				.replace("[SDK_CONNECTION_TYPE]", (isRestricted) ? "" : urlEncode(DeviceInfo.getConnectionType(context)))
				.replace("[SDK_OPT_USER_ID]", (isRestricted) ? ""
						: urlEncode(SettingsStore.getInstance(context).preferences.getString("third_party_user_id", "")))
				.replace("[SDK_PAGE]", "1").replace("[SDK_MAC_ADDRESS]", "")
				.replace("[SDK_MOBILE_NO]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getMobileNumber()))
				.replace("[SDK_EMAIL_ADDRESS]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getEmailAddress()))
				.replace("[SDK_SCREEN_DENSITY_X]", (isRestricted) ? "" : urlEncode(DeviceInfo.getScreenXdpi(context)))
				.replace("[SDK_SCREEN_DENSITY_Y]", (isRestricted) ? "" : urlEncode(DeviceInfo.getScreenYdpi(context)))
				.replace("[SDK_SCREEN_DENSITY_CATEGORY]", (isRestricted) ? "" : urlEncode(DeviceInfo.getDensityBucket(context)))
				.replace("[SDK_MATURITY_RATING]", (isRestricted) ? ""
						: urlEncode(TellalinManager.getInstance().userDetails.getMaturityRating()))
				.replace("[SDK_ASSET_VALUE]", "").replace("[SDK_PUB_META]", "").replace("[SDK_SOURCE]", "")
				.replace("[SDK_NAME]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getName()))
				.replace("[SDK_AGE]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getAge()))
				.replace("[SDK_SEX]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getSex()))
				.replace("[SDK_LOCATION]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getLocation()))
				.replace("[SDK_MARITAL_STATUS]", (isRestricted) ? ""
						: urlEncode(TellalinManager.getInstance().userDetails.getMaritalStatus()))
				.replace("[SDK_BIRTHDAY]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getBirthday()))
				.replace("[SDK_FACEBOOK_ID]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getFacebookId()))
				.replace("[SDK_TWITTER_HANDLE]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getTwitterHandle()))
				.replace("[SDK_EDUCATION]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getEducationInformation()))
				.replace("[SDK_NATIONALITY]", (isRestricted) ? "" : urlEncode(TellalinManager.getInstance().userDetails.getNationality()));

		final UUID sessionId = SessionManager.getSessionId();
		// A null session gives an empty session id. The two GDPR flags are sent as true or false
		// whether or not the user is restricted.
		adTag = adTag.replace("[SDK_SESSION_ID]", urlEncode(sessionId != null ? sessionId.toString() : ""))
				.replace("[SDK_ENCODED_PUB_PARAMS]", urlEncode(TellalinManager.getInstance().mediationName))
				.replace("[SDK_GDPR_APPLICABLE]", urlEncode(Boolean.toString(TellalinManager.getInstance().consentInfo.isGDPRApplicable())))
				.replace("[SDK_GDPR_CONSENT]", urlEncode(Boolean.toString(TellalinManager.getInstance().consentInfo.isGDPRConsentAvailable())));
		// blank out device and app parameters when GDPR restricted
		if (isRestricted) {
			adTag = adTag.replaceFirst("\\bos_version=.*?(&|$)", "os_version=&");
			adTag = adTag.replaceFirst("\\bapp_version=.*?(&|$)", "app_version=&");
			adTag = adTag.replaceFirst("\\bapp_bundle_name=.*?(&|$)", "app_bundle_name=&");
			adTag = adTag.replaceFirst("\\badvertisingID=.*?(&|$)", "advertisingID=&");
			adTag = adTag.replaceFirst("\\blimitedTracking=.*?(&|$)", "limitedTracking=&");
			adTag = adTag.replaceFirst("\\bdevice_type=.*?(&|$)", "device_type=&");
			adTag = adTag.replaceFirst("\\bcarrier_name=.*?(&|$)", "carrier_name=&");
			adTag = adTag.replaceFirst("\\bdevice_model=.*?(&|$)", "device_model=&");
			adTag = adTag.replaceFirst("\\blanguage=.*?(&|$)", "language=&");
			adTag = adTag.replaceFirst("\\bip=.*?(&|$)", "ip=&");
			adTag = adTag.replaceFirst("\\bappName=.*?(&|$)", "appName=&");
			adTag = adTag.replaceFirst("\\bua=.*?(&|$)", "ua=&");
			adTag = adTag.replaceFirst("\\bapp_storeurl=.*?(&|$)", "app_storeurl=&");

		}
		// Runs last with a null ad, so only macros that need no ad response are filled, and
		// [CLIENTUA] takes the fixed player string.
		adTag = replaceMacros(adTag, context, null);

		return adTag;
	}
}

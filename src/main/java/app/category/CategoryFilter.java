/*
 * Decides whether an ad campaign should be filtered out for this device, based on the apps
 * installed on it and on per-app categories stored in a local table. Installed package names, the
 * package-to-category map and per-category install counts are cached in static fields and filled
 * lazily on the first call of shouldFilter, which runs under the class lock. The campaign's
 * landing page is compared as a package name, and its click-through URL is parsed as a JSON rule
 * of category-count and package-name conditions joined by and or or.
 */
package app.category;

import app.vast.OfferManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ads.vast.AdCampaign;
import app.log.LogFileWriter;
import ads.request.DatabaseManager;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import settings.SettingsStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryFilter {

    /**
     * Package name to category, replaced as a whole by loadPackageCategories.
     */
    public static ConcurrentHashMap<String,String> packageCategories = new ConcurrentHashMap<>();
    /**
     * Names of installed apps, filled once by shouldFilter; an empty list triggers another scan.
     */
    public static List<String> installedPackages = new ArrayList<>();
    /**
     * Category name to the number of installed apps in it, computed once by countCategories.
     */
    public static ConcurrentHashMap<String,Integer> categoryCounts = new ConcurrentHashMap<>();

    public static void countCategories() {
        // Counts are built only once and only after categories are loaded; a call before
        // loadPackageCategories leaves the map empty so a later call can still fill it.
        if(categoryCounts.size() > 0 || packageCategories.size() <= 0) return;
        for(String pkg : installedPackages){
            String cat = null;
            if(packageCategories.containsKey(pkg)) cat = packageCategories.get(pkg);
            if(cat == null) continue;
            int count = 0;
            if(categoryCounts.containsKey(cat))
                count = categoryCounts.get(cat);
            // Example: three installed packages mapped to the same category give that category a
            // count of 3; installed packages without a stored category add nothing.
            categoryCounts.put(cat, ++count);
        }
        // The per-category dump is only produced when log writing is enabled.
        if(LogFileWriter.enabled) {
            if(categoryCounts.size() > 0) {
                for(String category : categoryCounts.keySet()) {
                    if(category == null) continue;
                    int count = 0;
                    if(categoryCounts.containsKey(category))
                        count = categoryCounts.get(category);
                    LogFileWriter.logDebug("Category Count : " + category + ":" + count);
                }
            }
        }
    }

    public static void loadPackageCategories(Context context) {
        // Skips the database when categories are already cached; an empty table leaves the map
        // empty, so the next call reads it again.
        if(packageCategories.size() > 0) return;
        ConcurrentHashMap<String,String> categories = new ConcurrentHashMap<>();
        Cursor cursor = null;
        DatabaseManager.DatabaseHelper dbHelper = null;
        try {
            dbHelper = new DatabaseManager.DatabaseHelper(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String table = "tbl_category";
            String[] filterColumn = DatabaseManager.TABLE_COLUMNS[3];
            try {
                // A failing query is swallowed and leaves the cursor null, which ends up
                // publishing an empty map.
                cursor = db.query(table, filterColumn, null, null, null, null, null);
            } catch (Exception e) {
            }
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        // Only the pkg and category columns are read from each row.
                        String pkg = cursor.getString(cursor.getColumnIndex("pkg"));
                        String category = cursor.getString(cursor.getColumnIndex("category"));
                        categories.put(pkg, category);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Throwable t) {
            LogFileWriter.logError("Could not fetch data from category table");
            LogFileWriter.logException("", t);
        } finally {
            if(cursor != null) cursor.close();
            dbHelper.close();
        }
        // The new map is assigned in one step after it is filled, so readers of packageCategories
        // see either the old map or the complete new one.
        packageCategories = categories;
    }

    /**
     * Returns true when the campaign should be filtered out and false otherwise, including on any
     * exception. Returns false early when the campaign has neither a landing page nor a rule, or
     * when SettingsStore reports a list count of zero; returns true at once when the landing page
     * names an installed package; otherwise evaluates the JSON rule.
     */
    public static synchronized boolean shouldFilter(AdCampaign offer, Context context) {

        try {
            if (!OfferUtils.isNotEmpty(offer.getLandingPage()) && !OfferUtils.isNotEmpty(offer.getClickThroughUrl())) {
                LogFileWriter.logDebug("CPI not applicable: Bundle " + offer.getLandingPage() + " Rule " + offer.getClickThroughUrl());
                return false;
            }

            if (OfferUtils.isNotEmpty(offer.getLandingPage()))
                LogFileWriter.logDebug("CPI : Bundle " + offer.getLandingPage());

            if (OfferUtils.isNotEmpty(offer.getClickThroughUrl()))
                LogFileWriter.logDebug("CPI :  Rule " + offer.getClickThroughUrl());

            if(SettingsStore.getInstance(context).getListCount() == 0) { //Could not fetch list from server
                LogFileWriter.logDebug("not received list from server,dont filter");
                return false;
            }

            if (installedPackages.size() == 0) {  //Fetch installed packages only once
                List<ApplicationInfo> packages = context.getPackageManager().
                        getInstalledApplications(PackageManager.GET_META_DATA);
                for (ApplicationInfo appInfo : packages) {
                    installedPackages.add(appInfo.packageName);
                }
            }

            // The landing page is matched exactly against installed package names, unlike the
            // substring test used for bundle_name rules.
            if (installedPackages.contains(offer.getLandingPage())) {
                LogFileWriter.logDebug("Filter:Package:" + offer.getLandingPage());
                return true;
            }

            loadPackageCategories(context);
            // Categories must be loaded before counting, since countCategories does nothing while
            // packageCategories is empty.
            countCategories();

            String rule = offer.getClickThroughUrl();
            JSONObject jObj = new JSONObject(rule.trim());

            // The condition is read only when category data exists, so without it bundle_name
            // rules are always combined as or.
            boolean isOrCondition = true;
            // In and mode this turns true once a rule matches; it stays false when no rule with
            // filter 0 or 1 is present, so an and rule set with no such rule does not filter.
            boolean isApplicable = false;

            // Condition and category rules apply only when category data is present
            if (packageCategories.size() > 0) {
                String condition = jObj.optString("condition", "or"); // and/or , default : or

                if (OfferManager.hasText(condition)) {
                    isOrCondition = condition.trim().equalsIgnoreCase("or");
                }

                JSONArray jArr = jObj.optJSONArray("category");
                if(jArr != null && jArr.length() > 0){
                    for(int i = 0; i < jArr.length(); i++) {
                        JSONObject jObj1 = jArr.optJSONObject(i);
                        if (jObj1 == null) continue;
                        String name = jObj1.optString("name");
                        if(!OfferUtils.isNotEmpty(name)) continue;
                        name = name.trim();
                        //-1 implies value absent
                        int lowerLimit = jObj1.optInt("lowerLimit", -1);
                        int upperLimit = jObj1.optInt("upperLimit", -1);
                        String filter = jObj1.optString("filter");
                        // This local count shadows the static installedPackages list only inside
                        // the category loop.
                        int installedPackages = 0;
                        if(categoryCounts.containsKey(name))
                            installedPackages = categoryCounts.get(name);
                        // Filter 1 matches when the count lies inside the given bounds, inclusive,
                        // and a missing bound is open. Example: lowerLimit 2 and upperLimit 5
                        // match counts 2 to 5; with both bounds absent it never matches.
                        if("1".equalsIgnoreCase(filter)) {
                            boolean bAdAllowed = false;
                            if(lowerLimit > -1) {
                                if(installedPackages >= lowerLimit){
                                    if(upperLimit > -1) {
                                        if(installedPackages <= upperLimit){
                                            LogFileWriter.logDebug("Filter:Rule1:Count:" + installedPackages + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                            if (isOrCondition) return true;
                                            bAdAllowed = true;
                                        }
                                    }
                                    else {
                                        LogFileWriter.logDebug("Filter:Rule1:Count:" + installedPackages + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                        if (isOrCondition) return true;
                                        bAdAllowed = true;
                                    }
                                }
                            }
                            else {
                                if(upperLimit > -1) {
                                    if(installedPackages <= upperLimit){
                                        LogFileWriter.logDebug("Filter:Rule1:Count:" + installedPackages + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                        if (isOrCondition) return true;
                                        bAdAllowed = true;
                                    }
                                }
                            }
                            // In and mode a single non-matching rule ends evaluation with false,
                            // so nothing is filtered.
                            if (!isOrCondition) {
                                if(!bAdAllowed) return false;
                                else isApplicable = bAdAllowed;
                            }
                        }

                        // Filter 0 matches when the count lies outside the bounds. Example:
                        // lowerLimit 2 and upperLimit 5 match a count of 1 or 6 but not 3;
                        // upperLimit 5 alone matches counts above 5.
                        if("0".equalsIgnoreCase(filter)) {
                            boolean bAdAllowed = false;
                            if(lowerLimit > -1) {
                                if(installedPackages < lowerLimit){
                                    LogFileWriter.logDebug("Filter:Rule0:Count:" + installedPackages + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                    if (isOrCondition) return true;
                                    bAdAllowed = true;
                                }
                                else {
                                    if(upperLimit > -1) {
                                        if(installedPackages > upperLimit){
                                            LogFileWriter.logDebug("Filter:Rule0:Count:" + installedPackages + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                            if (isOrCondition) return true;
                                            bAdAllowed = true;
                                        }
                                    }
                                }
                            }
                            else {
                                if(upperLimit > -1) {
                                    if(installedPackages > upperLimit){
                                        LogFileWriter.logDebug("Filter:Rule0:Count:" + installedPackages + ":lowerlimit:" + lowerLimit + ":upperlimit:" + upperLimit);
                                        if (isOrCondition) return true;
                                        bAdAllowed = true;
                                    }
                                }
                            }
                            if (!isOrCondition) {
                                if(!bAdAllowed) return false;
                                else isApplicable = bAdAllowed;
                            }
                        }
                    }
                }
            }

            // Package rules run whether or not category data exists; here installedPackages is
            // again the static list of package names.
            JSONArray jArr = jObj.optJSONArray("bundle_name");
            if(jArr != null && jArr.length() > 0){
                for(int i = 0; i < jArr.length(); i++) {
                    JSONObject jObj1 = jArr.optJSONObject(i);
                    if (jObj1 == null) continue;
                    String name = jObj1.optString("name");
                    if(OfferUtils.isNotEmpty(name)) name = name.trim();
                    // Rules with any other filter value are skipped in both modes.
                    String filter = jObj1.optString("filter");
                    // Filter 1 matches when some installed package name contains the rule name;
                    // filter 0 matches when none does.
                    if(filter.equalsIgnoreCase("1")) {
                        boolean bAdAllowed = false;
                        if(containsPackage(installedPackages, name)){
                            LogFileWriter.logDebug("Filter:Rule1:Package:" + name);
                            if (isOrCondition) return true;
                            bAdAllowed = true;
                        }
                        if (!isOrCondition) {
                            if(!bAdAllowed) return false;
                            isApplicable = bAdAllowed;
                        }
                    }
                    if(filter.equalsIgnoreCase("0")) {
                        boolean bAdAllowed = false;
                        if(!containsPackage(installedPackages, name)){
                            LogFileWriter.logDebug("Filter:Rule0:Package:" + name);
                            if (isOrCondition) return true;
                            bAdAllowed = true;
                        }
                        if (!isOrCondition) {
                            if(!bAdAllowed) return false;
                            isApplicable = bAdAllowed;
                        }
                    }
                }
            }

            if (!isOrCondition) { // AND CASE
                return isApplicable;
            }
        }
        catch (Throwable t) {
            LogFileWriter.logException("", t);
        }
        // Reached in or mode when no rule matched, and after any exception, so both leave the
        // campaign unfiltered.
        return false;
    }

    /**
     * Substring test: the name game matches an installed package a.b.game2; the result is false
     * for an empty list.
     */
    public static boolean containsPackage(List<String> list, String text) {
        for(String str : list) {
            if(str.contains(text)) return true;
        }
        return  false;
    }
}

/*
 * Fetches app-category data from a request set up under the get_categories cache key and reduces
 * it to a count of installed apps per category. The cached RequestConfig supplies the URL, the
 * method and the parameter template. If it is absent, the URL is empty and the method defaults to
 * GET. parseResponse matches the server's package-to-category entries against the installed
 * packages, and onPostExecute passes the resulting JSON text to the delegate.
 */
package app.network.tasks;

import app.vast.OfferManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import app.core2.InstanceHolder;
import enums.ErrorCode;
import app.log.LogFileWriter;
import config.RequestConfig;
import ads.request.AdRequestBuilder;
import ads.request.OfferUtils;
import ads.request.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetCategoryTask extends HttpTask {
    /**
     * Looked up once in the constructor and may be null; every getter checks it before use.
     */
    public final RequestConfig categoryRequest;
    public String errorMessage = "";
    public CategoryDelegate resultDelegate;

    public GetCategoryTask(Context context, CategoryDelegate resultDelegate) {
        super(context);
        categoryRequest = InstanceHolder.getInstance().cache.get("get_categories");
        this.resultDelegate = resultDelegate;
    }

    @Override
    public String getUrl() {
        return (categoryRequest != null && OfferManager.isNotBlank(categoryRequest.url)) ? categoryRequest.url : "";
    }

    @Override
    public HttpMethod getMethod() {
        return categoryRequest != null ? categoryRequest.method : HttpMethod.GET;
    }

    @Override
    public String getParameters() {
        String result = "";
        if (categoryRequest != null && OfferManager.isNotBlank(categoryRequest.template)) {
            // The template is expanded by AdRequestBuilder.buildUrl; with no config or a blank
            // template, no parameters are sent.
            result = AdRequestBuilder.buildUrl(context, categoryRequest.template);
        }
        return result;
    }

    @Override
    public Object parseResponse(String response) {
        String result = null;

        try {
            if (OfferUtils.isNotEmpty(response)) {
                // Installed package names are gathered first so each entry in the response can be
                // checked against them.
                PackageManager pm = context.getPackageManager();
                List<ApplicationInfo> packageList = pm.getInstalledApplications(PackageManager.GET_META_DATA);
                List<String> installedPackages = new ArrayList<>();

                for (ApplicationInfo packageInfo : packageList) {
                    installedPackages.add(packageInfo.packageName);
                }
                JSONObject jsonResponse = new JSONObject(response);
                // The response field holds the category array as a JSON string rather than a
                // nested array, so it is parsed a second time; a missing field gives an empty
                // string and no result.
                String matchingCategory = jsonResponse.optString("response");
                matchingCategory = matchingCategory.trim();

                if (OfferManager.isNotBlank(matchingCategory)) {
                    JSONArray categoryArray = new JSONArray(matchingCategory);
                    JSONObject aggregatedCategoryObject = new JSONObject();

                    // Each array element maps package names to categories, and only installed
                    // packages are counted; for example, [{"a":"games","b":"games"},{"c":"news"}]
                    // with a and c installed gives {"games":1,"news":1}. Elements that are not
                    // objects are skipped.
                    for (int index = 0; index < categoryArray.length(); index++) {
                        JSONObject object = categoryArray.optJSONObject(index);
                        if (object != null) {
                            Iterator<String> packageListLoop = object.keys();
                            while (packageListLoop.hasNext()) {
                                String packageName = packageListLoop.next();
                                if (installedPackages.contains(packageName)) {
                                    // A category value that is not a string makes this cast throw,
                                    // which ends parsing with the unknown-error code.
                                    String category = (String) object.get(packageName);
                                    int packageCount = aggregatedCategoryObject.optInt(category, 0);
                                    packageCount++;
                                    aggregatedCategoryObject.put(category, packageCount);
                                }
                            }
                        }
                    }

                    LogFileWriter.logInfo("Category data :" + aggregatedCategoryObject.toString());

                    // When nothing installed matches, the result stays null and a specific error
                    // message is recorded.
                    if (aggregatedCategoryObject.length() > 0) {
                        result = aggregatedCategoryObject.toString();
                    } else {
                        errorMessage = "Failed to get matching category";
                    }
                }
            }
        } catch (Exception exception) {
            errorMessage = ErrorCode.ERROR_UNKNOWN.toString();
            LogFileWriter.logException("Category request failed ", exception);
        }

        return result;
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;

        if (resultDelegate == null) {
            LogFileWriter.logDebug("resultDelegate for GetCategoryTask not present, cannot notify result!");
        } else {
            // The categories go to the delegate; a failure is only logged.
            if (response != null) {
                resultDelegate.onSuccess(response);
            } else {
                LogFileWriter.logError(errorMessage);
            }
        }

    }

    public interface CategoryDelegate extends ResultCallback<String, String> {
    }
}

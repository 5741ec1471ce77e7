/*
 * Runs an HTTP request whose URL, method and parameter template come from the cached get_apps_list
 * configuration, turns the JSON reply into a package-to-category map, stores it through OfferTable
 * and then tells a ResultListener. parseResponse returns an empty string when the store succeeds
 * and null otherwise, and onPostExecute reports either success or the errorMessage text from that
 * outcome.
 */
package app.category;

import app.vast.OfferManager;
import android.content.Context;

import app.core2.InstanceHolder;
import enums.ErrorCode;
import app.log.LogFileWriter;
import ads.request.AdRequestBuilder;
import ads.request.OfferTable;
import ads.request.OfferUtils;
import ads.request.StringUtils;
import config.RequestConfig;
import app.network.tasks.HttpMethod;
import app.network.tasks.HttpTask;
import app.network.tasks.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CategoryFetchTask extends HttpTask {

    public String errorMessage = "";
    public ResultListener listener;
    public final RequestConfig requestConfig;

    public CategoryFetchTask(Context context, ResultListener listener) {
        super(context);
        this.listener = listener;
        // Read once here; when the key is absent, the getters below fall back to empty strings and
        // GET.
        this.requestConfig = InstanceHolder.getInstance().cache.get("get_apps_list");
    }

    @Override
    public Object parseResponse(String responseData) {

        try {
            if(OfferUtils.isNotEmpty(responseData))   {
                JSONObject jObj = new JSONObject(responseData);
                JSONArray jArr = jObj.optJSONArray("apps");
                if(jArr != null && jArr.length() > 0){
                    Map<String,String> recordList = new HashMap<>();
                    for(int i = 0; i < jArr.length(); i++) {
                        JSONObject jObj1 = jArr.optJSONObject(i);
                        String pkg = jObj1.optString("bundleName");
                        String category = jObj1.optString("iabCategoryName");
                        // Entries lacking either a bundle name or a category name are skipped
                        // rather than failing the whole reply.
                        if(!OfferUtils.isNotEmpty(pkg) || !OfferUtils.isNotEmpty(category)) continue;
                        pkg = pkg.trim();
                        category = category.trim();
                        // Later entries overwrite earlier ones for the same package; the repeat is
                        // logged with its new category.
                        if(recordList.containsKey(pkg)) LogFileWriter.logInfo("Duplicate:" + pkg + " " + category);
                        recordList.put(pkg,category);
                    }
                    if(recordList.size() > 0) {
                        // Success depends on the insert, not only on parsing; a reply with no
                        // usable entries, or a failed insert, falls through to the failure
                        // message.
                        if(OfferTable.insertCategories(context, recordList))
                            return "";
                    }
                }
            }
        }
        catch (Throwable t) {
            errorMessage = ErrorCode.ERROR_UNKNOWN.toString();
            LogFileWriter.logException("Category request failed ", t);
        }
        errorMessage = "Failed to get category data";
        return null;
    }

    @Override
    public String getParameters() {
        if(requestConfig == null || !OfferManager.hasText(requestConfig.template)) return "";
        // The [SDK_OS_ID] placeholder is removed from the template before it is handed to
        // AdRequestBuilder.
        String params = AdRequestBuilder.buildUrl(context, requestConfig.template.replace("[SDK_OS_ID]", ""));
        return params;
    }

    @Override
    public String getUrl() {
        if(requestConfig == null || !OfferManager.hasText(requestConfig.url)) return "";
        return requestConfig.url;
    }

    @Override
    public HttpMethod getMethod() {
        if(requestConfig != null) return requestConfig.method;
        return HttpMethod.GET;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result means failure; any non-null String, even an empty one, is treated as
        // success.
        String response = (String)result;
        if(this.listener != null) {
            if(response != null) this.listener.onSuccess(response);
            else {
                LogFileWriter.logError(this.errorMessage);
                this.listener.onFailure(errorMessage);
            }
        }
        else {
            LogFileWriter.logDebug("resultDelegate for FetchCategoryTask not present, cannot notify result!");
        }
    }

    public interface ResultListener extends ResultCallback<String,String> {
    }
}

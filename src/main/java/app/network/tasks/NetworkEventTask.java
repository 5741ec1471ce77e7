/*
 * Reports a batch of tracking events as one request. getParameters turns the event list into a
 * JSON array, URL-encodes it and puts it into the cached template. The cached config, read once in
 * the constructor, decides the URL and method, falling back to empty or GET when it is missing.
 * After the request, onPostExecute notifies the delegate only on a usable response; a failure is
 * logged but never reported to the delegate.
 */
package app.network.tasks;

import android.content.Context;

import config.RequestConfig;
import app.core2.InstanceHolder;
import app.log.LogFileWriter;
import ads.request.AdRequestBuilder;
import ads.request.StringUtils;
import app.session.TrackingEvent;
import app.vast.MessageBuilder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NetworkEventTask extends HttpTask {
    public RequestConfig trackerConfig;
    public NetworkEventDelegate delegate;
    public List<TrackingEvent> events;

    public NetworkEventTask(Context context, List<TrackingEvent> events, NetworkEventDelegate delegate) {
        super(context);
        // May be null; every override checks it before use.
        trackerConfig = InstanceHolder.getInstance().cache.get("network_event_tracker");

        this.events = events;
        this.delegate = delegate;
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    @Override
    public String getParameters() {
        // Without a template there is nothing to send, so the event list is not even read.
        if (trackerConfig == null || !StringUtils.isUsable(trackerConfig.template)) {
            return "";
        }
        JSONArray array = new JSONArray();
        // An event whose object fails to build is logged and left out while the loop goes on; two
        // events with one failure yield a one-element array.
        for (TrackingEvent event : events) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("network_id", event.networkId);
                obj.put("event", event.event);
                obj.put("count", event.count);
                array.put(obj);
            } catch (Throwable e) {
                LogFileWriter.logException("Creating Tracking json failed", e);
            }
        }
        // The URL-encoded array text goes into the template. The debug log on the next line
        // shows both the raw and the encoded form.
        String encodedArray = AdRequestBuilder.urlEncode(array.toString());
        String paramsString = trackerConfig.template
                .replace("[SDK_NETWORK_EVENT_COUNT]", encodedArray);
        LogFileWriter.logDebug(MessageBuilder.create("Checking array data ").append(array.toString()).append(" after encoding ").append(encodedArray).toString());

        return AdRequestBuilder.buildUrl(context, paramsString);
    }

    @Override
    public HttpMethod getMethod() {
        return trackerConfig != null ? trackerConfig.method : HttpMethod.GET;
    }

    @Override
    public void onPostExecute(Object result) {
        String response = (String) result;
        if (delegate == null) {
            LogFileWriter.logDebug("resultDelegate for SendNetworkTrackerTask not present, cannot notify result!");
        }
        else {
            if (StringUtils.isUsable(response)) {
                // The delegate gets null as its value and only ever learns of success.
                delegate.onSuccess(null);
            }
            else {
                LogFileWriter.logInfo("failed to send network tracker data!");
            }
        }
    }

    @Override
    public String getUrl() {
        return (trackerConfig != null && StringUtils.isUsable(trackerConfig.url)) ? trackerConfig.url : "";
    }

    public interface NetworkEventDelegate extends ResultCallback<Void,String> {
    }
}

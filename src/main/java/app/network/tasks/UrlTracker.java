/*
 * Sends a view tag for an ad. getUrl returns the settings URL only when it is usable and valid.
 * getParameters builds a full query string from the ad settings, the device and the consent state.
 * The request is always GET, and onPostExecute only logs whether a usable response arrived.
 */
package app.network.tasks;

import android.content.Context;
import android.os.Build;

import java.sql.Timestamp;

import nielsen.AdSettings;
import settings.SettingsStore;
import app.core2.TellalinManager;
import app.log.LogFileWriter;
import ads.request.HttpClient;
import ads.request.StringUtils;

public final class UrlTracker extends HttpTask {

    public AdSettings params;

    @Override
    public String getParameters() {
        // If building throws, this empty string is returned and the request goes out without a
        // query.
        String parameters = "";
        try {
            // When consent is GDPR-restricted, the device group and OS version values are left
            // empty. Otherwise a device whose screenLayout size bits are 3 or more (large or extra
            // large) is tagged TAB, and any other device PHN. The r value is the current timestamp
            // with its space removed, so date and time run together.
            parameters = "?ci="+params.ci+"&am=3&at=view&rt=banner&st=image&ca="+params.ca+"&cr="+params.creativeId+"&pc="+params.placementId+"&ce=acmeads"+
                    "&c7=osgrp,ANDROID&c8=devgrp," + (TellalinManager.getInstance().consentInfo.isGDPRRestricted()?"":((context.getResources().getConfiguration().screenLayout & 0xf) >= 3 ? "TAB" : "PHN")) + "&c9=devid,"+SettingsStore.getInstance(context).getDeviceId()
                    + "&c10=plt,MBL&c12=apv,"+ "8.0.0" +"&c13=asid,"+params.key+"&c14=osver,"+(TellalinManager.getInstance().consentInfo.isGDPRRestricted()?"":Build.VERSION.RELEASE)+"&uoo="+SettingsStore.getInstance(context).userOptOut+
                    "&r=" + (new Timestamp(System.currentTimeMillis()).toString()).replace(" ", "");
        }
        catch(Exception e) {
            LogFileWriter.logInfo("failed to create parameters for sending nielsen tag");
        }
        return parameters;
    }

    @Override
    public String getUrl() {
        try {
            // params is read without a null check; an exception here is logged and yields an empty
            // URL.
            if (StringUtils.isUsable(params.url) && HttpClient.isValidUrl(params.url)) {
                return params.url;
            }
        }
        catch(Exception e) {
            LogFileWriter.logInfo("failed to create url for sending nielsen tag");
        }
        return "";
    }

    @Override
    public HttpMethod getMethod() {
        return HttpMethod.GET;
    }

    @Override
    public void onPostExecute(Object result) {
        String status = "";
        if(StringUtils.isUsable((String) result))
            status = "successfully sent nielsen tag!";
        else
            status = "failed to send nielsen tag!";

        LogFileWriter.logInfo(status);
    }

    @Override
    public Object parseResponse(String response) {
        return response;
    }

    public UrlTracker(Context context, AdSettings params) {
        super(context);
        this.params = params;
    }
}

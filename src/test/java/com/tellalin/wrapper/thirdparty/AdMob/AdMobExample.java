package com.tellalin.wrapper.thirdparty.AdMob;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAd;
import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import adserver.LocalAdServer;
import app.core2.TellalinManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The ad SDK's start as AdMob mediation makes it (README): the ad server stand-in serves
 * src/test/resources/adserver (or -Dadserver.root=DIR), AdMob's part creates the rewarded adapter,
 * initializes it and asks it to load with its server parameters; prints what the server received
 * and what the adapter reported back.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMobExample {
    /** What AdMob's callbacks heard, in order. */
    static final List<String> heard = Collections.synchronizedList(new ArrayList<>());

    /** Starts the server stand-in; the permissions the manifest asks for are granted, as an install does. */
    static LocalAdServer server() throws Exception {
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        LocalAdServer server = new LocalAdServer(new File(System.getProperty("adserver.root", "src/test/resources/adserver")));
        System.setProperty("tellalin.server", server.baseUrl());
        return server;
    }

    /** AdMob's part: the adapter is created, initialized and asked to load with these server parameters. */
    static TellalinRewardedVideoAdapter load(Activity activity, String parameters) {
        TellalinRewardedVideoAdapter adapter = new TellalinRewardedVideoAdapter();
        adapter.initialize(activity, new InitializationCompleteCallback() {
            @Override
            public void onInitializationSucceeded() {
                heard.add("initialized");
            }

            @Override
            public void onInitializationFailed(String error) {
                heard.add("initialization failed: " + error);
            }
        }, new ArrayList<>());
        Bundle serverParameters = new Bundle();
        serverParameters.putString("parameter", parameters);
        adapter.loadRewardedAd(new MediationRewardedAdConfiguration(activity, serverParameters),
                new MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>() {
                    @Override
                    public MediationRewardedAdCallback onSuccess(MediationRewardedAd ad) {
                        heard.add("loaded");
                        return null;
                    }

                    @Override
                    public void onFailure(String error) {
                        heard.add("load failed: " + error);
                    }
                });
        return adapter;
    }

    /** Runs the main looper until the adapter has heard something or ten seconds passed. */
    static void awaitCallback() {
        long end = System.currentTimeMillis() + 10000;
        while (heard.isEmpty() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            android.os.SystemClock.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void start() throws Exception {
        LocalAdServer server = server();
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            String parameters = "{\"SCREEN\":\"" + System.getProperty("adserver.screen", "rewarded")
                    + "\",\"APPID\":\"app1\",\"SECKEY\":\"key1\",\"DBG\":false}";
            load(activity, parameters);
            awaitCallback();
            System.out.println("Ad networks: " + TellalinManager.getInstance().adNetworks);
            System.out.println("AdMob heard on the first load: " + heard);
            // the first load finished the SDK's start; the second one caches an ad
            heard.clear();
            load(activity, parameters);
            awaitCallback();
            System.out.println("AdMob heard on the second load: " + heard);
            System.out.println("Server received:\n  " + String.join("\n  ", server.requests));
        } finally {
            server.stop();
        }
    }
}

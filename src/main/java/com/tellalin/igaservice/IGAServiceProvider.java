package com.tellalin.igaservice;

/** What the in-game-ads host calls on the SDK. */
public interface IGAServiceProvider {
    void fetchAssets(String screenId);

    void trackFUClick(int type, String screenId);

    void updateIGAData(String data);
}

/*
 * Plain serializable data for one companion or icon, filled in by other code. The web view and
 * icon views are transient, so serialization skips them and a deserialized copy has them null; the
 * tracker lists start empty, not null.
 */
package ads.model;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.vast.Tracker;
import webview.ActionWebView;

/** A companion or icon shown beside a video ad: its resource, place, timing and trackers. */
public class AdAction implements Serializable {
    public String url;
    public String type = "";
    public String width;
    public String height;
    public String xPosition;
    public String yPosition;
    public String adId;
    public String extras;
    public String name;
    public String program;
    public String clickThrough;
    public Double offset;
    public Double duration;
    public List<Tracker> trackers = new ArrayList<>();
    public List<Tracker> clickTrackers = new ArrayList<>();
    public transient ActionWebView webView;
    public transient View icon;
}

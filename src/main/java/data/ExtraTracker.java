package data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.vast.Tracker;

/** An extra action button of an offer: what it does, its icon, the bid and its click trackers. */
public class ExtraTracker implements Serializable {
    public String action;
    public String icon;
    public String bid;
    /**
     * Starts as an empty list, so a new instance never holds null here.
     */
    public List<Tracker> trackers = new ArrayList<>();
}

package app.vast;

import java.io.Serializable;

/**
 * Serializable tracking URL; only url is set, other fields keep defaults.
 */
public class Tracker implements Serializable {
    public String url = "";
    public Double offset = -1000.0;
    public boolean fired = false;
    public Tracker(String url){
        this.url = url;
    }
}

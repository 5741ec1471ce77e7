package app.vast;

import java.io.Serializable;

/**
 * Serializable tracking URL; only content is set, other fields keep defaults.
 */
public class Tracker implements Serializable {
    public String content = "";
    public Double weight = -1000.0;
    public boolean enabled = false;
    public Tracker(String url){
        content = url;
    }
}

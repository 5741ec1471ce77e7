package ads.adapter;

import config.HttpMethod;

/**
 * Holds a network adapter in a public field so callers can reach it directly.
 */
public class AdapterWrapper {


    public Listener adapter;


    public AdapterWrapper(Listener adapter, HttpMethod config) {
        this.adapter = adapter;
    }


}

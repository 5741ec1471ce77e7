/*
 * Holds one public, reassignable reference to a network adapter.
 */
package ads.adapter;

import app.network.tasks.HttpMethod;

public class AdapterWrapper {


    public Listener adapter;


    public AdapterWrapper(Listener adapter, HttpMethod config) {
        this.adapter = adapter;
    }


}

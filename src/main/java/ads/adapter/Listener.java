/*
 * Contract for network adapters, reporting the network's name and the adapter's version string.
 */
package ads.adapter;

public interface Listener {

    String getNetworkName();

    String getAdapterVersion();

}

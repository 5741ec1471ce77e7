/* Stand-in for a singleton of Google's datatransport runtime (com.google.android.datatransport, not served by this name) that app/worker/FlaggedRunnable's merged no-op lambda reads: only INSTANCE is read. */
package support;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {}
}

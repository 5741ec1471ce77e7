/* Stand-in for a library singleton that a merged no-op lambda reads (not served): only INSTANCE is read. */
package support;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {}
}

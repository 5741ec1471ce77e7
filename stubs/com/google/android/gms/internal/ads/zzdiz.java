/* Stand-in for Google Mobile Ads internals (an ad service, not rebuilt; minified names, not served): only the members the R8 merges in the project implement or call. */
package com.google.android.gms.internal.ads;

/** A native ad's listeners: clicks (c), impressions (d, e). */
public class zzdiz {
    /** Runs an action on each listener. */
    public interface Action<T> {
        void a(T listener);
    }

    public interface ClickListeners {
        void G0(Action<zzbcn> action);
    }

    public interface Notifier {
        void zza();
    }

    public ClickListeners click;
    public Notifier first;
    public Notifier second;

    public ClickListeners c() {
        return click;
    }

    public Notifier d() {
        return first;
    }

    public Notifier e() {
        return second;
    }
}

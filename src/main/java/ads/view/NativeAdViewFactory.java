/*
 * Produces one of three objects, chosen by the constructor through kind: a search object from a
 * Context, a zzbdd and a name; a native ad view delegate from two FrameLayouts; or a holder
 * delegate from a View and two HashMaps. As a g0_2 it supplies three ways to get the object. a()
 * returns a new local instance, b() goes through a remote creator, and c(zzbfp) goes through a
 * zzbfp. host, firstArg and secondArg are typed Object and cast back by kind in every branch, so
 * kind must match the argument types the chosen constructor stored.
 */
package ads.view;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.RemoteCreator;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.zzbdd;
import com.google.android.gms.internal.ads.zzbeh;
import com.google.android.gms.internal.ads.zzbel;
import com.google.android.gms.internal.ads.zzbfp;
import com.google.android.gms.internal.ads.zzbhu;
import com.google.android.gms.internal.ads.zzbhx;
import com.google.android.gms.internal.ads.zzbhy;
import com.google.android.gms.internal.ads.zzbjb;
import com.google.android.gms.internal.ads.zzbly;
import com.google.android.gms.internal.ads.zzblz;
import com.google.android.gms.internal.ads.zzbma;
import com.google.android.gms.internal.ads.zzbmb;
import com.google.android.gms.internal.ads.zzbmc;
import com.google.android.gms.internal.ads.zzbmd;
import com.google.android.gms.internal.ads.zzbme;
import com.google.android.gms.internal.ads.zzbmf;
import com.google.android.gms.internal.ads.zzbmg;
import com.google.android.gms.internal.ads.zzbmh;
import com.google.android.gms.internal.ads.zzbmi;
import com.google.android.gms.internal.ads.zzbmj;
import com.google.android.gms.internal.ads.zzcag;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzcgj;

import java.util.HashMap;

public final class NativeAdViewFactory extends g0_2 {
    // 0: search, 1: native ad view delegate, 2: native ad view holder delegate.
    public final int kind;
    /**
     * Case 0 uses its field a, cases 1 and 2 use its RemoteCreator fields d and f, and its field g
     * is replaced when loading from the dynamite module fails.
     */
    public final zzbeh broker;
    /**
     * A Context for kinds 0 and 1, a View for kind 2. Kind 2 reads every Context it needs from
     * this View.
     */
    public final Object host;
    /**
     * The zzbdd for kind 0, the first FrameLayout for kind 1, the first HashMap for kind 2.
     */
    public final Object firstArg;
    /**
     * The String name for kind 0, the second FrameLayout for kind 1, the second HashMap for kind
     * 2.
     */
    public final Object secondArg;

    /**
     * Kind 0. Its arguments land as host, firstArg and secondArg in the order given.
     */
    public NativeAdViewFactory(zzbeh broker, Context context, zzbdd config, String name) {
        this.kind = 0;
        this.broker = broker;
        this.host = context;
        this.firstArg = config;
        this.secondArg = name;
    }

    @Override
    public final Object a() {
        // Each branch calls zzbeh.c with the host's context and a label for the kind, then returns
        // a new object of the matching class.
        switch (this.kind) {
            case 0:
                zzbeh.c((Context) this.host, "search");
                return new zzbhu();
            case 1:
                zzbeh.c((Context) this.host, "native_ad_view_delegate");
                return new zzbhx();
            // Covers kind 2 and any other value, although the constructors set only 0, 1 or 2.
            default:
                zzbeh.c(((View) this.host).getContext(), "native_ad_view_holder_delegate");
                return new zzbhy();
        }
    }

    @Override
    public final Object b() {
        // Stays null when the RemoteCreator path gets a null binder or catches an exception. It
        // also stays null when the dynamite path fails, because that catch falls through to the
        // return below.
        Object delegate = null;
        switch (this.kind) {
            case 0:
                // Kind 0 uses neither creator path and hands the stored arguments straight to
                // broker.a.c.
                return this.broker.a.c((Context) this.host, (zzbdd) this.firstArg, (String) this.secondArg, null, 3);
            case 1:
                // zzbjb.a is called with the context before the flag zzbjb.i6 is read through
                // zzbel.d.c.a. True loads the creator from the dynamite module, false uses
                // broker.d.
                zzbjb.a((Context) this.host);
                if (zzbel.d.c.a(zzbjb.i6).booleanValue()) {
                    try {
                        ObjectWrapper contextWrapper = new ObjectWrapper<>((Context) this.host);
                        ObjectWrapper layoutWrapper = new ObjectWrapper<>((FrameLayout) this.firstArg);
                        ObjectWrapper secondLayoutWrapper = new ObjectWrapper<>((FrameLayout) this.secondArg);
                        Context context = (Context) this.host;
                        zzbmd creator;
                        // Loads the creator from the ads dynamite module.
                        try {
                            DynamiteModule module;
                            try {
                                // Any failure while loading the module is rethrown as zzcgj, which
                                // the outer catch reports before b() returns null.
                                module = DynamiteModule.d(context, DynamiteModule.b,
                                        "com.google.android.gms.ads.dynamite");
                            } catch (Exception e) {
                                throw new zzcgj(e);
                            }
                            // A null binder leaves creator null, so the G2 call below throws
                            // NullPointerException. The outer catch handles it like a load
                            // failure.
                            IBinder binder = module.c("com.google.android.gms.ads.ChimeraNativeAdViewDelegateCreatorImpl");
                            int ignored = zzbmc.a;
                            if (binder == null) {
                                creator = null;
                            } else {
                                // An implementation living in this process is used directly;
                                // otherwise the binder is wrapped in a new zzbmb.
                                IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegateCreator");
                                creator = local instanceof zzbmd ? (zzbmd) local : new zzbmb(binder);
                            }
                        } catch (Exception e) {
                            throw new zzcgj(e);
                        }
                        // The fourth argument 212910000 is passed as is. This is the only kind-1
                        // exit that returns without going through delegate.
                        return zzblz.m3(creator.G2(contextWrapper, layoutWrapper, secondLayoutWrapper, 212910000));
                    } catch (zzcgj | RemoteException | NullPointerException e) {
                        // broker.g is replaced by zzcag.c's result for this context, and its b
                        // gets the exception and a label naming the failed call. Control then
                        // reaches return delegate with null.
                        this.broker.g = zzcag.c((Context) this.host);
                        this.broker.g.b(e, "ClientApiBroker.createNativeAdViewDelegate");
                    }
                } else {
                    // Flag off: the creator comes from broker.d and no dynamite module is loaded.
                    RemoteCreator creator = this.broker.d;
                    Context context = (Context) this.host;
                    FrameLayout layout = (FrameLayout) this.firstArg;
                    FrameLayout secondLayout = (FrameLayout) this.secondArg;
                    try {
                        ObjectWrapper contextWrapper = new ObjectWrapper<>(context);
                        ObjectWrapper layoutWrapper = new ObjectWrapper<>(layout);
                        ObjectWrapper secondLayoutWrapper = new ObjectWrapper<>(secondLayout);
                        // The object from creator.b(context) is cast to zzbmd. A RemoteException
                        // or RemoteCreatorException here is caught below.
                        IBinder binder = ((zzbmd) creator.b(context)).G2(contextWrapper, layoutWrapper, secondLayoutWrapper, 212910000);
                        // A null binder leaves delegate null instead of throwing.
                        if (binder != null) {
                            // Same local-or-wrapped choice as for the creator: an in-process zzbma
                            // is used directly, otherwise a zzbly wraps the binder.
                            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
                            delegate = local instanceof zzbma ? (zzbma) local : new zzbly(binder);
                        }
                    } catch (RemoteException | RemoteCreator.RemoteCreatorException e) {
                        // Only logged. Unlike the dynamite path, broker.g is left unchanged.
                        zzcgg.zzj("Could not create remote NativeAdViewDelegate.", e);
                    }
                }
                // Reached by every kind-1 outcome except a successful dynamite load, with delegate
                // possibly null.
                return delegate;
            default:
                // Kind 2 follows kind 1 step for step. It uses the View's context, the holder
                // creator names, d0 instead of G2 (with no numeric argument) and broker.f instead
                // of broker.d.
                zzbjb.a(((View) this.host).getContext());
                if (zzbel.d.c.a(zzbjb.i6).booleanValue()) {
                    try {
                        ObjectWrapper viewWrapper = new ObjectWrapper<>((View) this.host);
                        ObjectWrapper firstMapWrapper = new ObjectWrapper<>((HashMap) this.firstArg);
                        ObjectWrapper secondMapWrapper = new ObjectWrapper<>((HashMap) this.secondArg);
                        Context context = ((View) this.host).getContext();
                        zzbmj creator;
                        // Loads the creator from the ads dynamite module.
                        try {
                            DynamiteModule module;
                            try {
                                module = DynamiteModule.d(context, DynamiteModule.b,
                                        "com.google.android.gms.ads.dynamite");
                            } catch (Exception e) {
                                throw new zzcgj(e);
                            }
                            // As in kind 1, a null binder makes creator null, and the d0 call then
                            // throws NullPointerException, caught below.
                            IBinder binder = module.c("com.google.android.gms.ads.ChimeraNativeAdViewHolderDelegateCreatorImpl");
                            int ignored = zzbmi.a;
                            if (binder == null) {
                                creator = null;
                            } else {
                                IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegateCreator");
                                // An in-process zzbmj is used as is; otherwise the binder is
                                // wrapped in a new zzbmh.
                                creator = local instanceof zzbmj ? (zzbmj) local : new zzbmh(binder);
                            }
                        } catch (Exception e) {
                            throw new zzcgj(e);
                        }
                        return zzbmf.m3(creator.d0(viewWrapper, firstMapWrapper, secondMapWrapper));
                    } catch (zzcgj | RemoteException | NullPointerException e2) {
                        // Same reporting as kind 1: broker.g is replaced and given the exception,
                        // then delegate is returned as null.
                        this.broker.g = zzcag.c(((View) this.host).getContext());
                        this.broker.g.b(e2, "ClientApiBroker.createNativeAdViewHolderDelegate");
                    }
                } else {
                    // Flag off: same direct creator call as kind 1, but through broker.f with the
                    // View's context.
                    RemoteCreator creator = this.broker.f;
                    View view = (View) this.host;
                    HashMap firstMap = (HashMap) this.firstArg;
                    HashMap secondMap = (HashMap) this.secondArg;
                    try {
                        ObjectWrapper viewWrapper = new ObjectWrapper<>(view);
                        ObjectWrapper firstMapWrapper = new ObjectWrapper<>(firstMap);
                        ObjectWrapper secondMapWrapper = new ObjectWrapper<>(secondMap);
                        IBinder binder = ((zzbmj) creator.b(view.getContext())).d0(viewWrapper, firstMapWrapper, secondMapWrapper);
                        if (binder != null) {
                            IInterface local = binder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeAdViewHolderDelegate");
                            // An in-process zzbmg is used directly; otherwise a zzbme wraps the
                            // binder.
                            delegate = local instanceof zzbmg ? (zzbmg) local : new zzbme(binder);
                        }
                    } catch (RemoteException | RemoteCreator.RemoteCreatorException e2) {
                        // Only logged; delegate stays null.
                        zzcgg.zzj("Could not create remote NativeAdViewHolderDelegate.", e2);
                    }
                }
                // Non-null only when the RemoteCreator path produced a binder.
                return delegate;
        }
    }

    @Override
    public final Object c(zzbfp api) throws RemoteException {
        // Each kind wraps its stored arguments in ObjectWrapper and calls its own zzbfp method.
        // Any RemoteException goes to the caller instead of being caught here.
        switch (this.kind) {
            case 0:
                Context context = (Context) this.host;
                // Only kind 0 passes 212910000 here, as the last argument after the config and
                // name.
                return api.zzi(new ObjectWrapper(context), (zzbdd) this.firstArg, (String) this.secondArg, 212910000);
            case 1:
                // Kind 1 passes only the two layouts; the Context held in host is not sent.
                return api.zze(new ObjectWrapper((FrameLayout) this.firstArg), new ObjectWrapper((FrameLayout) this.secondArg));
            default:
                return api.zzj(new ObjectWrapper((View) this.host), new ObjectWrapper((HashMap) this.firstArg), new ObjectWrapper((HashMap) this.secondArg));
        }
    }

    /**
     * Kind 1: firstArg and secondArg take the two FrameLayouts, while host takes the Context
     * passed last.
     */
    public NativeAdViewFactory(zzbeh broker, FrameLayout frameLayout, FrameLayout frameLayout2, Context context) {
        this.kind = 1;
        this.broker = broker;
        this.firstArg = frameLayout;
        this.secondArg = frameLayout2;
        this.host = context;
    }

    /**
     * Kind 2: host takes the View, which replaces a separate Context in every kind-2 branch.
     */
    public NativeAdViewFactory(zzbeh broker, View view, HashMap hashMap, HashMap hashMap2) {
        this.kind = 2;
        this.broker = broker;
        this.host = view;
        this.firstArg = hashMap;
        this.secondArg = hashMap2;
    }
}

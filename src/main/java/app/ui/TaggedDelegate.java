/*
 * Adapts many callback interfaces onto one object: each typed constructor records a fixed kind
 * code and the object it wraps, and each callback casts target to the type it needs and forwards
 * the call. Methods shared by several wrapped types (i, c, zza_4 and zza(boolean)) switch on kind
 * to choose the cast, and their default branches assume one particular type. An instance must
 * therefore receive only the callbacks for its own kind, since a call meant for another type fails
 * with ClassCastException. The int constructor instead fills target with a new HashMap or
 * ArrayDeque.
 */
package app.ui;

import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzbb;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzf;
import com.google.android.gms.ads.internal.zzi;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zabt;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.ads.r0_2;
import com.google.android.gms.internal.ads.zzays;
import com.google.android.gms.internal.ads.zzazm;
import com.google.android.gms.internal.ads.zzbag;
import com.google.android.gms.internal.ads.zzbah;
import com.google.android.gms.internal.ads.zzbcn;
import com.google.android.gms.internal.ads.zzbcr;
import com.google.android.gms.internal.ads.zzblj;
import com.google.android.gms.internal.ads.zzbma;
import com.google.android.gms.internal.ads.zzbre;
import com.google.android.gms.internal.ads.zzbsc;
import com.google.android.gms.internal.ads.zzbtb;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbtj;
import com.google.android.gms.internal.ads.zzcau;
import com.google.android.gms.internal.ads.zzcay;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzcgw;
import com.google.android.gms.internal.ads.zzchb;
import com.google.android.gms.internal.ads.zzche;
import com.google.android.gms.internal.ads.zzcid;
import com.google.android.gms.internal.ads.zzcky;
import com.google.android.gms.internal.ads.zzclk;
import com.google.android.gms.internal.ads.zzcmf;
import com.google.android.gms.internal.ads.zzcnr;
import com.google.android.gms.internal.ads.zzcnx;
import com.google.android.gms.internal.ads.zzcux;
import com.google.android.gms.internal.ads.zzdaa;
import com.google.android.gms.internal.ads.zzdfz;
import com.google.android.gms.internal.ads.zzdgb;
import com.google.android.gms.internal.ads.zzdiz;
import com.google.android.gms.internal.ads.zzdzl;
import com.google.android.gms.internal.ads.zzeac;
import com.google.android.gms.internal.ads.zzeap;
import com.google.android.gms.internal.ads.zzefm;
import com.google.android.gms.internal.ads.zzewm;
import com.google.android.gms.internal.ads.zzewn;
import com.google.android.gms.internal.ads.zzeyl;
import com.google.android.gms.internal.ads.zzezk;
import com.google.android.gms.internal.ads.zzfag;
import com.google.android.gms.internal.ads.zzfal;
import com.google.android.gms.internal.ads.zzfcx;
import com.google.android.gms.internal.ads.zzfdl;
import com.google.android.gms.internal.ads.zzfds;
import com.google.android.gms.internal.ads.zzfik;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzfrd;
import com.google.android.gms.internal.ads.zzqy;
import com.google.android.gms.internal.ads.zzqz;
import com.google.android.gms.internal.firebase_auth_api.zzav;
import com.google.android.gms.internal.firebase_auth_api.zzuz;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import ads.tracking.AdManager;

import ads.view.EventCallback;
import ads.view.EventSource;

import errors.TokenRefreshException;
import events.EventTask;
import tokens.TokenRefresher;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Objects;

import app.tasks.RefresherHolder;

public class TaggedDelegate
implements zzcnr, zzfik, zzblj, zabt, zzchb, InitializationCompleteCallback, r0_2, zzcky, zzdgb, zzays, zzfqq, EventCallback, zzf, zzewn, zzqz, zzuz, OnFailureListener, OnSuccessListener {

  
    /**
     * Fixed at construction; the typed constructors use codes from 3 to 28 and the switch methods
     * compare against them, so changing a code in a constructor means matching it in each switch.
     */
    public final int kind;
  
    /**
     * Holds the wrapped object; it is public and not final, so d, which casts it to String
     * although no constructor here stores one, only works after a String is assigned directly.
     */
    public Object target;
  
    public TaggedDelegate(NativeAdView target) {
        this.kind = 5;
        this.target = target;
    }
  
    public TaggedDelegate(zzcgw target) {
        this.kind = 13;
        this.target = target;
    }
  
    public TaggedDelegate(zzfcx target) {
        this.kind = 22;
        this.target = target;
    }
  
    public TaggedDelegate(RefresherHolder target) {
        this.kind = 27;
        this.target = target;
    }
  
    public TaggedDelegate(Bundle target) {
        this.kind = 10;
        this.target = target;
    }
  
    public TaggedDelegate(zzazm target) {
        this.kind = 12;
        this.target = target;
    }
  
    public TaggedDelegate(zzbth target) {
        this.kind = 7;
        this.target = target;
    }

    public TaggedDelegate(EventSource target) {
        this.kind = 23;
        this.target = target;
    }
  
    public TaggedDelegate(zzeyl target) {
        this.kind = 21;
        this.target = target;
    }
  
    public TaggedDelegate(zzbre target) {
        this.kind = 9;
        this.target = target;
    }

    public TaggedDelegate(zzclk target) {
        this.kind = 11;
        this.target = target;
    }

    public TaggedDelegate(zzefm target) {
        this.kind = 19;
        this.target = target;
    }

    public TaggedDelegate(zzeac target) {
        this.kind = 16;
        this.target = target;
    }

    public TaggedDelegate(zzi target) {
        this.kind = 4;
        this.target = target;
    }
  
    public TaggedDelegate(com.google.android.gms.common.api.internal.i_2 target) {
        this.kind = 6;
        this.target = target;
    }

    public TaggedDelegate(zzbtb target) {
        this.kind = 8;
        this.target = target;
    }

    public TaggedDelegate(zzav target) {
        this.kind = 24;
        this.target = target;
    }
  
    public TaggedDelegate(zzl target) {
        this.kind = 3;
        this.target = target;
    }
 
    public TaggedDelegate(zzdzl target) {
        this.kind = 15;
        this.target = target;
    }

    public TaggedDelegate(zzcau target) {
        this.kind = 18;
        this.target = target;
    }

    public TaggedDelegate(zzdiz target) {
        this.kind = 20;
        this.target = target;
    }

    public TaggedDelegate(zzeap target) {
        this.kind = 17;
        this.target = target;
    }

    public TaggedDelegate(zzuz target) {
        this.kind = 25;
        this.target = target;
    }

    public TaggedDelegate(FirebaseMessaging target) {
        this.kind = 28;
        this.target = target;
    }
    
    /**
     * Kind 1 gets a HashMap and any other value an ArrayDeque, e.g. TaggedDelegate(2) holds an
     * empty ArrayDeque; neither is a type the casting callbacks expect.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        
        switch (this.kind) {
            case 1 :
                this.target = new HashMap<>();
                break;  
            default :
                this.target = new ArrayDeque<>();
                break;
        }
        
    }
    
    @Override
    public void m(ImageView.ScaleType scaleType) {
        // Nothing happens when the view's b is null or no scale type is given; a RemoteException
        // from m1 is logged and not rethrown.
        zzbma zzbmaVar = ((NativeAdView) target).b;
        if (zzbmaVar != null && scaleType != null) {
            try {
                zzbmaVar.m1(new ObjectWrapper<>(scaleType));
            } catch (RemoteException e) {
                zzcgg.zzg("Unable to call setMediaViewImageScaleType on delegate", e);
            }
        }
    }

    @Override
    public void n(zzqy event) {
        EventSource source = (EventSource) target;
        // The event is not handled on the calling thread: an EventTask pairing the source and
        // event is posted to the source's executor.
        source.executor.post(new EventTask(source, event));
        
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging communo = (FirebaseMessaging) target;
        com.google.firebase.messaging.g_2 t = (com.google.firebase.messaging.g_2) o;
        
        // The result is cast to g_2, and f is called on it only when communo.g.b() returns true;
        // otherwise the result is dropped.
        if (communo.g.b()) {
            t.f();
        }

    }

    @Override
    public void onFailure(Exception e) {
        // Only a TokenRefreshException schedules a retry; any other exception is ignored.
        if (e instanceof TokenRefreshException) {
            TokenRefresher.logger.d("Failure to refresh token; scheduling refresh after failure");
            
            TokenRefresher gt = (TokenRefresher) ((RefresherHolder) target).refresher;
            // Trace: 30 becomes 60, 240 becomes 480, 480 becomes 960, and 960 stays 960; any other
            // value, e.g. 45 or 0, resets to 30. The comparisons use the value cast to int.
            int i = (int) gt.refreshSeconds;
            // Doubles the delay up to 960 seconds, anything unexpected restarts at 30
            if (i == 30 || i == 60 || i == 120 || i == 240 || i == 480) {
                gt.refreshSeconds = gt.refreshSeconds * 2;
            } else if (i == 960) {
                gt.refreshSeconds = 960L;
            } else {
                gt.refreshSeconds = 30L;
            }
            
            // Throws NullPointerException if DefaultClock.a is null, before anything is scheduled;
            // the time itself is read from System.currentTimeMillis.
            Objects.requireNonNull(DefaultClock.a);
            // Converts the delay to milliseconds: with refreshSeconds 960 the next refresh is
            // 960000 ms after now. This wall-clock value is only logged, and the handler gets the
            // relative delay below.
            gt.nextRefreshMillis = 1000L * gt.refreshSeconds + System.currentTimeMillis();

            TokenRefresher.logger.d("Scheduling refresh for " + gt.nextRefreshMillis);

            gt.handler.postDelayed(gt.refreshTask, 1000L * gt.refreshSeconds);
        }

    }

    @Override
    public void onInitializationFailed(String s) {
        // Forwards the failure message; a RemoteException is logged with an empty message and not
        // rethrown.
        try {
            ((zzbre) target).b(s);
        } catch (RemoteException e) {
            zzcgg.zzg("", e);
        }

    }

    @Override
    public void onInitializationSucceeded() {
        // Same handling as the failure path: the success call is forwarded and a RemoteException
        // only logged.
        try {
            ((zzbre) target).zze();
        } catch (RemoteException e) {
            zzcgg.zzg("", e);
        }

    }

    @Override
    public void g(boolean param1, long param2) {
        // The call is dropped when the target's n is null.
        zzclk target = (zzclk) this.target;
        zzcid zzaVar = target.n;
        if (zzaVar != null) {
          zzaVar.d(param1, param2);
        }
    }

    @Override
    public void i(Throwable t) {
        // Kind 16 ignores the failure; kind 15 calls x(true) on the target's h; kind 18 sends the
        // throwable, converted by zzbb.zza, to the target and logs a RemoteException; every other
        // kind is treated as kind 19's zzefm.
        switch (kind) {
            case 16:
                break; 
            case 15:
                ((zzdzl) target).h.x(true);
                break;
            case 18 :
                try {
                    ((zzcau) target).Y(zzbb.zza(t));
                } catch (RemoteException e) {
                    zze.zzb("Service can't call client", e);
                }

                break;
            default :
                // Builds a zzbcr from the throwable and a.b().l, hands it wrapped in an AdManager
                // to d.G0, then passes its a field with a fixed tag to zzfag.a.
                zzbcr zza = zzfal.b(t, ((zzefm) target).a.b().l);
                ((zzefm) target).d.G0(new AdManager(zza));
                zzfag.a(zza.a, t, "DelayedBannerAd.onFailure");
            break;
        }

    }

    /**
     * Calls zza on d() and then on e(), in that order.
     */
    @Override
    public void zzc() {
        ((zzdiz) target).d().zza();
        ((zzdiz) target).e().zza();

    }

    @Override
    public void k(ConnectionResult connectionResult) {
        ((com.google.android.gms.common.api.internal.i_2) target).l.lock();
        // The lock stays held while i is stored and the static i runs, and the finally block
        // releases it even if that call throws.
        try {
            ((com.google.android.gms.common.api.internal.i_2) target).i = connectionResult;
            com.google.android.gms.common.api.internal.i_2.i((com.google.android.gms.common.api.internal.i_2) target);
        } finally {
            ((com.google.android.gms.common.api.internal.i_2) target).l.unlock();
        }
    }

    @Override
    public void j(Bundle connectionHint) {
        ((com.google.android.gms.common.api.internal.i_2) target).l.lock();
        try {
            // The first hint is stored by reference; later non-null hints are merged in with
            // putAll, so their keys overwrite earlier ones, and a null hint adds nothing. In every
            // case i is then set to ConnectionResult.e before the static i runs.
            if (((com.google.android.gms.common.api.internal.i_2) target).h == null) {
                ((com.google.android.gms.common.api.internal.i_2) target).h = connectionHint;
            } else if (connectionHint != null) {
                ((com.google.android.gms.common.api.internal.i_2) target).h.putAll(connectionHint);
            }

            ((com.google.android.gms.common.api.internal.i_2) target).i = ConnectionResult.e;
            com.google.android.gms.common.api.internal.i_2.i((com.google.android.gms.common.api.internal.i_2) target);
        } finally {
            ((com.google.android.gms.common.api.internal.i_2) target).l.unlock();
        }
    }

    @Override
    public void h(int param1, long param2) {
        // Passes elapsed time, so param2 must be a System.currentTimeMillis value: one taken 250
        // ms ago gives a(param1, 250).
        zzi target = (zzi) this.target;
        target.h.a(param1, System.currentTimeMillis() - param2);

    }

    @Override
    public void b(String singleString) {
        ((zzuz) target).b(singleString);
    }

    @Override
    public void zza_4(Object o) {
        zzbsc session;
        zzche zzb;
        // Kind 12 hands the target to o.w0; kind 8 logs and passes the session's zzk result to the
        // target's a.c; kind 7 sets the target's h to 1 when session.zzj() is true; any other kind
        // is treated as kind 22 and forwards pending's a and b to sink.C.
        switch (kind) {
            case 12 :
                zzazm zzc = (zzazm) target;
                ((zzdfz) o).w0(zzc);
                break;
            case 8 :
                session = (zzbsc) o;
                zze.zza("Getting a new session for JS Engine.");
                zzb = (zzbtb) target;
                
                zzbtj zzk = session.zzk();
                zzb.a.c(zzk);


            break;
            case 7 :
                zzbth holder = (zzbth) target;
                session = (zzbsc) o;
                // A null target throws NullPointerException here, before the session is queried.
                Objects.requireNonNull(holder);
                if (session.zzj()) {
                    holder.h = 1;
                }

                break;
            default :
                zzfcx pending = (zzfcx) target;
                zzfds sink = (zzfds) o;
                Object value = pending.a;
                String str = pending.b;
                sink.C((zzfdl) value, str);
                break;
        }

    }

    @Override
    public void zza(boolean b) {
        // Kind 3 calls zzK on the target's c when it is set; any other kind is treated as kind 13
        // and calls c with the target's own b.
        switch (kind) {
        case 3 :
            zzcmf zzf = ((zzl) target).c;
            if (zzf != null) {
                zzf.zzK();
            }
            break;
        default :
            zzcgw owner = (zzcgw) target;
            owner.c(owner.b);
            break;
        }
        
    }

    @Override
    public void zza(View view) {
    }

    @Override
    public void l(int i, boolean b) {
        ((com.google.android.gms.common.api.internal.i_2) target).l.lock();
        try {
            // If k is already set, j is null or j.o0() is false, the flag is cleared, (i, b) goes
            // to b.l and fields j and i are nulled; otherwise k is set and only d hears
            // onConnectionSuspended. Trace: with j set and o0() true, a first call sets k, and a
            // second call then takes the first branch and clears it.
            if (((com.google.android.gms.common.api.internal.i_2) target).k || ((com.google.android.gms.common.api.internal.i_2) target).j == null || !((com.google.android.gms.common.api.internal.i_2) target).j.o0()) {
                ((com.google.android.gms.common.api.internal.i_2) target).k = false;
                ((com.google.android.gms.common.api.internal.i_2) target).b.l(i, b);
                ((com.google.android.gms.common.api.internal.i_2) target).j = null;
                ((com.google.android.gms.common.api.internal.i_2) target).i = null;
            } else {
                ((com.google.android.gms.common.api.internal.i_2) target).k = true;
                ((com.google.android.gms.common.api.internal.i_2) target).d.onConnectionSuspended(i);
            }
        } finally {
            ((com.google.android.gms.common.api.internal.i_2) target).l.unlock();
        }
    }

    /**
     * Passes onAdClicked as a method reference to G0 on the target's c().
     */
    @Override
    public void zzb() {
        ((zzdiz) target).c().G0(zzbcn::onAdClicked);
    }

    @Override
    public void c(Object o) {
        // Kind 19 acts on o itself and never touches target; kind 18 sends o as a
        // ParcelFileDescriptor and logs a RemoteException; kinds 16 and 15 both cast o to zzezk
        // but forward it through different fields, c and g; any other kind is treated as kind 25
        // and passes o as zzwq to the target's c.
        switch (kind) {
            case 19 :
                   ((zzcux) o).a();
            break;
            case 18:
                try {
                    ((zzcau) target).b2((ParcelFileDescriptor) o);
                } catch (RemoteException e) {
                zze.zzb("Service can't call client", e);
            }
                break;
            case 16 :
                zzezk event = (zzezk) o;
                ((zzeac) target).c.X(event);
                break;
            case 15 :
                event = (zzezk) o;
                ((zzdzl) target).g.X(event);
                break;
            default:
                zzwq zzwq = (zzwq) o;
                
                ((zzuz) target).c(zzwq);
                
                break;
        }

    }

    @Override
    public void d(zzbag zzbag) {
        String str = (String) target;
        // When zzbag.c is set, i() runs and the flag is cleared before B, so i() runs again only
        // after c is set again.
        if (zzbag.c) {
            zzbag.i();
            zzbag.c = false;
        }
        zzbah.B((zzbah) zzbag.b, str);

    }

    @Override
    public void e(int param1, long param2, String id) {
        // Same elapsed-time computation as h, with null for the three middle arguments and id
        // passed last.
        zzi target = (zzi) this.target;
        target.h.e(param1, System.currentTimeMillis() - param2, null, null, null, id);

    }

    @Override
    public zzfrd r(zzcay adRequestParcel) {
        // Only the request's j is passed on, to o3 on the target's c.zzb(), and its result is
        // returned as is.
        zzeap zzeap = (zzeap) target;
        return zzeap.c.zzb().o3(adRequestParcel.j);

    }

    @Override
    public zzdaa f(zzewm zzewm) {
        // Returns the target's b result for zzewm unchanged.
        return ((zzeyl) target).b(zzewm);

    }

    @Override
    public void a(zzcnx listener) {
        // Any throwable from h0, checked ones included, is rethrown unchanged; the throw keyword
        // only ends the path, since sneakyThrow never returns normally.
        try {
            listener.h0((Bundle) target);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check happens and the original throwable
        // propagates, checked or not, though the method declares only T.
        throw (T) thrown;
    }

}

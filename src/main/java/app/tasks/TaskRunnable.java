/*
 * Bundles many small deferred calls into one Runnable. Each constructor stores its arguments in
 * payload and target, and sometimes extra, and fixes kind. run() switches on kind, casts the
 * fields back to the types that constructor took, and makes the matching call. The fields are set
 * once at construction and read only in run(), so the constructor chosen decides the branch. Kind
 * 29 has no case of its own and reaches connectService() through the default branch. Some branches
 * lock the objects they receive, and case 26 fills its AtomicReference and then notifies a thread
 * waiting on it.
 */
package app.tasks;

import android.database.sqlite.SQLiteDatabase;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.RemoteException;
import android.util.Log;
import android.view.Surface;
import android.view.ViewGroup;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.internal.util.zzau;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zaco;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.t4_2;
import com.google.android.gms.internal.ads.zzake;
import com.google.android.gms.internal.ads.zzakh;
import com.google.android.gms.internal.ads.zzakz;
import com.google.android.gms.internal.ads.zzami;
import com.google.android.gms.internal.ads.zzang;
import com.google.android.gms.internal.ads.zzaoc;
import com.google.android.gms.internal.ads.zzavp;
import com.google.android.gms.internal.ads.zzbcr;
import com.google.android.gms.internal.ads.zzbel;
import com.google.android.gms.internal.ads.zzcgl;
import com.google.android.gms.internal.ads.zzbsc;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbhj;
import com.google.android.gms.internal.ads.zzbit;
import com.google.android.gms.internal.ads.zzbjb;
import com.google.android.gms.internal.ads.zzbrh;
import com.google.android.gms.internal.ads.zzbsk;
import com.google.android.gms.internal.ads.zzbwl;
import com.google.android.gms.internal.ads.zzbwm;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzchs;
import com.google.android.gms.internal.ads.zzcht;
import com.google.android.gms.internal.ads.zzcmf;
import com.google.android.gms.internal.ads.zzcng;
import com.google.android.gms.internal.ads.zzdlx;
import com.google.android.gms.internal.ads.zzdnb;
import com.google.android.gms.internal.ads.zzdnw;
import com.google.android.gms.internal.ads.zzdxa;
import com.google.android.gms.internal.ads.zzelv;
import com.google.android.gms.internal.ads.zzexc;
import com.google.android.gms.internal.ads.zzfdy;
import com.google.android.gms.internal.ads.zzfmw;
import com.google.android.gms.internal.ads.zzfre;
import com.google.android.gms.internal.ads.zzhc;
import com.google.android.gms.internal.ads.zzhq;
import com.google.android.gms.internal.ads.zzxd;
import com.google.android.gms.internal.ads.zzxe;
import com.google.android.gms.internal.ads.zzyt;
import com.google.android.gms.internal.measurement.zzcf;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzaf;
import com.google.android.gms.measurement.internal.zzdx;
import com.google.android.gms.measurement.internal.zzdy;
import com.google.android.gms.measurement.internal.zzeb;
import com.google.android.gms.measurement.internal.zzgn;
import com.google.android.gms.measurement.internal.zzia;
import com.google.android.gms.measurement.internal.zzjn;
import com.google.android.gms.measurement.internal.zzjo;
import com.google.android.gms.measurement.internal.zzks;
import com.google.android.gms.measurement.internal.zzp;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.signin.zae;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

import app.ads2.AdCallbackHandler;
import app.callbacks.CallbackData;

/**
 * Runnable that performs one of several deferred calls, selected by {@link #kind}.
 */
public final class TaskRunnable implements Runnable {
    // Selects which call run() performs; set by the constructor that was used.
    public final int kind;
    /**
     * The first object a branch works on. Each constructor pairs one payload type with one kind,
     * so the unchecked cast in the matching case of run() holds.
     */
    public final Object payload;
    /**
     * The second object. In some kinds it receives the call, as a listener or owner; in others it
     * is the argument handed to payload, so its role must be read from the case in run().
     */
    public final Object target;
    /** A third argument, for the runnables that take one. */
    public Object extra;

    /**
     * Kind 0. run() hands the task to threadPool as an AdRequestTask only when zze accepts the
     * task's three fields; otherwise zzf is called with the same fields on the current thread.
     */
    public TaskRunnable(zzau task, zzfre threadPool) {
        this.kind = 0;
        this.payload = task;
        this.target = threadPool;
    }

    /**
     * Reached for kind 29 through run()'s default branch. It clears connection.a on every call.
     * Only when connection.c.m() is false does it log the connect message, call g() on the client,
     * store the service in the client's d, and then call s() and r().
     */
    private final void connectService() {
        zzjn connection = (zzjn) target;
        // The flag reset and the client update both happen while holding the connection's monitor,
        // so they cannot interleave with other blocks synchronized on that object.
        synchronized (connection) {
            connection.a = false;
            // When m() returns true, nothing beyond the flag reset happens and the service passed
            // in is dropped.
            if (!connection.c.m()) {
                connection.c.a.d().m.a("Connected to remote service");
                zzjo client = connection.c;
                zzeb service = (zzeb) payload;
                client.g();
                // A null service throws NullPointerException with the message "null reference"
                // after g() has already run, and d is left unchanged.
                Objects.requireNonNull(service, "null reference");
                client.d = service;
                client.s();
                client.r();
            }
            return;
        }
    }

    @Override
    public final void run() {
        // Every case ends in a return, so no branch falls through into the next one; any kind
        // without a case goes to connectService().
        switch (kind) {
            case 0: {
                zzau task = (zzau) payload;
                ExecutorService threadPool = (zzfre) target;
                Objects.requireNonNull(task);
                // The same three task fields go to both zze and zzf, so the check and the direct
                // call always see one set of values.
                if (!zzs.zzm().zze(task.a, task.d, task.e_4)) {
                    zzs.zzm().zzf(task.a, task.d, task.e_4);
                }
                else threadPool.execute(new AdRequestTask(task, 0));
                return;
            }
            case 1: {
                zaco coordinator = (zaco) target;
                zak signInCallback = (zak)payload;
                Api.AbstractClientBuilder<? extends zae, SignInOptions> abstractClientBuilder = zaco.h;
                ConnectionResult result = signInCallback.b;
                // Two results are checked in turn: the sign-in result, then the account result
                // inside the resolve response. Only when o0() accepts both does g.b get the
                // account data from n0() together with coordinator.d; otherwise g.c receives
                // whichever result failed first.
                if (result.o0()) {
                    zav resolveResponse = signInCallback.c;
                    Objects.requireNonNull(resolveResponse, "null reference");
                    ConnectionResult accountResult = resolveResponse.c;
                    if (accountResult.o0()) {
                        coordinator.g.b(resolveResponse.n0(), coordinator.d);
                    }
                    else {
                        // The length test only chooses how the message is built: empty text leaves
                        // the prefix alone, and any other text is appended after it. Log.wtf gets
                        // a new Exception so the log carries the current stack trace.
                        String valueOf2 = String.valueOf(accountResult);
                        Log.wtf("SignInCoordinator", valueOf2.length() != 0 ? "Sign-in succeeded with resolve account failure: ".concat(valueOf2) : 
                            new String("Sign-in succeeded with resolve account failure: "), new Exception());
                        coordinator.g.c(accountResult);
                    }
                }
                else {
                    coordinator.g.c(result);
                }
                // Runs on every path, after g has been told the outcome, so the disconnect never
                // comes before the report.
                coordinator.f.disconnect();
                return;
            }
            case 2: {
                zzakh lockHolder = (zzakh)payload;
                int value;
                // d is read while holding lockHolder.c, but the listener is called after the lock
                // is released. The listener therefore runs without that lock and may get a value
                // that has since been replaced.
                synchronized(lockHolder.c) {
                    value = lockHolder.d;
                }

                ((zzake)target).d(value);
                return;
            }
            case 3: {
                zzami eventSource = (zzami)payload;
                zzyt data = (zzyt)target;
                // A null source throws NullPointerException before the data reaches y on the
                // source's b.
                Objects.requireNonNull(eventSource);
                synchronized(data) {}
                int utilValue = zzakz.a;
                eventSource.b.y(data);
                return;
            }
            case 4:
                ((zzaoc)target).b.R((zzang)payload);
                return;
            case 5:
                ((com.google.android.gms.internal.ads.v_2)target).e.i((IOException)payload);
                return;
            case 6:
                ((zzavp)target).b.p(((Surface)payload));
                return;
            case 7: {
                // The listener receives the status's h field, not the status object itself.
                zzbhj status = (zzbhj)payload;
                ((OnInitializationCompleteListener)target).onInitializationComplete(status.h);
                return;
            }
            case 8: {
                final zzbsk holder = (zzbsk)payload;
                // The MIME type is fixed to text/html and the encoding to UTF-8, so the string
                // passed to the kind 8 constructor must already be HTML text.
                holder.a.loadData((String)target, "text/html", "UTF-8");
                return;
            }
            case 9:
                // The callback data is converted by zzbwm.a before k is called. A RemoteException
                // is logged with the #007 message and swallowed, so whoever posted this runnable
                // never sees it.
                try {
                    ((zzbwl)target).a.k(zzbwm.a(((CallbackData)payload)));
                }
                catch(RemoteException e) {
                    zzcgg.zzl("#007 Could not call remote method.", e);
                    return;
                }
                return;
            case 10: {
                MediaPlayer object = (MediaPlayer)payload;
                Map lookup = zzchs.s;
                zzbit<Boolean> flag = zzbjb.e1;
                // Metadata is gathered only when the flag e1 reads true through zzbel.d.c. Whether
                // or not it does, the p callback is still notified at the end of this case.
                if (zzbel.d.c.a(flag).booleanValue()) {
                    zzchs owner = (zzchs)target;
                    // Both the owner's c and a player are needed; without either, no metadata
                    // event is sent.
                    if (owner.c != null && object != null) {
                        MediaPlayer.TrackInfo[] trackInfo = object.getTrackInfo();
                        if (trackInfo != null) {
                            HashMap metadata = new HashMap();
                            // Tracks are read in order. Type 1 (video) fills the frame rate, bit
                            // rate, resolution and video keys, type 2 (audio) fills the audio
                            // keys, and other types are skipped. With several tracks of one type,
                            // later tracks overwrite earlier values in the map.
                            for (MediaPlayer.TrackInfo mediaInfo : trackInfo) {
                                if (mediaInfo != null) {
                                    int trackType = mediaInfo.getTrackType();
                                    switch (trackType) {
                                        case 1:
                                            MediaFormat f = mediaInfo.getFormat();
                                            if (f != null) {
                                                if (f.containsKey("frame-rate")) {
                                                    // frame-rate may be stored as a float or as an
                                                    // integer. getFloat throws ClassCastException for an
                                                    // integer entry, so the value is re-read with
                                                    // getInteger: a float 30.0 is stored as "30.0", an
                                                    // integer 30 as "30".
                                                    try {
                                                        metadata.put("frameRate", String.valueOf(f.getFloat("frame-rate")));
                                                    }
                                                    catch(ClassCastException e) {
                                                        metadata.put("frameRate", String.valueOf(f.getInteger("frame-rate")));
                                                    }
                                                }
                                                if (f.containsKey("bitrate")) {
                                                    // The bitrate is also kept in owner.r, so it
                                                    // outlasts this event; the map gets the same number
                                                    // as text.
                                                    owner.r = f.getInteger("bitrate");
                                                    metadata.put("bitRate", String.valueOf(owner.r));
                                                }
                                                // Resolution is added only when both width and
                                                // height are present; for example, 1920 and 1080
                                                // give "1920x1080".
                                                if (f.containsKey("width")) {
                                                    if (f.containsKey("height")) {
                                                        int width = f.getInteger("width");
                                                        int height = f.getInteger("height");
                                                        metadata.put("resolution", width + "x" + height);
                                                    }
                                                }
                                                if (f.containsKey("mime")) {
                                                    metadata.put("videoMime", f.getString("mime"));
                                                }
                                                // codecs-string is read only on API level 30 and
                                                // above. Both breaks leave just the track-type
                                                // switch, not the loop, so the next track is still
                                                // read.
                                                if(android.os.Build.VERSION.SDK_INT >= 30) {
                                                    if (f.containsKey("codecs-string")) {
                                                        metadata.put("videoCodec", f.getString("codecs-string"));
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                            break;
                                        case 2:
                                            MediaFormat f2 = mediaInfo.getFormat();
                                            if (f2 != null) {
                                                if (f2.containsKey("mime")) {
                                                    metadata.put("audioMime", f2.getString("mime"));
                                                }
                                                if(android.os.Build.VERSION.SDK_INT >= 30) {
                                                    if (f2.containsKey("codecs-string")) {
                                                        metadata.put("audioCodec", f2.getString("codecs-string"));
                                                        break;
                                                    }
                                                }
                                                break;
                                            }
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                            // An event is sent only if at least one key was found, with the whole
                            // map as the data for onMetadataEvent on the owner's c.
                            if (!metadata.isEmpty()) {
                                ((zzchs)target).c.N("onMetadataEvent", metadata);
                            }
                        }
                    }
                }
                // Reached whether or not metadata was collected, so p, when set, hears from every
                // run of this case.
                zzcht callback = ((zzchs)target).p;
                if (callback != null) {
                    callback.zzb();
                }
                return;
            }
            case 11: {
                zzcng handler = (zzcng)payload;
                // Uri.parse accepts the string without validating it, so malformed text still
                // reaches a as a Uri.
                handler.a.a(Uri.parse(((String)target)));
                return;
            }
            // The JSON object goes to the view's T under the event name AFMA_updateActiveView,
            // unchanged.
            case 12:
                ((zzcmf)payload).T("AFMA_updateActiveView", ((JSONObject)target));
                return;
            case 13:
                ((zzdlx)payload).f((zzdnw)target);
                return;
            case 14: {
                zzdnb presenter = (zzdnb)payload;
                ViewGroup viewGroup = (ViewGroup)target;
                // attachedGroup only records whether a ViewGroup was given; it becomes the boolean
                // passed to every zzw call below.
                ViewGroup attachedGroup = null;
                if (viewGroup != null) {
                    attachedGroup = viewGroup;
                }
                // Nothing is reported unless h() is non-null. When t() is 1 or 2, that value is
                // sent as text ("1" or "2"). When it is 6, "2" and then "1" are both sent. Any
                // other value sends nothing.
                if (presenter.d.h() != null) {
                    if(presenter.d.t() != 2 && presenter.d.t() != 1) {
                        if(presenter.d.t() == 6) {
                            presenter.a.zzw(presenter.b.f, "2", attachedGroup != null ? true : false);
                            presenter.a.zzw(presenter.b.f, "1", attachedGroup != null ? true : false);
                        }
                    }
                    else {
                        presenter.a.zzw(presenter.b.f, String.valueOf(presenter.d.t()), attachedGroup != null ? true : false);
                    }
                }
                return;
            }
            case 15: {
                zzdxa source = (zzdxa)payload;
                // The value from source.b() goes to l2. A RemoteException from either call is
                // logged with an empty message and dropped.
                try {
                    ((zzbrh)target).l2(source.b());
                }
                catch(RemoteException e) {
                    zzcgg.zzg("", e);
                }
                return;
            }
            // holder.d is cast to zzelv without a check, and info reaches y0 through that object's
            // d.c.
            case 16: {
                com.google.android.gms.internal.ads.t_2 holder = (com.google.android.gms.internal.ads.t_2)payload;
                zzbcr info = (zzbcr)target;
                ((zzelv) holder.d).d.c.y0(info);
                return;
            }
            // Like case 16, but the holder's third field is cast to zzexc, and info reaches y0
            // through its d.
            case 17: {
                AdCallbackHandler handler = (AdCallbackHandler)payload;
                zzbcr info = (zzbcr)target;
                ((zzexc) handler.third).d.y0(info);
                return;
            }
            case 18: {
                zzfdy owner = (zzfdy)payload;
                String value = (String)target;
                owner.b.b(value);
                return;
            }
            case 19: {
                zzfmw item = (zzfmw)payload;
                t4_2 owner = (t4_2)target;
                // The static s receives the owner first and the item second, matching the order in
                // which the kind 19 constructor stores them.
                t4_2.s(owner, item);
                return;
            }
            case 20: {
                zzhc queueHolder = (zzhc)target;
                zzhq request = (zzhq)payload;
                try {
                    // put can wait for the queue b. If the thread is interrupted while waiting,
                    // the request is dropped and the interrupt flag is set again, so later code on
                    // this thread can still see it.
                    queueHolder.b.put(request);
                }
                catch(InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return;
            }
            case 21: {
                zzxd eventSource = (zzxd)payload;
                zzyt data = (zzyt)target;
                zzxe listener = eventSource.b;
                int utilValue = zzakz.a;
                // Cases 21 and 22 share the source's listener b: 21 passes data to i0, and 22
                // passes the error to c0.
                listener.i0(data);
                return;
            }
            case 22: {
                zzxd eventSource = (zzxd)payload;
                Exception error = (Exception)target;
                zzxe listener = eventSource.b;
                int utilValue = zzakz.a;
                listener.c0(error);
                return;
            }
            case 24: {
                zzgn service = (zzgn)target;
                // Order matters: b() on the manager first, then c().g() and f(). params.a is then
                // checked by Preconditions.f, so J is never reached if that check throws.
                service.a.b();
                zzks manager = service.a;
                zzp params = (zzp)payload;
                manager.c().g();
                manager.f();
                Preconditions.f(params.a);
                manager.J(params);
                return;
            }
            case 25: {
                // The client comes from the service's a through y(). After g() and h(), q(false)
                // builds the params, and a MeasurementServiceTask holding client, params and
                // callback is handed to t().
                zzjo client = ((AppMeasurementDynamiteService)target).a.y();
                zzcf callback = (zzcf)payload;
                client.g();
                client.h();
                zzp params = client.q(false);
                client.t(new MeasurementServiceTask(client, params, callback));
                return;
            }
            case 26:
                // notify() requires holding the reference's monitor, hence this lock. The finally
                // block wakes one thread waiting on the same reference even when reading the
                // setting throws; in that case the reference keeps its earlier value.
                synchronized ((AtomicReference) payload) {
                    try {
                        AtomicReference reference = (AtomicReference) payload;
                        zzia owner = (zzia) target;
                        zzaf config = owner.a.g;
                        String key = owner.a.q().l();
                        zzdx setting = zzdy.L;
                        Objects.requireNonNull(config);
                        // With no key from q().l(), the setting's a(null) result is stored.
                        // Otherwise config.c.b is asked for the key, with setting.a as its second
                        // argument, and that answer is passed through setting.a before being
                        // stored.
                        reference.set(key == null ? (String) setting.a(null) : (String) setting.a(config.c.b(key, setting.a)));
                    } finally {
                        ((AtomicReference) payload).notify();
                    }
                }
                return;
            // D receives the enabled flag together with a fixed true as its second argument.
            case 27:
                ((zzia)target).D((Boolean)payload, true);
                return;
            case 28: {
                zzjo client = (zzjo)target;
                zzeb service = client.d;
                // Without a service in d, only the failure is logged; the params are neither kept
                // nor retried.
                if (service == null) {
                    client.a.d().f.a("Failed to send measurementEnabled to service");
                }
                else {
                    try {
                        // A null params throws NullPointerException, which escapes run() because
                        // only RemoteException is caught. s() runs only after r1 has returned
                        // normally.
                        Objects.requireNonNull((zzp)payload, "null reference");
                        service.r1((zzp)payload);
                        ((zzjo)target).s();
                    }
                    catch(RemoteException e) {
                        ((zzjo)target).a.d().f.b("Failed to send measurementEnabled to the service", e);
                    }
                }
                return;
            }
            case 30: {
                // the offline store's step on its database: the value reaches the callback while the
                // database is open, and null once it is closed
                SQLiteDatabase database = (SQLiteDatabase) payload;
                ((zzcgl) extra).complete(database.isOpen() ? target : null);
                return;
            }
            case 31: {
                // the engine load's timeout: a load still pending is given up and its engine marked
                // destroyable, as a failed load is
                zzbth loader = (zzbth) payload;
                // Only state 0 is acted on. Setting h to 1 under loader.a before f() runs means a
                // later check of h under the same lock, including a second run of this task, sees
                // the change and does nothing.
                synchronized (loader.a) {
                    if (loader.h == 0) {
                        loader.h = 1;
                        ((zzbtg) target).f();
                    }
                }
                return;
            }
            default:
                connectService();
                return;
        }
    }

    /**
     * Kind 30. Whether the database is open is checked only when run() executes, not here, so a
     * database closed in between makes the callback receive null.
     */
    public TaskRunnable(SQLiteDatabase database, String value, zzcgl callback) {
        this.kind = 30;
        this.payload = database;
        this.target = value;
        this.extra = callback;
    }

    /**
     * Kind 31. The loader supplies both the lock and the state h; the adapter gets f() only if
     * that state is still 0 when run() executes.
     */
    public TaskRunnable(zzbth loader, zzbtg adapter, zzbsc listener) {
        this.kind = 31;
        this.payload = loader;
        this.target = adapter;
        this.extra = listener;
    }

    /**
     * Kind 1. The coordinator receives the outcome, and the callback carries both results checked
     * in run().
     */
    public TaskRunnable(zaco coordinator, zak signInCallback) {
        this.kind = 1;
        this.target = coordinator;
        this.payload = signInCallback;
    }

    /**
     * Kind 2. Only the holder's d, read under its lock c, reaches the listener, not the holder
     * itself.
     */
    public TaskRunnable(zzakh lockHolder, zzake listener) {
        this.kind = 2;
        this.payload = lockHolder;
        this.target = listener;
    }

    public TaskRunnable(zzami eventSource, zzyt data) {
        this.kind = 3;
        this.payload = eventSource;
        this.target = data;
    }

    public TaskRunnable(zzaoc owner, zzang item) {
        this.kind = 4;
        this.target = owner;
        this.payload = item;
    }

    public TaskRunnable(com.google.android.gms.internal.ads.t_2 holder, zzbcr info) {
        this.kind = 16;
        this.payload = holder;
        this.target = info;
    }

    /**
     * Kind 5. The error is passed to i on the owner's e.
     */
    public TaskRunnable(com.google.android.gms.internal.ads.v_2 owner, IOException error) {
        this.kind = 5;
        this.target = owner;
        this.payload = error;
    }

    public TaskRunnable(zzavp owner, Surface surface) {
        this.kind = 6;
        this.target = owner;
        this.payload = surface;
    }

    public TaskRunnable(zzbhj status, OnInitializationCompleteListener listener) {
        this.kind = 7;
        this.payload = status;
        this.target = listener;
    }

    /**
     * Kind 8. The holder's a loads the string as HTML.
     */
    public TaskRunnable(zzbsk holder, String html) {
        this.kind = 8;
        this.payload = holder;
        this.target = html;
    }

    public TaskRunnable(zzbwl owner, CallbackData data) {
        this.kind = 9;
        this.target = owner;
        this.payload = data;
    }

    /**
     * Kind 10. The player may be null; run() then skips the metadata but still notifies p.
     */
    public TaskRunnable(zzchs owner, MediaPlayer player) {
        this.kind = 10;
        this.target = owner;
        this.payload = player;
    }

    public TaskRunnable(zzcmf view, JSONObject data) {
        this.kind = 12;
        this.payload = view;
        this.target = data;
    }

    public TaskRunnable(zzcng handler, String uri) {
        this.kind = 11;
        this.payload = handler;
        this.target = uri;
    }

    public TaskRunnable(zzdlx owner, zzdnw item) {
        this.kind = 13;
        this.payload = owner;
        this.target = item;
    }

    /**
     * Kind 14. viewGroup may be null, which only turns the flag passed to zzw to false.
     */
    public TaskRunnable(zzdnb presenter, ViewGroup viewGroup) {
        this.kind = 14;
        this.payload = presenter;
        this.target = viewGroup;
    }

    /**
     * Kind 15. The listener receives whatever source.b() returns when run() executes, not a value
     * taken here.
     */
    public TaskRunnable(zzdxa source, zzbrh listener) {
        this.kind = 15;
        this.payload = source;
        this.target = listener;
    }

    public TaskRunnable(zzfdy owner, String value) {
        this.kind = 18;
        this.payload = owner;
        this.target = value;
    }

    public TaskRunnable(t4_2 owner, zzfmw item) {
        this.kind = 19;
        this.target = owner;
        this.payload = item;
    }

    /**
     * Kind 20. The request is queued on the holder's b when run() executes, which may block that
     * thread.
     */
    public TaskRunnable(zzhc queueHolder, zzhq request) {
        this.kind = 20;
        this.target = queueHolder;
        this.payload = request;
    }

    /**
     * Overloads the kind 22 constructor; the compile-time type of the second argument, zzyt or
     * Exception, chooses kind 21 or 22.
     */
    public TaskRunnable(zzxd eventSource, zzyt data) {
        this.kind = 21;
        this.payload = eventSource;
        this.target = data;
    }

    public TaskRunnable(zzxd eventSource, Exception error) {
        this.kind = 22;
        this.payload = eventSource;
        this.target = error;
    }

    public TaskRunnable(AppMeasurementDynamiteService service, zzcf callback) {
        this.kind = 25;
        this.target = service;
        this.payload = callback;
    }

    public TaskRunnable(zzgn service, zzp params) {
        this.kind = 24;
        this.target = service;
        this.payload = params;
    }

    /**
     * Overloads the kind 26 constructor; a Boolean selects kind 27 and an AtomicReference selects
     * kind 26.
     */
    public TaskRunnable(zzia owner, Boolean enabled) {
        this.kind = 27;
        this.target = owner;
        this.payload = enabled;
    }

    public TaskRunnable(zzia owner, AtomicReference reference) {
        this.kind = 26;
        this.target = owner;
        this.payload = reference;
    }

    /**
     * Kind 29 has no case in run(); it reaches connectService() through the default branch.
     */
    public TaskRunnable(zzjn connection, zzeb service) {
        this.kind = 29;
        this.target = connection;
        this.payload = service;
    }

    /**
     * Kind 28. The params go to the client's service d if one is set when run() executes.
     */
    public TaskRunnable(zzjo client, zzp params) {
        this.kind = 28;
        this.target = client;
        this.payload = params;
    }

    public TaskRunnable(AdCallbackHandler handler, zzbcr info) {
        this.kind = 17;
        this.payload = handler;
        this.target = info;
    }
}

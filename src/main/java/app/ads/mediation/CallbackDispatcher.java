/*
 * Serves as one callback object for many unrelated interfaces. Each constructor records a kind
 * code and two payloads, primary and secondary, and each interface method casts those payloads to
 * the types it needs. An instance therefore works only with the methods that match the constructor
 * that built it. zza_3 and zza_6 serve several callers with the same signature, so they switch on
 * kind. Ad-load failure and success go to the zzbvb payload, upload results delete queued rows or
 * mark them for retry, and task completion removes a key from a shared object's b collection under
 * that object's lock.
 */
package app.ads.mediation;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.internal.ads.t3_2;
import com.google.android.gms.internal.ads.zzahe;
import com.google.android.gms.internal.ads.zzahj;
import com.google.android.gms.internal.ads.zzahk;
import com.google.android.gms.internal.ads.zzaiy;
import com.google.android.gms.internal.ads.zzajj;
import com.google.android.gms.internal.ads.zzajp;
import com.google.android.gms.internal.ads.zzamp;
import com.google.android.gms.internal.ads.zzatq;
import com.google.android.gms.internal.ads.zzatr;
import com.google.android.gms.internal.ads.zzbit;
import com.google.android.gms.internal.ads.zzbiz;
import com.google.android.gms.internal.ads.zzbjr;
import com.google.android.gms.internal.ads.zzbli;
import com.google.android.gms.internal.ads.zzbpg;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbvb;
import com.google.android.gms.internal.ads.zzbvm;
import com.google.android.gms.internal.ads.zzbvu;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzcgz;
import com.google.android.gms.internal.ads.zzcjj;
import com.google.android.gms.internal.ads.zzcju;
import com.google.android.gms.internal.ads.zzckz;
import com.google.android.gms.internal.ads.zzclk;
import com.google.android.gms.internal.ads.zzclv;
import com.google.android.gms.internal.ads.zzcmf;
import com.google.android.gms.internal.ads.zzdgb;
import com.google.android.gms.internal.ads.zzdmx;
import com.google.android.gms.internal.ads.zzdnw;
import com.google.android.gms.internal.ads.zzeje;
import com.google.android.gms.internal.ads.zzfcw;
import com.google.android.gms.internal.ads.zzfld;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzhz;
import com.google.android.gms.internal.ads.zzsy;
import com.google.android.gms.internal.ads.zzvz;
import com.google.android.gms.internal.ads.zzwa;
import com.google.android.gms.internal.ads.zzwb;
import com.google.android.gms.measurement.internal.zzer;
import com.google.android.gms.measurement.internal.zzks;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.vast.MessageBuilder;
import core.ClientFactory;

/**
 * Central dispatcher for callbacks and listener invocation.
 */
public class CallbackDispatcher implements zzfld, zzcgz, MediationAdLoadCallback, zzatq, zzahj, zzdgb, zzbli, zzfqq, zzfcw, zzajp, analytics.UploadCallback, Continuation {

    /** Shared singleton instance. */
    public static CallbackDispatcher instance;

    /**
     * Set once by each constructor. Only zza_3 and zza_6 read it, to choose how primary and
     * secondary are cast; every other method assumes the matching constructor was used.
     */
    public final int kind;
    /**
     * Runtime types depend on the constructor, and some constructors swap the slots. For example,
     * kind 13 puts the String here and the zzks object in secondary.
     */
    public final Object primary;
    public Object secondary;

    /**
     * Synchronized, so two threads cannot both see null and create two instances. The shared
     * instance is the kind-0 form holding an empty HashSet and ConcurrentHashMap.
     */
    public static synchronized CallbackDispatcher getInstance() {
        if (CallbackDispatcher.instance == null) {
            CallbackDispatcher.instance = new CallbackDispatcher();
        }
        return CallbackDispatcher.instance;
    }

    /**
     * Returns true only when the file did not exist and was created now. It returns false if the
     * file already exists, or after logging an IOException together with the file name held in
     * primary.
     */
    public boolean createMarkerFile() {
        boolean created;
        try {
            created = getMarkerFile().createNewFile();
        } catch (IOException iOException) {
            Log.e("FirebaseCrashlytics", MessageBuilder.create("Error creating marker: ").append((String) primary).toString(), iOException);
            created = false;
        }
        return created;
    }

    /**
     * Valid only for the kind-12 constructor. For each index below flags.a(), it takes that key
     * from flags.a and looks it up in loader.e. A key absent from loader.e makes requireNonNull
     * throw a NullPointerException and stops the loop.
     */
    @Override
    public void b(Object target, zzajj flags) {
        zzvz loader = (zzvz) primary;
        zzsy listener = (zzsy) secondary;
        zzwb state = (zzwb) target;
        SparseArray<zzwa> entries = loader.e;
        // The count is only the initial capacity; append still grows the array if needed.
        SparseArray<zzwa> copy = new SparseArray<>(flags.a());
        for (int index = 0; index < flags.a(); index++) {
            zzaiy.c(index, flags.a.size());
            int key = flags.a.keyAt(index);
            zzwa entry = entries.get(key);
            Objects.requireNonNull(entry);
            copy.append(key, entry);
        }
    }

    /**
     * Kind 9: passes the stored String and zzbpg to the target's Y.
     */
    @Override
    public void c(Object target) {
        ((zzcmf) target).Y((String) primary, (zzbpg) secondary);
    }

    /**
     * Kind 13. A 200 or 204 status with no error deletes the sent rows inside one transaction. Any
     * other outcome logs the failure, stamps retry times and marks the rows for retry.
     */
    @Override
    public void onUploadComplete(String name, int status, Throwable error, byte[] response, Map<String, List<String>> headers) {
        zzks service = (zzks) secondary;
        String key = (String) primary;
        service.c().g();
        service.f();
        try {
            // A null response becomes an empty body, so the success log reports size 0 instead of
            // throwing.
            byte[] body = response == null ? new byte[0] : (byte[]) response;
            List<Long> rowIds = service.x;
            Objects.requireNonNull(rowIds, "null reference");
            // The pending batch is taken and the field cleared before the status is checked, so a
            // later callback cannot reuse it. If no batch is pending, requireNonNull throws, yet
            // the finally block still runs.
            service.x = null;
            // Statuses 200 and 204 fall through to the error check; any other code breaks out to
            // the retry path. For example, 200 with a null error deletes rows, 200 with an error
            // retries, and 500 retries.
            successfulResponse: {
                switch (status) {
                    case 204:
                        status = 204;
                        break;
                    case 200:
                        break;
                    default:
                        break successfulResponse;
                }
                if (error == null) {
                    try {
                        service.i.i.b(service.e().a());
                        service.i.j.b(0L);
                        service.D();
                        service.d().n.c("Successful upload. Got network response. code, size", Integer.valueOf(status), Integer.valueOf(body.length));
                        zzks.I(service.c);
                        // All deletions share one transaction. If any delete failure is rethrown,
                        // setTransactionSuccessful is skipped and endTransaction in the finally
                        // block rolls every deletion back.
                        service.c.beginTransaction();
                        try {
                            for (Long id : rowIds) {
                                try {
                                    zzks.I(service.c);
                                    long rowId = id.longValue();
                                    service.c.checkOnWorkerThread();
                                    service.c.checkInitialized();
                                    SQLiteDatabase database = service.c.getDatabase();
                                    String[] args = new String[1];
                                    args[0] = String.valueOf(rowId);
                                    try {
                                        // Exactly one row must match each id. Zero rows deleted,
                                        // for example when the row is already gone, is treated as
                                        // a failure.
                                        if (database.delete("queue", "rowid=?", args) != 1) {
                                            throw new SQLiteException("Deleted fewer rows from queue than expected");
                                        }
                                    } catch (SQLiteException deleteFailure) {
                                        service.c.host.d().f.b("Failed to delete a bundle in a queue table", deleteFailure);
                                        throw deleteFailure;
                                    }
                                } catch (SQLiteException failure) {
                                    // A failed delete is ignored only when its id is listed in
                                    // service.y. Otherwise it is rethrown, which aborts the loop
                                    // and reaches the database-error handler below.
                                    List<Long> retained = service.y;
                                    if (retained == null || !retained.contains(id)) {
                                        throw failure;
                                    }
                                }
                            }
                            zzks.I(service.c);
                            service.c.setTransactionSuccessful();
                        } finally {
                            zzks.I(service.c);
                            service.c.endTransaction();
                        }
                        service.y = null;
                        zzer network = service.b;
                        zzks.I(network);
                        if (!network.l() || !service.G()) {
                            service.z = -1L;
                            service.D();
                        } else {
                            service.t();
                        }
                        // Clearing o here pairs with the failure handler below, which sets o to a
                        // time when deletion fails.
                        service.o = 0L;
                        return;
                    } catch (SQLiteException databaseError) {
                        service.d().f.b("Database error while trying to delete uploaded bundles", databaseError);
                        service.o = service.e().b();
                        service.d().n.b("Disable upload, time", service.o);
                        return;
                    }
                }
            }
            service.d().n.c("Network upload failed. Will retry later. code, error", Integer.valueOf(status), error);
            service.i.j.b(service.e().a());
            // Statuses 503 and 429 also stamp i.h, on top of the i.j time written for every failed
            // upload.
            if (status == 503 || status == 429) {
                service.i.h.b(service.e().a());
            }
            zzks.I(service.c);
            // Passes the failed batch to markForRetry before D() runs.
            service.c.markForRetry(rowIds);
            service.D();
        } finally {
            // Runs on every path, including the early returns and a missing batch, so t is always
            // cleared and A() always called.
            service.t = false;
            service.A();
        }
    }

    /**
     * Kind 17. Removes the key from messaging.b while holding messaging's monitor. It returns the
     * same task, so whatever follows in the chain receives the original task.
     */
    @Override
    public Object then(Task task) {
        com.google.firebase.messaging.c_2 messaging = (com.google.firebase.messaging.c_2) primary;
        String key = (String) secondary;
        synchronized (messaging) {
            messaging.b.remove(key);
        }
        return task;
    }

    /**
     * Kind 8: forwards the event to onTouch with a null view.
     */
    @Override
    public void g(MotionEvent event) {
        ((zzdnw) primary).onTouch((View) null, event);
    }

    /**
     * Kind 14: a file named by primary inside the ClientFactory's directory.
     */
    public File getMarkerFile() {
        ClientFactory factory = (ClientFactory) secondary;
        return new File(factory.getDirectory(), (String) primary);
    }

    @Override
    public void i(Throwable error) {
    }

    /**
     * Kind 3. Logs the adapter class, code, message and domain, then forwards the error through
     * C2, c3 and k. A RemoteException from any of these skips the remaining calls and is only
     * logged.
     */
    @Override
    public void onFailure(AdError adError) {
        try {
            String adapterName = ((zzbvu) secondary).a.getClass().getCanonicalName();
            int code = adError.getCode();
            String message = adError.getMessage();
            String domain = adError.getDomain();
            // String.valueOf turns a null part into "null", so the length sum cannot throw. The
            // sum only presizes the builder.
            zzcgg.zzd(new StringBuilder((int) (((((String.valueOf(adapterName).length() + 87) + String.valueOf(message).length()) + String.valueOf(domain).length()))))
                    .append(adapterName).append("failed to loaded mediation ad: ErrorCode = ").append(code).append(". ErrorMessage = ")
                    .append(message).append(". ErrorDomain = ").append(domain).toString());
            ((zzbvb) primary).C2(adError.zza());
            ((zzbvb) primary).c3(adError.getCode(), adError.getMessage());
            ((zzbvb) primary).k(adError.getCode());
        } catch (RemoteException remoteException) {
            zzcgg.zzg("", remoteException);
        }
    }

    /**
     * Kind 3. Stores the ad in zzbvu.f before calling zzj. A zzbvm wrapper is returned even when
     * zzj throws.
     */
    @Override
    public Object onSuccess(Object result) {
        MediationInterstitialAd ad = (MediationInterstitialAd) result;
        try {
            ((zzbvu) secondary).f = ad;
            ((zzbvb) primary).zzj();
        } catch (RemoteException remoteException) {
            zzcgg.zzg("", remoteException);
        }
        return new zzbvm((zzbvb) primary);
    }

    /**
     * Kind 5 wraps the inner factory's source in a zzckz built from the player's fields. Every
     * other kind is read as the kind-6 form, which wraps the byte array with its length: a
     * 512-byte array passes 512.
     */
    @Override
    public zzahk zza_6() {
        switch (kind) {
            case 5: {
                zzclk player = (zzclk) primary;
                zzahj sourceFactory = (zzahj) secondary;
                return new zzckz(player.c, sourceFactory.zza_6(), player.r, player.s, player, new media.PlayerListener(player));
            }
            default: {
                zzahj sourceFactory = (zzahj) primary;
                byte[] data = (byte[]) secondary;
                int unusedVersion = zzclv.v;
                zzahk source = sourceFactory.zza_6();
                zzahe dataSource = new zzahe(data);
                return new com.google.android.gms.internal.ads.y0_2(dataSource, data.length, source);
            }
        }
    }

    @Override
    public zzatr zza_5() {
        zzcju player = (zzcju) primary;
        zzatq sourceFactory = (zzatq) secondary;
        return new zzcjj(player.c, sourceFactory.zza_5(), player.q, player.r, player, new ClientFactory(player));
    }

    /**
     * Kind 2 and kind 8 have their own cases. Every other kind is cast as the kind-10 form and
     * passes the zzbjr to owner.a.N0.
     */
    @Override
    public void zza_3() {
        switch (kind) {
            case 2: {
                // Holding zzbth.a keeps the h update and the f() call together for anyone else
                // synchronizing on that object.
                synchronized (((zzbth) secondary).a) {
                    ((zzbth) secondary).h = 1;
                    zze.zza("Failed loading new engine. Marking new engine destroyable.");
                    ((zzbtg) primary).f();
                }
                return;
            }
            case 8: {
                zzdnw engine = (zzdnw) primary;
                // Scans names by index up to count d. The first name with an entry in the view map
                // triggers one onClick and ends the scan. With names x and y where only y is
                // mapped, x is checked and then y clicks. A null map does nothing.
                t3_2 assetNames = (t3_2) zzdmx.n;
                Map<String, WeakReference<View>> views = engine.zzk();
                if (views != null) {
                    int count = assetNames.d;
                    int i = 0;
                    while (i < count) {
                        int next = i + 1;
                        Object assetName = assetNames.get(i);
                        if (views.get((String) assetName) != null) {
                            ((zzdnw) primary).onClick((ViewGroup) secondary);
                            break;
                        }
                        i = next;
                    }
                }
                return;
            }
            default:
                zzeje owner = (zzeje) primary;
                zzbjr value = (zzbjr) secondary;
                owner.a.N0(value);
                return;
        }
    }

    /**
     * Kind 7: passes the two stored Strings to the target's b.
     */
    @Override
    public void zza_4(Object target) {
        String key = (String) primary;
        String value = (String) secondary;
        ((zzamp) target).b(key, value);
    }

    /**
     * Kind 1: calls zzbit.d with the request's e field.
     */
    @Override
    public Object zza_7() {
        zzbiz request = (zzbiz) primary;
        return ((zzbit) secondary).d(request.e);
    }

    /**
     * Kind 8; zzd below works the same way with zzq.
     */
    @Override
    public JSONObject zzc() {
        return ((zzdnw) primary).zzp();
    }

    @Override
    public JSONObject zzd() {
        return ((zzdnw) primary).zzq();
    }

    /**
     * Kind 6, read by the default branch of zza_6.
     */
    public CallbackDispatcher(zzahj prevent, byte[] data) {
        this.kind = 6;
(this.primary)
          =
 prevent;
(this.secondary)
          =
 data;
    }

    /**
     * The form getInstance creates.
     */
    public CallbackDispatcher() {
        this.kind = 0;
(this.primary)
          =
 new HashSet<>();
(this.secondary)
          =
 new ConcurrentHashMap<>();
    }

    public CallbackDispatcher(zzbiz conflict, zzbit seekingButUnowned) {
        this.kind = 1;
(this.primary)
          =
 conflict;
(this.secondary)
          =
 seekingButUnowned;
    }

    /**
     * Stores its arguments swapped, as zza_3 case 2 expects: secondary holds the zzbth and primary
     * holds the zzbtg.
     */
    public CallbackDispatcher(zzbth handleAdLoaded, zzbtg handleAdFailedToLoad) {
        this.kind = 2;
(this.secondary)
          =
 handleAdLoaded;
(this.primary)
          =
 handleAdFailedToLoad;
    }

    public CallbackDispatcher(zzvz loadSource, zzsy callbacks) {
        this.kind = 12;
(this.primary)
          =
 loadSource;
(this.secondary)
          =
 callbacks;
    }

    public CallbackDispatcher(zzdnw sync, ViewGroup started) {
        this.kind = 8;
(this.primary)
          =
 sync;
(this.secondary)
          =
 started;
    }

    /**
     * Swapped slots: onUploadComplete reads the zzks from secondary and the String from primary.
     */
    public CallbackDispatcher(zzks stop, String and) {
        this.kind = 13;
(this.secondary)
          =
 stop;
(this.primary)
          =
 and;
    }

    /**
     * Swapped slots: onFailure and onSuccess cast secondary to zzbvu and primary to zzbvb.
     */
    public CallbackDispatcher(zzbvu onVideoStart, zzbvb onVideoEnd) {
        this.kind = 3;
(this.secondary)
          =
 onVideoStart;
(this.primary)
          =
 onVideoEnd;
    }

    public CallbackDispatcher(zzcju play, zzatq dispatcher) {
        this.kind = 4;
(this.primary)
          =
 play;
(this.secondary)
          =
 dispatcher;
    }

    public CallbackDispatcher(zzclk closing, zzahj Tracking) {
        this.kind = 5;
(this.primary)
          =
 closing;
(this.secondary)
          =
 Tracking;
    }

    public CallbackDispatcher(zzeje register, zzbjr deregister) {
        this.kind = 10;
(this.primary)
          =
 register;
(this.secondary)
          =
 deregister;
    }

    public CallbackDispatcher(String threads, zzhz close) {
        this.kind = 11;
(this.primary)
          =
 threads;
(this.secondary)
          =
 close;
    }

    public CallbackDispatcher(String rewards, zzbpg onRewardedVideoAdStarted) {
        this.kind = 9;
(this.primary)
          =
 rewards;
(this.secondary)
          =
 onRewardedVideoAdStarted;
    }

    public CallbackDispatcher(String impression, String desktop) {
        this.kind = 7;
(this.primary)
          =
 impression;
(this.secondary)
          =
 desktop;
    }

    /**
     * Kind 14, used by createMarkerFile and getMarkerFile.
     */
    public CallbackDispatcher(String error, ClientFactory window) {
        this.kind = 14;
(this.primary)
          =
 error;
(this.secondary)
          =
 window;
    }

    public CallbackDispatcher(com.google.firebase.messaging.c_2 prevent, String key) {
        this.kind = 17;
(this.primary)
          =
 prevent;
(this.secondary)
          =
 key;
    }

    public CallbackDispatcher(work.WorkHandler handler, work.WorkTracker tracker) {
        this.kind = 16;
(this.primary)
          =
 handler;
(this.secondary)
          =
 tracker;
    }

    /**
     * Wraps the text with code 0 and domain "undefined", so the log and the forwarded calls report
     * code 0.
     */
    @Override
    public void onFailure(String s) {
        onFailure(new AdError(0, s, "undefined"));
    }
}

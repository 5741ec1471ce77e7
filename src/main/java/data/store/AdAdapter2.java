/*
 * One class that plays several unrelated roles depending on which constructor built it, keeping
 * two untyped fields, owner and target, that each method casts to the types it expects. With an
 * ApplovinAdapter and MediationInterstitialListener, it forwards AppLovin interstitial events to
 * the listener. With a Context and Intent, then() reacts to a task result. With a zzg and key,
 * handle() sets an entry. The three-argument constructor prepares a keyset for a user id, which
 * decrypt() and getPublicKey() use, and getInstance caches one such instance. Calling a method on
 * an instance built by another constructor can throw ClassCastException.
 */
package data.store;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.util.Log;

import com.applovin.mediation.ApplovinAdapter;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.google.android.gms.ads.internal.util.zzr;
import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.ads.mediation.MediationInterstitialListener;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.internal.ads.zzcfy;
import com.google.android.gms.internal.firebase_auth_api.zzah;
import com.google.android.gms.internal.firebase_auth_api.zzal;
import com.google.android.gms.internal.firebase_auth_api.zzaw;
import com.google.android.gms.internal.firebase_auth_api.zzdj;
import com.google.android.gms.internal.firebase_auth_api.zzdo;
import com.google.android.gms.internal.firebase_auth_api.zzdt;
import com.google.android.gms.internal.firebase_auth_api.zzdu;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.measurement.internal.zzkd;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import app.support.TaskCallback;
import continuations.FallbackContinuation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

public class AdAdapter2 implements AppLovinAdDisplayListener, AppLovinAdClickListener, AppLovinAdVideoPlaybackListener, zzcfy, TaskCallback, Continuation {
    /**
     * Last instance built by getInstance; it is replaced whenever a different user id is
     * requested.
     */
    public static AdAdapter2 sharedInstance;
    /**
     * Depends on the constructor: a Context, a zzg, an ApplovinAdapter, the user id string that
     * getInstance compares against, or null for the zzkd constructor.
     */
    public Object owner;
    /**
     * Second role-dependent value: a String key, a MediationInterstitialListener, an Intent, a
     * zzkd, or the zzdu setup result, which is null when setup failed.
     */
    public final Object target;

    /**
     * Role used by b(String), which casts owner to Context and target to String.
     */
    public AdAdapter2(Context context, String str) {
        this.owner = context;
        this.target = str;
    }

    /**
     * Role used by handle(), which casts owner to zzg and target to the String key.
     */
    public AdAdapter2(zzg zzg, String str) {
        this.owner = zzg;
        this.target = str;
    }

    /**
     * Role used by the AppLovin click, display, hide and playback callbacks.
     */
    public AdAdapter2(ApplovinAdapter applovinAdapter, MediationInterstitialListener mediationInterstitialListener) {
        this.owner = applovinAdapter;
        this.target = mediationInterstitialListener;
    }

    /**
     * Role used by then(), which casts owner and target back to Context and Intent.
     */
    public AdAdapter2(Context owner, Intent intent) {
        this.owner = owner;
        this.target = intent;
    }

    /**
     * The force flag is never read. A GeneralSecurityException or IOException during setup is
     * logged and leaves target null, so decrypt and getPublicKey then log and return null instead
     * of throwing.
     */
    public AdAdapter2(Context context, String userId, boolean force) {
        this.owner = userId;
        zzdu result;
        try {
            zzdj.a();
            zzdt zzdt = new zzdt();
            // This keyset name and the key URI below both embed the user id, so different users
            // give different names.
            zzdt.b(context, "GenericIdpKeyset", String.format("com.google.firebase.auth.api.crypto.%s", userId));
            zzdt.a(zzdo.a);
            String keyUri = String.format("android-keystore://firebear_master_key_id.%s", userId);
            // The format string already begins with this prefix, so for any user id the check
            // passes.
            if (!keyUri.startsWith("android-keystore://")) {
                throw new IllegalArgumentException("key URI must start with android-keystore://");
            }
            // The URI is assigned only after the prefix check, so zzdt.c() sees the checked value.
            zzdt.b = keyUri;
            result = zzdt.c();
        } catch (GeneralSecurityException | IOException ex) {
            Log.e("FirebearCryptoHelper", "Exception encountered during crypto setup:\n".concat(String.valueOf(ex.getMessage())));
            result = null;
        }
        target = result;
    }

    public AdAdapter2(zzkd zzkd) {
        this.target = zzkd;
    }

    @Override
    // com.applovin.sdk.AppLovinAdClickListener
    public void adClicked(AppLovinAd appLovinAd) {
        // A click is reported as two events in order, click and then leaving the application, each
        // with the adapter as the source.
        ApplovinAdapter.log(Log.DEBUG, "Interstitial clicked.");
        ((MediationInterstitialListener) target).onAdClicked((ApplovinAdapter) owner);
        ((MediationInterstitialListener) target).onAdLeftApplication((ApplovinAdapter) owner);
    }

    @Override
    // com.applovin.sdk.AppLovinAdDisplayListener
    public void adDisplayed(AppLovinAd appLovinAd) {
        ApplovinAdapter.log(Log.DEBUG, "Interstitial displayed.");
        ((MediationInterstitialListener) target).onAdOpened((ApplovinAdapter) owner);
    }

    @Override
    // com.applovin.sdk.AppLovinAdDisplayListener
    public void adHidden(AppLovinAd appLovinAd) {
        // The adapter's a() runs before the listener hears onAdClosed.
        ApplovinAdapter.log(Log.DEBUG, "Interstitial dismissed.");
        ((ApplovinAdapter) owner).a();
        ((MediationInterstitialListener) target).onAdClosed((ApplovinAdapter) owner);
    }

    @Override
    // com.google.android.gms.internal.ads.zzcfy
    public void b(String str) {
        // Needs the Context/String role, and zzs.zzc() is called before zzr.zzN receives the
        // stored context, the stored string and the argument.
        zzs.zzc();
        zzr.zzN((Context) owner, (String) target, str);
    }

    @Override
    public Object then(Task task) {
        Context context = (Context) owner;
        Intent intent = (Intent) target;
        Object messagingState = com.google.firebase.messaging.a_2.c;
        // Because of the short-circuit &&, getResult is read only when PlatformVersion.b() is
        // true. Only a result of 402 starts a new task from a_2.a with the same context and
        // intent, chained to FallbackContinuation on the calling thread through Runnable::run. Any
        // other result returns the original task unchanged.
        return PlatformVersion.b() && ((Integer) task.getResult()).intValue() == 402
                ? com.google.firebase.messaging.a_2.a(context, intent).continueWithTask(Runnable::run, FallbackContinuation.INSTANCE) : task;
    }

    @Override
    public zzg handle(zzap zzap) {
        // Calls a() on the stored zzg, stores the argument under the key with e(), marks that key
        // TRUE in its d map, and returns the object from a().
        zzg result = ((zzg) owner).a();
        String key = (String) target;
        result.e(key, zzap);
        result.d.put(key, Boolean.TRUE);
        return result;
    }

    public static AdAdapter2 getInstance(Context context, String str) {
        AdAdapter2 adAdapter2 = sharedInstance;
        // Rebuilds when nothing is cached or the cached user id differs, checking reference first
        // and then equals. For example, cached "u1" and a request for "u2" gives a new instance,
        // and asking for "u1" while "u1" is cached reuses it. Two nulls count as the same id.
        if (adAdapter2 == null || ((String) adAdapter2.owner) != str && (adAdapter2.owner == null || !((String) adAdapter2.owner).equals(str))) {
            sharedInstance = new AdAdapter2(context, str, true);
        }
        return sharedInstance;
    }

    @Override
    // com.applovin.sdk.AppLovinAdVideoPlaybackListener
    public void videoPlaybackBegan(AppLovinAd appLovinAd) {
        ApplovinAdapter.log(Log.DEBUG, "Interstitial video playback began.");
    }

    @Override
    // com.applovin.sdk.AppLovinAdVideoPlaybackListener
    public void videoPlaybackEnded(AppLovinAd appLovinAd, double d, boolean z) {
        // d is the playback percent reported by AppLovin.
        ApplovinAdapter.log(Log.DEBUG, "Interstitial video playback ended at playback percent: " + d + "%.");
    }

    /**
     * Returns null when setup failed or decryption throws. Otherwise msg is decoded as URL-safe
     * Base64 (flag 8), run through the zzal primitive with a null second argument, and read as
     * UTF-8.
     */
    public String decrypt(String msg) {
        zzaw zzaw;
        if ((zzdu) this.target != null) {
            try {
                // The lock on the setup result is held while reading its field c and while
                // decrypting. Java monitors are reentrant, so the nested block on the same object
                // does not deadlock.
                synchronized (((zzdu) this.target)) {
                    synchronized (((zzdu) this.target)) {
                        zzaw = ((zzdu) this.target).c.b();
                    }
                    return new String(zzaw.c(zzal.class).a(Base64.decode(msg, 8), null), "UTF-8");
                }
            } catch (GeneralSecurityException | UnsupportedEncodingException e) {
                Log.e("FirebearCryptoHelper", "Exception encountered while decrypting bytes:\n".concat(String.valueOf(e.getMessage())));
            }
        } else {
            Log.e("FirebearCryptoHelper", "KeysetManager failed to initialize - unable to decrypt payload");
        }
        return null;
    }

    public String getPublicKey() {
        zzaw zzaw;
        if ((zzdu) this.target == null) {
            Log.e("FirebearCryptoHelper", "KeysetManager failed to initialize - unable to get Public key");
            return null;
        }
        // The output of zzah collects in memory, and its bytes are encoded only after e()
        // finishes.
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        zzah zzah = new zzah(byteArrayOutputStream);
        try {
            synchronized (((zzdu) this.target)) {
                synchronized (((zzdu) this.target)) {
                    zzaw = ((zzdu) this.target).c.b();
                }
                zzaw.b().e(zzah);
            }
            // Uses the same URL-safe Base64 flag as decrypt.
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), 8);
        } catch (GeneralSecurityException | IOException e) {
            Log.e("FirebearCryptoHelper", "Exception encountered when attempting to get Public Key:\n".concat(String.valueOf(e.getMessage())));
            return null;
        }
    }
}

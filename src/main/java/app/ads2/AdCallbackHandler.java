/*
 * One class plays many unrelated callback roles, and the final type field set by each constructor
 * says which. The roles are a visibility check on a MaxAdView, banner and interstitial load
 * results, Firebase Auth requests that need the token in a result, mediation interstitial results,
 * tasks run later, a once-a-day preference reset and a pending-count query. The fields first,
 * second and third hold different objects for each type, so each method casts them to what its own
 * constructor stored. The interface methods b, c and i switch on type to pick a branch, while the
 * other methods assume one layout without checking.
 */
package app.ads2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.RemoteException;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;

import androidx.appcompat.widget.y_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.core.StringPreference;

import com.applovin.impl.sdk.g_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zzr;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAd;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.zzbcr;
import com.google.android.gms.internal.ads.zzbel;
import com.google.android.gms.internal.ads.zzbit;
import com.google.android.gms.internal.ads.zzbjb;
import com.google.android.gms.internal.ads.zzbsb;
import com.google.android.gms.internal.ads.zzbsc;
import com.google.android.gms.internal.ads.zzbtg;
import com.google.android.gms.internal.ads.zzbth;
import com.google.android.gms.internal.ads.zzbvb;
import com.google.android.gms.internal.ads.zzbwt;
import com.google.android.gms.internal.ads.zzbxn;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzcgl;
import com.google.android.gms.internal.ads.zzcgw;
import com.google.android.gms.internal.ads.zzcmf;
import com.google.android.gms.internal.ads.zzcnr;
import com.google.android.gms.internal.ads.zzcux;
import com.google.android.gms.internal.ads.zzcvu;
import com.google.android.gms.internal.ads.zzcww;
import com.google.android.gms.internal.ads.zzdal;
import com.google.android.gms.internal.ads.zzdfa;
import com.google.android.gms.internal.ads.zzdfc;
import com.google.android.gms.internal.ads.zzdiy;
import com.google.android.gms.internal.ads.zzdjv;
import com.google.android.gms.internal.ads.zzdpt;
import com.google.android.gms.internal.ads.zzedg;
import com.google.android.gms.internal.ads.zzeky;
import com.google.android.gms.internal.ads.zzeln;
import com.google.android.gms.internal.ads.zzevk;
import com.google.android.gms.internal.ads.zzexc;
import com.google.android.gms.internal.ads.zzfag;
import com.google.android.gms.internal.ads.zzfal;
import com.google.android.gms.internal.ads.zzfcv;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.firebase_auth_api.zzpt;
import com.google.android.gms.internal.firebase_auth_api.zztl;
import com.google.android.gms.internal.firebase_auth_api.zzuz;
import com.google.android.gms.internal.firebase_auth_api.zzvy;
import com.google.android.gms.internal.firebase_auth_api.zzwa;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxg;
import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.UserProfileChangeRequest;

import mediation.AdWrapper;

import tracking.ExtraTracker;

import status.StatusUtils;

import auth.AuthCallback;

import buffers.ByteBufferPool;

import device.DeviceUtils;

import errors.ErrorEvent;

import events.ListenerRunnable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.Executor;

import platform.PlatformUtil;

import runnables.AdFailedRunnable;
import runnables.AdLoadedRunnable;

import settings.ViewabilityKeys;

import tasks.CallbackTask;
import tasks.ErrorReportTask;
import tasks.FailureTask;
import app.tasks.TaskRunnable;

import session.AdSession;
import session.TokenCallback;

public class AdCallbackHandler implements zzbsb, MediationAdLoadCallback, zzcnr, zzfcv, zzfqq, zzuz {

    /**
     * Fixed per constructor and read only by the switches in b, c and i; the int constructor
     * accepts any value.
     */
    public final int type;
    /**
     * The roles of first, second and third change with type, and several constructors assign third
     * before first, so read the matching constructor before using these.
     */
    public Object first;
    public Object second;
    public Object third;

    /**
     * Type 1 layout used by computeViewability: first is the tracker, second its logger field,
     * third the ad view being checked.
     */
    public AdCallbackHandler(MaxAdView adView, ExtraTracker extraTracker) {
        this.type = 1;
        this.first = extraTracker;
        this.second = extraTracker.logger;
        this.third = adView;
    }

    /**
     * Returns a bit set of reasons the ad view fails visibility, or 0 when every check passes: 2
     * hidden, 4 below minimum alpha, 8 animating, 16 detached, 32 too narrow, 64 too short, 128
     * off screen, 256 outside the top activity. The checks run independently, so a hidden,
     * transparent view returns 6, passed to second as binary 110.
     */
    public long computeViewability(DeviceUtils ad) {
        ((g_2) this.second).e("ViewabilityTracker", "Checking visibility...");
        long j = 0;
        if (!((MaxAdView) this.third).isShown()) {
            ((g_2) this.second).f("ViewabilityTracker", "View is hidden", null);
            // Plain assignment acts like OR here because j is still 0.
            j = 2;
        }
        float alpha = ((MaxAdView) this.third).getAlpha();
        // The SDK setting is a percentage, so 20 becomes 0.2; a viewability_min_alpha value in the
        // ad's parameters overrides it.
        float defaultMinAlpha = ad.sdk.getSetting(ViewabilityKeys.MIN_ALPHA).floatValue() / 100.0f;
        float minAlpha;
        // The parameters are read while holding parametersLock, the same lock other code on this
        // ad uses for them.
        synchronized (ad.parametersLock) {
            minAlpha = JsonUtils.getFloat(ad.parameters, "viewability_min_alpha", defaultMinAlpha);
        }
        if (alpha < minAlpha) {
            ((g_2) this.second).f("ViewabilityTracker", "View is transparent", null);
            j |= 4;
        }
        Animation animation = ((MaxAdView) this.third).getAnimation();
        // Only an animation that has started and not yet ended counts; one that is pending or
        // finished leaves the bit clear.
        if (animation != null && animation.hasStarted() && !animation.hasEnded()) {
            ((g_2) this.second).f("ViewabilityTracker", "View is animating", null);
            j |= 8;
        }
        if (((MaxAdView) this.third).getParent() == null) {
            ((g_2) this.second).f("ViewabilityTracker", "No parent view found", null);
            j |= 16;
        }
        // Width and height are compared in dp, so the thresholds mean the same on every screen
        // density.
        int widthDp = AppLovinSdkUtils.pxToDp(((MaxAdView) this.third).getContext(), ((MaxAdView) this.third).getWidth());
        MaxAdFormat widthFormat = ad.getFormat();
        ViewabilityKeys<Integer> widthKey = null;
        if (widthFormat == MaxAdFormat.BANNER) {
            widthKey = ViewabilityKeys.BANNER_MIN_WIDTH;
        } else if (widthFormat == MaxAdFormat.MREC) {
            widthKey = ViewabilityKeys.MREC_MIN_WIDTH;
        } else if (widthFormat == MaxAdFormat.LEADER) {
            widthKey = ViewabilityKeys.LEADER_MIN_WIDTH;
        }
        // Banner, MREC and leader formats take their minimum from SDK settings, overridable per ad
        // by viewability_min_width; every other format uses 0 as its minimum.
        int minWidth = widthKey != null ? ad.getIntParameter("viewability_min_width", ad.sdk.settings.get(widthKey).intValue()) : 0;
        if (widthDp < minWidth) {
            ((g_2) this.second).f("ViewabilityTracker", "View has width (" + widthDp + ") below threshold", null);
            j |= 32;
        }
        int heightDp = AppLovinSdkUtils.pxToDp(((MaxAdView) this.third).getContext(), ((MaxAdView) this.third).getHeight());
        MaxAdFormat heightFormat = ad.getFormat();
        ViewabilityKeys<Integer> heightKey = null;
        if (heightFormat == MaxAdFormat.BANNER) {
            heightKey = ViewabilityKeys.BANNER_MIN_HEIGHT;
        } else if (heightFormat == MaxAdFormat.MREC) {
            heightKey = ViewabilityKeys.MREC_MIN_HEIGHT;
        } else if (heightFormat == MaxAdFormat.LEADER) {
            heightKey = ViewabilityKeys.LEADER_MIN_HEIGHT;
        }
        // Same per-format lookup as for width, with viewability_min_height as the per-ad override.
        int minHeight = heightKey != null ? ad.getIntParameter("viewability_min_height", ad.sdk.settings.get(heightKey).intValue()) : 0;
        if (heightDp < minHeight) {
            ((g_2) this.second).f("ViewabilityTracker", "View has height (" + heightDp + ") below threshold", null);
            j |= 64;
        }
        // Any overlap with the screen counts as on screen. Example: on a 1080x1920 screen a 320x50
        // view placed at (0, 1920) starts exactly at the bottom edge, does not intersect, and sets
        // 128.
        Point phyScreen = PlatformUtil.getScreenSize(((MaxAdView) this.third).getContext());
        Rect rect = new Rect(0, 0, phyScreen.x, phyScreen.y);
        // Placeholder values that getLocationOnScreen overwrites.
        int[] pLoc = {-1, -1};
        ((MaxAdView) this.third).getLocationOnScreen(pLoc);
        Rect visibleRect = new Rect(pLoc[0], pLoc[1], pLoc[0] + ((MaxAdView) this.third).getWidth(), pLoc[1] + ((MaxAdView) this.third).getHeight());
        if (!Rect.intersects(rect, visibleRect)) {
            ((g_2) this.second).f("ViewabilityTracker", "Rect (" + visibleRect + ") outside of screen's bounds (" + rect + ")", null);
            j |= 128;
        }
        // With no known top activity this check is skipped rather than flagged.
        Activity top = ((ExtraTracker) this.first).activityTracker.getTopActivity();
        if (top != null && !Utils.isViewInTopActivity((MaxAdView) this.third, top)) {
            ((g_2) this.second).f("ViewabilityTracker", "View is not in top activity's view hierarchy", null);
            j |= 256;
        }
        ((g_2) this.second).e("ViewabilityTracker", "Returning flags: " + Long.toBinaryString(j));
        return j;
    }

    /**
     * Every branch does the same thing: the string becomes a Status handed to second's d, so
     * second must be the zztl stored by the auth constructors.
     */
    @Override
    public void b(String s) {
        switch (this.type) {
            case 9: {
                Status status = StatusUtils.toStatus(s);
                ((zztl) this.second).d(status);
                return;
            }
            case 10: {
                Status status = StatusUtils.toStatus(s);
                ((zztl) this.second).d(status);
                return;
            }
            case 11: {
                Status status = StatusUtils.toStatus(s);
                ((zztl) this.second).d(status);
                return;
            }
            default: {
                Status status = StatusUtils.toStatus(s);
                ((zztl) this.second).d(status);
                return;
            }
        }
    }

    /**
     * Types 7 and 8 install a loaded banner or interstitial, types 9 to 11 put the token from
     * result into a stored auth request, and the default branch builds type 12's profile update.
     */
    @Override
    public void c(Object result) {
        switch (this.type) {
            case 7: {
                zzcux bannerAd = (zzcux) result;
                // Runs under the loader's lock; its j field is cleared and the container emptied
                // before the new banner is added.
                synchronized ((zzevk) this.third) {
                    ((zzevk) this.third).j = null;
                    ((zzevk) this.third).f.removeAllViews();
                    // Android rejects adding a view that already has a parent, so the banner is
                    // first detached from any old parent.
                    if (bannerAd.c() != null) {
                        ViewParent parent = bannerAd.c().getParent();
                        if (parent instanceof ViewGroup) {
                            String source = "";
                            zzdal responseInfo = bannerAd.f;
                            if (responseInfo != null) {
                                source = responseInfo.a;
                            }
                            // 78 is the combined length of the two literal parts, so the builder
                            // never grows; a source of "abc" gives 81, and a null source counts
                            // and prints as "null".
                            int capacity = String.valueOf(source).length() + 78;
                            zzcgg.zzi(new StringBuilder(capacity).append("Banner view provided from ").append(source)
                                    .append(" already has a parent view. Removing its old parent.").toString());
                            ((ViewGroup) parent).removeView(bannerAd.c());
                        }
                    }
                    zzbit<Boolean> flag = zzbjb.c5;
                    zzbel config = zzbel.d;
                    // With flag c5 on, the ad's listener sink is pointed at the loader's listener
                    // before the view is added, and after first.c that listener is run through a
                    // ListenerRunnable on the loader's executor.
                    if (config.c.a(flag).booleanValue()) {
                        zzdfa listeners = bannerAd.g.a;
                        zzeky eventListener = ((zzevk) this.third).d;
                        zzdfc sink = listeners.a;
                        sink.b = eventListener;
                        sink.c = ((zzevk) this.third).e;
                    }
                    ((zzevk) this.third).f.addView(bannerAd.c());
                    ((zzeln) this.first).c(bannerAd);
                    if (config.c.a(flag).booleanValue()) {
                        Executor executor = ((zzevk) this.third).b;
                        zzeky eventListener = ((zzevk) this.third).d;
                        // A missing listener fails here on the caller's thread instead of later
                        // inside the executor.
                        Objects.requireNonNull(eventListener);
                        executor.execute(new ListenerRunnable(eventListener));
                    }
                    ((zzevk) this.third).h.H0(bannerAd.h());
                    return;
                }
            }
            case 8: {
                zzcww interstitialAd = (zzdiy) result;
                // Mirrors the banner branch without any view work; flag e5 controls the same sink
                // wiring and the two tasks queued after first.c.
                synchronized ((zzexc) this.third) {
                    ((zzexc) this.third).h = null;
                    zzbit<Boolean> flag = zzbjb.e5;
                    zzbel config = zzbel.d;
                    if (config.c.a(flag).booleanValue()) {
                        zzdfa listeners = interstitialAd.g.a;
                        zzeky eventListener = ((zzexc) this.third).d;
                        zzdfc sink = listeners.a;
                        sink.b = eventListener;
                        sink.e = ((zzexc) this.third).e;
                    }
                    ((zzeln) this.first).c(interstitialAd);
                    if (config.c.a(flag).booleanValue()) {
                        ((zzexc) this.third).b.execute(new AdLoadedRunnable(this));
                        ((zzexc) this.third).b.execute(new CallbackTask(this));
                    }
                    return;
                }
            }
            case 9: {
                zzwq token = (zzwq) result;
                // The stored credential and the token's b value form the request sent through
                // api.a.c.
                zzvy verifyRequest = new zzvy((EmailAuthCredential) this.first, token.b);
                zzpt api = (zzpt) this.third;
                zztl callback = (zztl) this.second;
                Objects.requireNonNull(api);
                Objects.requireNonNull(callback, "null reference");
                api.a.c(verifyRequest, new AuthCallback(api, callback, 0));
                return;
            }
            case 10: {
                zzwq token = (zzwq) result;
                zzxq request = (zzxq) this.first;
                // Both the o flag and the checked token are set on the stored request before it is
                // sent, with this handler passed twice to the y_2 callback.
                request.o = true;
                String idToken = token.b;
                Preconditions.f(idToken);
                request.b_4 = idToken;
                ((zzpt) this.third).a.p(null, (zzxq) this.first, new y_2(this, this));
                return;
            }
            case 11: {
                zzwq token = (zzwq) result;
                zzwa request = (zzwa) this.first;
                // Only the token is added before the request goes out with a TokenCallback bound
                // to this handler.
                request.b = token.b;
                ((zzpt) this.third).a.d(null, request, new TokenCallback(this));
                return;
            }
            default: {
                zzwq zzwqVar2 = (zzwq) result;
                // A profile field is included only when its value is set or its flag is on; when
                // the value read is null, the field is named in g.b as DISPLAY_NAME or PHOTO_URL
                // instead.
                zzxg zzxgVar = new zzxg();
                String idToken = zzwqVar2.b;
                Preconditions.f(idToken);
                zzxgVar.a = idToken;
                UserProfileChangeRequest request = (UserProfileChangeRequest) this.first;
                if (request.c || request.a != null) {
                    String str = request.a;
                    if (str == null) {
                        zzxgVar.g.b.add("DISPLAY_NAME");
                    } else {
                        zzxgVar.b = str;
                    }
                }
                UserProfileChangeRequest photoRequest = (UserProfileChangeRequest) this.first;
                if (photoRequest.d || photoRequest.e != null) {
                    String str2 = photoRequest.b;
                    if (str2 == null) {
                        zzxgVar.g.b.add("PHOTO_URL");
                    } else {
                        zzxgVar.f = str2;
                    }
                }
                // The static zzpt.e receives the callback, token, built request and this handler
                // to finish the update.
                zzpt.e((zzpt) this.third, (zztl) this.second, zzwqVar2, zzxgVar, this);
                return;
            }
        }
    }

    /**
     * Needs the type 16 layout. With no saved date nothing changes; a date saved on an earlier day
     * no longer matches today's yyyy-MM-dd text in the default locale, so both entries are set to
     * null, while one saved today is kept.
     */
    public void checkDateReset() {
        String stringValue = ((StringPreference) this.second).getValue();
        if (stringValue == null) {
            return;
        }
        if (!new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()).equals(stringValue)) {
            ((StringPreference) this.second).setValue(null);
            ((StringPreference) this.third).setValue(null);
        }
    }

    /**
     * Needs the type 14 layout; true only when the session's pending count is above zero.
     */
    public boolean hasPendingItems() {
        return ((AdSession) this.third).pending.count > 0;
    }

    /**
     * Failure path for the banner (type 7) and interstitial (default) loaders: the Throwable
     * becomes an error using the builder's l value, the loader's j or h field is cleared under its
     * lock, the error goes to the builder's G0 and, with the flag on, to tasks on the loader's
     * executor, and first.zza_3 runs last.
     */
    @Override
    public void i(Throwable th) {
        switch (this.type) {
            case 7: {
                zzbcr error = zzfal.b(th, ((zzcvu) this.second).b().l);
                synchronized ((zzevk) this.third) {
                    ((zzevk) this.third).j = null;
                    ((zzcvu) this.second).a().G0(new ErrorEvent(error));
                    zzbit<Boolean> flag = zzbjb.c5;
                    if (zzbel.d.c.a(flag).booleanValue()) {
                        ((zzevk) this.third).b.execute(new AdFailedRunnable(this, error));
                    }
                    ((zzevk) this.third).h.H0(60);
                    zzfag.a(error.a, th, "BannerAdLoader.onFailure");
                    ((zzeln) this.first).zza_3();
                    return;
                }
            }
            default: {
                zzbcr error = zzfal.b(th, ((zzdjv) this.second).b().l);
                synchronized ((zzexc) this.third) {
                    ((zzexc) this.third).h = null;
                    ((zzdjv) this.second).a().G0(new ErrorEvent(error));
                    zzbit<Boolean> flag = zzbjb.e5;
                    if (zzbel.d.c.a(flag).booleanValue()) {
                        ((zzexc) this.third).b.execute(new FailureTask(this, error));
                        ((zzexc) this.third).b.execute(new ErrorReportTask(this, error));
                    }
                    zzfag.a(error.a, th, "InterstitialAdLoader.onFailure");
                    ((zzeln) this.first).zza_3();
                    return;
                }
            }
        }
    }

    /**
     * Forwards the AdError's zza() form to first.d; a RemoteException is caught and passed to
     * zzcgg.zzg with an empty message, so it never reaches the caller.
     */
    @Override
    public void onFailure(AdError adError) {
        try {
            ((zzbwt) this.first).d(adError.zza());
        } catch (RemoteException e) {
            zzcgg.zzg("", e);
        }
    }

    /**
     * A null ad is reported through first.b and yields null. Otherwise the ad is stored on third
     * before first.zze runs, and an AdWrapper around second is returned even if that call throws
     * RemoteException.
     */
    @Override
    public Object onSuccess(Object result) {
        MediationInterstitialAd ad = (MediationInterstitialAd) result;
        AdWrapper wrapper = null;
        if (ad == null) {
            zzcgg.zzi("Adapter incorrectly returned a null ad. The onFailure() callback should be called if an adapter fails to load an ad.");
            try {
                ((zzbwt) this.first).b("Adapter returned null.");
            } catch (RemoteException e) {
                zzcgg.zzg("", e);
            }
        } else {
            try {
                ((zzbxn) this.third).c = ad;
                ((zzbwt) this.first).zze();
            } catch (RemoteException e) {
                zzcgg.zzg("", e);
            }
            wrapper = new AdWrapper((zzbvb) this.second);
        }
        return wrapper;
    }

    /**
     * The boolean is ignored; n3 is called only when both the controller's inner value and the
     * frame's zzh() exist, and future.c runs with future.b either way.
     */
    @Override
    public void zza(boolean value) {
        zzdpt controller = (zzdpt) this.first;
        zzcmf frame = (zzcmf) this.second;
        zzcgw future = (zzcgw) this.third;
        if (controller.a.a != null && frame.zzh() != null) {
            frame.zzh().n3(controller.a.a);
        }
        future.c(future.b);
    }

    /**
     * Reuses the AdError path with code 0 and domain "undefined", so both failure methods share
     * its RemoteException handling.
     */
    @Override
    public void onFailure(String str) {
        onFailure(new AdError(0, str, "undefined"));
    }

    /**
     * Type 3 layout; the no-argument zza builds its delayed task from these three objects.
     */
    public AdCallbackHandler(zzbth loader, zzbtg adapter, zzbsc listener) {
        this.type = 3;
        this.first = loader;
        this.second = adapter;
        this.third = listener;
    }

    /**
     * Type 4 layout for onSuccess and onFailure: first receives the outcome, second is wrapped on
     * success, third stores the loaded ad.
     */
    public AdCallbackHandler(zzbxn adapterWrapper, zzbwt callback, zzbvb adapter) {
        this.type = 4;
        this.third = adapterWrapper;
        this.first = callback;
        this.second = adapter;
    }

    /**
     * Type 5 layout read by zza(boolean).
     */
    public AdCallbackHandler(zzdpt controller, zzcmf frame, zzcgw future) {
        this.type = 5;
        this.first = controller;
        this.second = frame;
        this.third = future;
    }

    /**
     * Type 6 only: the database is handed with the stored value and callback to a TaskRunnable on
     * the store's executor, so the work runs later and null is returned at once.
     */
    @Override
    public Object zza(Object input) {
        zzedg store = (zzedg) this.first;
        zzcgl callback = (zzcgl) this.second;
        String value = (String) this.third;
        SQLiteDatabase database = (SQLiteDatabase) input;
        store.b.execute(new TaskRunnable(database, value, callback));
        return null;
    }

    public AdCallbackHandler(zzedg store, zzcgl callback, String value) {
        this.type = 6;
        this.first = store;
        this.second = callback;
        this.third = value;
    }

    /**
     * Type 7 banner layout: third is the loader locked in c and i, first gets the ad or zza_3,
     * second supplies the error details.
     */
    public AdCallbackHandler(zzevk loader, zzeln listener, zzcvu builder) {
        this.type = 7;
        this.third = loader;
        this.first = listener;
        this.second = builder;
    }

    /**
     * Interstitial counterpart of type 7, with the same field roles.
     */
    public AdCallbackHandler(zzexc loader, zzeln listener, zzdjv builder) {
        this.type = 8;
        this.third = loader;
        this.first = listener;
        this.second = builder;
    }

    /**
     * Type 3 only: the task is posted to run 10,000 ms, ten seconds, later.
     */
    @Override
    public void zza() {
        zzbth loader = (zzbth) this.first;
        zzbtg adapter = (zzbtg) this.second;
        zzbsc listener = (zzbsc) this.third;
        zzr.zza.postDelayed(new TaskRunnable(loader, adapter, listener), 10000L);
    }

    /**
     * Types 9 to 12 share this layout: third is the api, first the request or credential, second
     * the callback used by b and c.
     */
    public AdCallbackHandler(zzpt api, zzwa request, zztl callback) {
        this.type = 11;
        this.third = api;
        this.first = request;
        this.second = callback;
    }

    public AdCallbackHandler(zzpt api, zzxq request, zztl callback) {
        this.type = 10;
        this.third = api;
        this.first = request;
        this.second = callback;
    }

    public AdCallbackHandler(zzpt api, EmailAuthCredential emailAuthCredential, zztl callback) {
        this.type = 9;
        this.third = api;
        this.first = emailAuthCredential;
        this.second = callback;
    }

    public AdCallbackHandler(zzpt api, UserProfileChangeRequest request, zztl callback) {
        this.type = 12;
        this.third = api;
        this.first = request;
        this.second = callback;
    }

    /**
     * Type 14 layout; hasPendingItems reads the session in third.
     */
    public AdCallbackHandler(String uid, String handle, AdSession adSession) {
        this.type = 14;
        this.first = uid;
        this.second = handle;
        this.third = adSession;
    }

    /**
     * Type 16: first is the private preferences file, second and third hold the saved date and
     * action ids, and checkDateReset runs at once so stale values are gone before first use.
     */
    public AdCallbackHandler(Context context) {
        this.type = 16;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("fiverocks", 0);
        this.first = sp;
        this.second = new StringPreference(sp, "noMoreToday.date");
        this.third = new StringPreference(sp, "noMoreToday.actionIds");
        checkDateReset();
    }

    /**
     * Every type except 15 gets a null first and two ByteBufferPool instances built with (64,
     * 1024) and (64, 8192); type 15 leaves all three fields null.
     */
    public AdCallbackHandler(int type) {
        this.type = type;
        if (type != 15) {
            this.first = null;
            this.second = new ByteBufferPool(64, 1024);
            this.third = new ByteBufferPool(64, 8192);
        }
    }

    /**
     * Type 0 layout: a pager, its page change callback and a recycler view.
     */
    public AdCallbackHandler(ViewPager2 viewPager, androidx.viewpager2.widget.c_2 onPageChangeCallback, RecyclerView carouselRecyclerView) {
        this.type = 0;
        this.first = viewPager;
        this.second = onPageChangeCallback;
        this.third = carouselRecyclerView;
    }
}

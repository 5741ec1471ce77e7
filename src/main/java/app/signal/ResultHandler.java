/*
 * A single callback class that implements several unrelated interfaces, holding a kind tag and two
 * untyped slots, primary and secondary, set by its constructors. Each interface method casts those
 * slots to the types its matching constructor stored, so an instance only works through the
 * methods that fit how it was built. Only c reads kind. With kind 2, c reports signals or failures
 * to a zzcez listener and logs the outcome through zzt.m3; every other kind takes the
 * account-deletion branch.
 */
package app.signal;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import auth.AccountHolder;

import com.google.android.gms.ads.internal.zzs;
import com.google.android.gms.ads.nonagon.signalgeneration.zzaf;
import com.google.android.gms.ads.nonagon.signalgeneration.zzt;
import com.google.android.gms.cloudmessaging.Rpc;
import com.google.android.gms.common.logging.Logger;
import com.google.android.gms.internal.ads.zzbel;
import com.google.android.gms.internal.ads.zzbjb;
import com.google.android.gms.internal.ads.zzcag;
import com.google.android.gms.internal.ads.zzcez;
import com.google.android.gms.internal.ads.zzcfr;
import com.google.android.gms.internal.ads.zzcgg;
import com.google.android.gms.internal.ads.zzfqq;
import com.google.android.gms.internal.ads.zzhu;
import com.google.android.gms.internal.ads.zzhz;
import com.google.android.gms.internal.firebase_auth_api.zztl;
import com.google.android.gms.internal.firebase_auth_api.zzuz;
import com.google.android.gms.internal.measurement.zzap;
import com.google.android.gms.internal.measurement.zzci;
import com.google.android.gms.internal.measurement.zzg;
import com.google.android.gms.internal.measurement.zzo;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzfm;
import com.google.android.gms.measurement.internal.zzfv;
import com.google.android.gms.measurement.internal.zzgv;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultHandler implements zzhu, zzfqq, Continuation, zzuz, lookup.TaskCallback, zzo, zzgv, OnCompleteListener {
   /**
    * Set by each constructor to one of 0, 1, 2, 3, 5, 6, 7, 8 or 9; c branches on it, and nothing
    * else in this class reads it.
    */
   public final int kind;
   /**
    * The type held here depends on the constructor, and constructors differ in which argument goes
    * to which slot: the Rpc, URL and IntentReceiver constructors put their first argument in
    * secondary.
    */
   public Object primary;
   public Object secondary;

   /**
    * Kind 2, the form that c and i expect: primary is cast to zzt and secondary to zzcez.
    */
   public ResultHandler(zzt signalGenerator, zzcez listener) {
      this.kind = 2;
      this.primary = signalGenerator;
      this.secondary = listener;
   }

   @Override
   public void a(String origin, String name, Bundle bundle, long timestamp) {
      // Only for the kind 8 form; a RemoteException is logged through the service's field a when
      // it is not null, and otherwise it is dropped.
      try {
         ((zzci)this.secondary).Q(origin, name, bundle, timestamp);
      } catch (RemoteException e) {
         zzfv logger = ((AppMeasurementDynamiteService)this.primary).a;
         if (logger != null) {
            logger.d().i.b("Event interceptor threw exception", e);
         }
      }
   }

   @Override
   public String lookupValue(String key) {
      // secondary picks an inner map from the zzfm's field d. The method returns null both when
      // that map is absent and when it lacks the key.
      Map<String, String> map = ((zzfm)this.primary).d.get((String)this.secondary);
      return map != null && map.containsKey(key) ? map.get(key) : null;
   }

   /** 
    * Handles a successful result: the generated signals for kind 2,
    * otherwise a completed account deletion.
    */
   @Override
   public void c(Object resultObj) {
      // The default branch covers every kind other than 2, and it casts primary to AccountHolder.
      switch(this.kind) {
         case 2:
            zzaf signalRequest = (zzaf)resultObj;
            // When flag L4 is off, the listener only gets the disabled message, and zzt.m3 is not
            // called.
            if (!zzbel.d.c.a(zzbjb.L4).booleanValue()) {
               try {
                  ((zzcez)this.secondary).a("QueryInfo generation has been disabled.");
               } catch (RemoteException e) {
                  zzcgg.zzf("QueryInfo generation has been disabled." + e);
               }
            } else {
               try {
                  // A null request still reaches the listener as three nulls, and it is logged as
                  // a success with request id -1.
                  if (signalRequest == null) {
                     ((zzcez)this.secondary).F0(null, null, null);
                     zzt.m3((zzt)this.primary, "sgs", "rid", "-1");
                  } else {
                     // Parse the request JSON
                     JSONObject signalsJson;
                     try {
                        // zzb holds the request JSON text. A parse failure reports request_invalid
                        // and returns before any success logging.
                        signalsJson = new JSONObject(signalRequest.zzb);
                     } catch (JSONException e) {
                        zzcgg.zzi("Failed to create JSON object from the request string.");
                        ((zzcez)this.secondary).a("Internal error for request JSON: " + e);
                        zzt.m3((zzt)this.primary, "sgf", "sgf_reason", "request_invalid");
                        return;
                     }
                     
                     // Read the request ID from the request JSON
                     String requestId = signalsJson.optString("request_id", "");
                     // optString falls back to the empty string, so a missing or empty request_id
                     // both end here, and F0 is never called.
                     if (TextUtils.isEmpty(requestId)) {
                        zzcgg.zzi("The request ID is empty in request JSON.");
                        ((zzcez)this.secondary).a("Internal error: request ID is empty in request JSON.");
                        zzt.m3((zzt)this.primary, "sgf", "sgf_reason", "rid_missing");
                     } else {
                        // When flag E4 is on, the raw request text is stored in k under its id
                        // before the listener is called.
                        if (zzbel.d.c.a(zzbjb.E4).booleanValue()) {
                           ((zzt)this.primary).k.zza(requestId, signalRequest.zzb);
                        }

                        // Pass the signals to the listener
                        ((zzcez)this.secondary).F0(signalRequest.zza, signalRequest.zzb, signalRequest.zzc);
                        // The success log comes after F0. If F0 throws a RemoteException, control
                        // jumps to the catch and this line is skipped.
                        zzt.m3((zzt)this.primary, "sgs", "rid", requestId);
                     }
                  }
               } catch (RemoteException e) {
                  zzcgg.zzg("", (Throwable)e);
               }
            }
            break;
            
         default:
            // The Void result is not used; reaching this point means the deletion succeeded.
            Void result = (Void)resultObj;
            zztl client = ((AccountHolder)this.primary).callback;
            // Throws NullPointerException if the holder's callback was never set.
            Objects.requireNonNull(client);
            try {
               client.a.zzg();
            } catch (RemoteException e) {
               Logger logger = client.b;
               Object[] args = new Object[0];
               // Formats the message with an empty argument array and logs it under the logger's
               // tag a.
               Log.e(logger.a, logger.c("RemoteException when sending delete account response.", args), e);
            }
      }
   }

   @Override
   public void e(zzhz error) {
      String url = (String)this.secondary;
      String errorMessage = error.toString();
      // The capacity is computed in advance: 21 is the 20 characters of "Failed to load URL: "
      // plus 1 for the newline. For the URL "a.b" and the message "x", that is 3 + 21 + 1 = 25.
      zzcgg.zzi(
         (new StringBuilder(String.valueOf(url).length() + 21 + String.valueOf(errorMessage).length()))
            .append("Failed to load URL: ")
            .append(url)
            .append("\n")
            .append(errorMessage)
            .toString()
      );
      
      app.tasks.FailureCallback callback = (app.tasks.FailureCallback)this.primary;
      // The failure callback completes with null only after the URL and error are logged.
      callback.complete(null);
   }

   @Override
   public Object then(Task task) {
      // Only for the kind 3 form, which stored the Rpc in secondary and the Bundle in primary.
      Rpc rpc = (Rpc)this.secondary;
      Bundle data = (Bundle)this.primary;
      Objects.requireNonNull(rpc);
      // A failed task, or a result without "google.messenger", is returned unchanged.
      if (task.isSuccessful()) {
         Bundle result = (Bundle)task.getResult();
         boolean hasMessenger = result != null && result.containsKey("google.messenger");
         if (hasMessenger) {
            // Replaces the returned task with the one from rpc.b(data), which resends the same
            // data bundle.
            task = rpc.b(data).continueWithTask(Runnable::run, Rpc.DirectExecutor.INSTANCE);
         }
      }
      return task;
   }

   @Override
   public zzg g(zzap request) {
      ((zzg)this.primary).e((String)this.secondary, request);
      return (zzg)this.primary;
   }

   @Override
   public void onComplete(Task task) {
      ((receiver.IntentReceiver)this.secondary).handleIntent((Intent)this.primary);
   }

   /**
    * Error handler for signal generation failures.
    * Reports the failure and passes the error message to the listener.
    */
   @Override
   public void i(Throwable error) {
      String errorMessage = error.getMessage();
      zzcfr provider = zzs.zzg();
      zzcag.d(provider.e, provider.f).b(error, "SignalGeneratorImpl.generateSignals");
      // The raw message is sent as the failure reason, even when it is null.
      zzt.m3((zzt)this.primary, "sgf", "sgf_reason", errorMessage);
      
      try {
         zzcez listener = (zzcez)this.secondary;
         // String.valueOf turns a null message into "null", so the listener gets "Internal error.
         // null". An empty message leaves only "Internal error. ".
         String errorString = String.valueOf(errorMessage);
         if (errorString.length() != 0) {
            errorString = "Internal error. ".concat(errorString);
         } else {
            errorString = new String("Internal error. ");
         }
         listener.a(errorString);
      } catch (RemoteException e) {
         zzcgg.zzg("", (Throwable)e);
      }
   }

   /**
    * Kind 3; then reads the Rpc from secondary and the Bundle from primary.
    */
   public ResultHandler(Rpc rpc, Bundle data) {
      this.kind = 3;
      this.secondary = rpc;
      this.primary = data;
   }

   /**
    * Kind 6, used by g.
    */
   public ResultHandler(zzg builder, String name) {
      this.kind = 6;
      this.primary = builder;
      this.secondary = name;
   }

   /**
    * Kind 8, used by a.
    */
   public ResultHandler(AppMeasurementDynamiteService service, zzci listener) {
      this.kind = 8;
      this.primary = service;
      this.secondary = listener;
   }

   /**
    * Kind 7, used by lookupValue.
    */
   public ResultHandler(zzfm manager, String key) {
      this.kind = 7;
      this.primary = manager;
      this.secondary = key;
   }

   /**
    * Kind 5. b forwards to the callback in secondary, and c reads the holder in primary.
    */
   public ResultHandler(AccountHolder holder, zzuz callback) {
      this.kind = 5;
      this.primary = holder;
      this.secondary = callback;
   }

   /**
    * Forwards the value unchanged to the zzuz stored by the kind 5 constructor.
    */
   @Override
   public void b(String value) {
      ((zzuz)this.secondary).b(value);
   }

   /**
    * Kind 1, used by e; the URL goes to secondary and the callback to primary.
    */
   public ResultHandler(String url, app.tasks.FailureCallback failureCallback) {
      this.kind = 1;
      this.secondary = url;
      this.primary = failureCallback;
   }

   /**
    * Kind 9, used by onComplete.
    */
   public ResultHandler(receiver.IntentReceiver receiver, Intent intent) {
      this.kind = 9;
      this.secondary = receiver;
      this.primary = intent;
   }

   public ResultHandler(String key, String value) {
      this.kind = 0;
      // The slots are set only when t_2.v holds for the key or the value; otherwise both stay
      // null.
      if (com.adcolony.sdk.t_2.v(key) || com.adcolony.sdk.t_2.v(value)) {
         this.secondary = key;
         this.primary = value;
      }
   }
}

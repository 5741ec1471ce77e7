/*
 * Activates the Open Measurement SDK with the given context and, when both activation and the
 * version check pass, stores a partner on the shared OmManager. On a failed check or any thrown
 * error, it clears the static MraidScriptResource.omidScript and logs the error. The session's
 * partner field is read before it is written, so a partner already present is kept.
 */
package ads.omid;

import android.content.Context;

import com.iab.omid.library.pokkt.Omid;
import com.iab.omid.library.pokkt.adsession.Partner;

import app.log.LogFileWriter;
import app.vast.MessageBuilder;
import mraid.MraidScriptResource;

public class OmInitTask implements Runnable {
   public final OmManager session;
   public final Context context;
   public final String partnerName;
   public final String partnerVersion;

   public OmInitTask(OmManager omid, Context context, String partnerName, String partnerVersion) {
      this.session = omid;
      this.context = context;
      this.partnerName = partnerName;
      this.partnerVersion = partnerVersion;
   }

   @Override
   public void run() {
      try {
         Context appContext = this.context;
         boolean activated = Omid.activateWithOmidApiVersion(Omid.getVersion(), appContext);
         boolean compatible = Omid.isCompatibleWithOmidApiVersion(Omid.getVersion());
         if (activated && compatible) {
            LogFileWriter.logDebug("TELLALIN_OM_MANAGER OM initialized at [initializeOM]");
            // Because creation errors are swallowed, session.partner can still be null after a
            // successful activation.
            this.session.partner = this.createVerificationPartner(this.partnerName, partnerVersion);
         } else {
            MraidScriptResource.omidScript = "";
            LogFileWriter.logError("TELLALIN_OM_MANAGER OM initialization failed at [initializeOM] with message: ");
         }

      } catch (Throwable e) {
         MraidScriptResource.omidScript = "";
         LogFileWriter.logError(MessageBuilder
           .create("TELLALIN_OM_MANAGER OM initialization failed at [initializeOM] with message: ")
           .append(e.toString())
           .toString());
      }
   }

   // Reuses the session's partner if one exists, otherwise creates it.
   private Partner createVerificationPartner(String name, String version) {
      Partner partner = this.session.partner;
      if (partner == null) {
         try {
            partner = Partner.createPartner(name, version);
            LogFileWriter.logDebug("TELLALIN_OM_MANAGER Partner created successfully in [createPartner]");
         } catch (Throwable e) {
            // The error is only logged, and the method then returns null.
            LogFileWriter.logError("TELLALIN_OM_MANAGER Error occurred in [createPartner] with message: " + e.toString());
         }
      }
      return partner;
   }
}

/*
 * Runs once the network list has been fetched for IGA content. It blanks every stored AdRecord in
 * the IgaManager, zeroes completedCount, and then starts a new request for the placement across
 * the fetched networks. With no context, or when the fetch fails, it only writes a log line.
 */
package app.core2;

import app.vast.LogHelper;
import android.content.Context;

import app.ads.AdRecord;
import app.ads.IgaManager;
import app.log.LogFileWriter;
import com.tellalin.sdk.AdConfig;
import callback.DownloadTask;

import java.util.Iterator;
import java.util.List;

public class IgaFetchCallback implements DownloadTask {
   public final TellalinManager manager;
   public final String placementId;

   public IgaFetchCallback(TellalinManager manager, String placementId) {
      this.manager = manager;
      this.placementId = placementId;
   }

   @Override
   public void onSuccess(Object result) {
      List networks = (List) result;
      if (this.manager.getContext() != null) {
         IgaManager iga = this.manager.igaManager;
         Context context = this.manager.getContext();
         String placement = this.placementId;
         Iterator keys = iga.assets.keySet().iterator();

         // resets every known asset before requesting fresh contents
         while (keys.hasNext()) {
            AdRecord record;
            // Null map entries are skipped; the records keep their keys, but every string field
            // listed becomes empty.
            if ((record = (AdRecord) iga.assets.get(keys.next())) != null) {
               record.id = "";
               record.url = "";
               record.path = "";
               record.data = "";
               record.type = "";
               record.data = "";
               record.status = "";
            }
         }

         // The count is zeroed before requestFromNetworks is called, so the new request starts
         // counting from zero.
         iga.completedCount = 0;
         iga.requestFromNetworks(new AdConfig(placement), networks.listIterator(), context);
      } else {
         LogFileWriter.logDebug("failed to fetch IGA contents: Invalid Context");
      }
   }

   @Override
   public void onFailure(Object result) {
      LogHelper.logConcat("failed to fetch IGA contents: ", (String) result);
   }
}

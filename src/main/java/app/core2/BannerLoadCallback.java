/*
 * Runs once the ad network list has been fetched for a banner request. It builds a non-rewarded
 * banner AdConfig for the placement and registers the delegate. It rejects the view if it overlaps
 * a registered banner container, or if it is not VISIBLE and clipped. Otherwise it records the
 * view size in dp, adds the view to the placement's BannerUnit in the shared BannerLoader, and
 * starts loading across the networks. Rejections go to the manager's AdCallbackDispatcher, while a
 * failed fetch goes straight to the delegate.
 */
package app.core2;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.log.LogFileWriter;
import banner.BannerLoader;
import banner.BannerUnit;
import com.tellalin.TellalinAds;
import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.adnetworks.AdFormat;
import com.tellalin.sdk.banners.TellalinBannerView;
import callback.DownloadTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BannerLoadCallback implements DownloadTask {
   public final TellalinManager manager;
   public final String placementId;
   public final TellalinBannerView bannerView;
   public final TellalinAds.TellalinAdDelegate delegate;

   public BannerLoadCallback(TellalinManager manager, String placementId, TellalinBannerView bannerView, TellalinAds.TellalinAdDelegate delegate) {
      this.manager = manager;
      this.placementId = placementId;
      this.bannerView = bannerView;
      this.delegate = delegate;
   }

   @Override
   public void onSuccess(Object result) {
      List networks = (List) result;
      BannerLoader loader = this.manager.bannerManager;
      String placement = this.placementId;
      TellalinBannerView view = this.bannerView;
      TellalinAds.TellalinAdDelegate adDelegate = this.delegate;
      AdConfig config = new AdConfig(placement);
      config.adFormat = AdFormat.BANNER;
      config.isRewarded = false;
      // The delegate is keyed by the new config before any check runs, so the dispatcher already
      // holds it when the overlap or visibility failures below are reported.
      if (adDelegate != null) {
         TellalinManager.getInstance().adResultNotifier.adDelegates.put(config, adDelegate);
      }

      // the view overlaps when it is already registered or covers a visible registered container
      boolean overlapping = false;
      // Scans every placement, this one included. A container equal to the view counts as an
      // overlap at once. A different container counts only if it is shown and its global visible
      // rect intersects the view's.
      Iterator<Map.Entry<String, BannerUnit>> iterator = loader.banners.entrySet().iterator();

      search:
      while (iterator.hasNext()) {
         Map.Entry<String, BannerUnit> entry = iterator.next();
         // Each unit is read again by key, and null units are skipped.
         BannerUnit unit = loader.banners.get(entry.getKey());
         if (unit == null) {
            continue;
         }

         for (int index = 0; index < unit.banners.size(); ++index) {
            ViewGroup container = unit.banners.get(index);
            if (!view.equals(container)) {
               if (!container.isShown()) {
                  continue;
               }

               Rect viewRect = new Rect();
               view.getGlobalVisibleRect(viewRect);
               Rect containerRect = new Rect();
               container.getGlobalVisibleRect(containerRect);
               if (!Rect.intersects(viewRect, containerRect)) {
                  continue;
               }
            }

            overlapping = true;
            // The labeled break leaves both loops at the first overlap found.
            break search;
         }
      }

      AdCallbackDispatcher dispatcher;
      if (!overlapping) {
         // A non-visible view fails only if its local visible rect does not reach its full width
         // and height.
         if (view.getVisibility() != View.VISIBLE) {
            Rect visibleRect = new Rect();
            view.getLocalVisibleRect(visibleRect);
            // Example: a 320x50 px view whose local visible rect ends at right 320 and bottom 30
            // fails the bottom check. The request is then reported as not visible and nothing is
            // loaded.
            if (visibleRect.right != view.getWidth() || visibleRect.bottom != view.getHeight()) {
               dispatcher = TellalinManager.getInstance().adResultNotifier;
               String error = StringFormat.concat("container is not visible on screen for ", placement);
               dispatcher.onAdFailed(config, error, null);
               return;
            }
         }

         if (TellalinManager.getInstance().getContext() != null) {
            Context context = TellalinManager.getInstance().getContext();
            // Pixel sizes are divided by display density to give dp, truncated toward zero; 960 px
            // at density 3.0 gives 320. Without a context, the raw pixel sizes are stored.
            config.sWidth = (int) ((float) view.getWidth() / context.getResources().getDisplayMetrics().density);
            context = TellalinManager.getInstance().getContext();
            config.sHeight = (int) ((float) view.getHeight() / context.getResources().getDisplayMetrics().density);
         } else {
            config.sWidth = view.getWidth();
            config.sHeight = view.getHeight();
         }

         // The unit for this placement is created on first use and stays in loader.banners. The
         // overlap scan above reads that map on later requests.
         BannerUnit unit = loader.banners.get(placement);
         if (unit == null) {
            unit = new BannerUnit(config, loader);
            loader.banners.put(placement, unit);
         }

         if (!unit.banners.contains(view)) {
            unit.banners.add(view);
         }

         // Loading starts from the first fetched network and passes a null fourth argument and an
         // empty final string.
         loader.loadBanner(config, networks.listIterator(), unit, null, "");
      } else {
         LogFileWriter.logError("banner overlapping!");
         dispatcher = TellalinManager.getInstance().adResultNotifier;
         String error = "banner container overlapping with one of existing banners.";
         dispatcher.onAdFailed(config, error, null);
      }
   }

   @Override
   public void onFailure(Object result) {
      // A fetch failure is reported only to the delegate, as a failed display result with the
      // error appended. Without a delegate, it is dropped.
      String error = (String) result;
      if (this.delegate != null) {
         this.delegate.adDisplayedResult(this.placementId, false, "Banner Load Failed ! " + error);
      }

   }
}

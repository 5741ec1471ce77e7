/*
 * Receives a GetImageTask result for one hotspot. On success it hands a HotspotData to the
 * presenter through addHotspot; on failure it only logs the message.
 */
package ad.card;

import android.graphics.Bitmap;

import app.ad.video.AdPresenter;
import app.log.LogFileWriter;
import app.network.tasks.GetImageTask;
import ads.model.Hotspot;
import hotspot.HotspotData;

/**
 * Image load callback that packages the loaded bitmap, the hotspot's id, name and url, and the two
 * ratios into a HotspotData for the presenter.
 */
public class CardImageCallback implements GetImageTask.ImageDelegate {
    public final AdPresenter listener;
    public final Hotspot campaign;
    /**
     * Both ratios are copied unchanged into the HotspotData; no scaling happens here.
     */
    public final double widthRatio;
    public final double heightRatio;

    public CardImageCallback(final AdPresenter adPresenter, final Hotspot hotspot, final double d, final double d2) {
        this.listener = adPresenter;
        this.campaign = hotspot;
        this.widthRatio = d;
        this.heightRatio = d2;
    }

    @Override
    public void onSuccess(final Object o) {
        // The success payload is cast to Bitmap and the failure payload to String.
        final Bitmap clickedImage = (Bitmap) o;
        final HotspotData hotspotImage = new HotspotData();
        hotspotImage.id = campaign.id;
        hotspotImage.name = campaign.name;
        hotspotImage.url = campaign.url;
        // The hotspot's pixel position is copied along with its id, name and url.
        hotspotImage.pixelX = campaign.pixelX;
        hotspotImage.pixelY = campaign.pixelY;
        hotspotImage.bitmap = clickedImage;
        hotspotImage.widthRatio = widthRatio;
        hotspotImage.heightRatio = heightRatio;
        listener.addHotspot(hotspotImage);
    }

    @Override
    public void onFailure(final Object o) {
        final String s = (String) o;
        LogFileWriter.logError("HotSpot Error = " + s);
    }
}

/*
 * Finishes an image card's background download. A loaded bitmap is placed in the card's image view
 * and triggers onCardShown; a failure logs the reason and closes the card.
 */
package ad.card;

import android.graphics.Bitmap;

import app.log.LogFileWriter;
import app.network.tasks.GetImageTask;

public class ImageCardLoadCallback implements GetImageTask.ImageDelegate {
    public final ImageCard imageCard;

    public ImageCardLoadCallback(ImageCard imageCard) {
        this.imageCard = imageCard;
    }

    @Override
    public void onSuccess(Object o) {
        final Bitmap bitmap = (Bitmap) o;
        this.imageCard.setLoading(false);
        imageCard.cardView.getTellalinImgViewAd().setImageBitmap(bitmap);
        imageCard.onCardShown();
    }

    @Override
    public void onFailure(Object o) {
        final String errorReason = (String) o;
        LogFileWriter.logError(errorReason);
        imageCard.closeCard();
    }
}

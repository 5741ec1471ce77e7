/*
 * Builds, entirely in code, the controls drawn over a playing video ad. A top row holds a trigger
 * button, a 360 icon and a mute toggle. A top-right slot stacks skip text, incentive text and a
 * skip button, and a spinner and idle notice are centred. A bottom band holds a progress bar, a
 * branding image, a click-through label and an action strip. The constructor creates each child,
 * gives most a fixed id, and positions them with RelativeLayout rules that refer to earlier
 * siblings' ids, so creation order matters. Every child also lands in viewList, which is shared
 * with the InfoOverlayView helper and returned by getSubViews.
 */
package app.overlay;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalin.sdk.TellalinAdActivity;

import ads.request.OfferUtils;
import ads.request.StringUtils;
import app.core2.TellalinManager;
import app.drawables.DrawableAssets;
import app.log.LogFileWriter;
import settings.SettingsStore;

import java.util.ArrayList;

/**
 * A RelativeLayout, so each child's position comes from rules relative to the parent or to
 * siblings found by id; ids are assigned before any rule reads them with getId().
 */
public class VideoOverlayView extends RelativeLayout {
    /**
     * Kept so getLearnMoreMessage can reach the application context for the settings lookup.
     */
    public final Context context;
    /**
     * Built with the same viewList object, so the helper and this view work on one shared list
     * rather than two; its triggerButton anchors the left end of the top row.
     */
    public InfoOverlayView layoutHelper;
    public CheckBox audioStateButton;
    public RelativeLayout skipContainer;
    public TextView incentText;
    public TextView skipText;
    public ImageView skipButton;
    public ProgressBar bufferProgress;
    public ImageView replayImageView;
    public ImageView imgIcon360;
    public ProgressBar videoProgressBar;
    public TextView idleText;
    public LinearLayout videoActions;
    public ImageView brandingButton;
    public TextView clickThroughView;
    public PlayControlView osPlayButton;
    /**
     * Collects the overlay children in creation order. For the play control it holds that
     * control's sub-views rather than the control itself. The list is handed to InfoOverlayView
     * and returned as is by getSubViews, so every holder sees the same live contents.
     */
    public ArrayList<View> viewList = new ArrayList<>();

    public VideoOverlayView(Context context) {
        super(context);
        this.context = context;
        // 17170445 is the platform id android.R.color.transparent, so the video underneath shows
        // through everywhere no child draws.
        this.setBackgroundColor(this.getResources().getColor(17170445));
        this.layoutHelper = new InfoOverlayView(context, this.viewList);
        this.layoutHelper.addTriggerButton(this, context, 3);
        this.imgIcon360 = new ImageView(context);
        this.imgIcon360.setId(1005);
        this.imgIcon360.setVisibility(View.GONE);
        int widthDp = OfferUtils.dpToPx(context, 30);
        int heightDp = OfferUtils.dpToPx(context, 30);
        LayoutParams lp = new LayoutParams(widthDp, heightDp);
        // Rule 10 is ALIGN_PARENT_TOP and rule 1 is RIGHT_OF, so the 30dp icon sits on the top
        // edge just after the trigger button, 5dp down from the top.
        lp.addRule(10);
        lp.addRule(1, this.layoutHelper.triggerButton.getId());
        int margin = OfferUtils.dpToPx(context, 5);
        lp.setMargins(0, margin, 0, 0);
        // decode the bundled icon once and keep it cached
        if (DrawableAssets.icon360Bitmap == null) {
            // Flag 0 is Base64.DEFAULT. The bitmap is kept in a static field, so every overlay in
            // the process reuses it; if BitmapFactory returns null for the bytes, the field stays
            // null and the next construction tries again.
            byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTQyIDc5LjE2MDkyNCwgMjAxNy8wNy8xMy0wMTowNjozOSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OTk5NDVCRDU3RjcxMTFFODlFOTlCODU0QjVFRDE0MDIiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OTk5NDVCRDQ3RjcxMTFFODlFOTlCODU0QjVFRDE0MDIiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjQ1QzQwRTgyN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjQ1QzQwRTgzN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+3ncG5gAABk5JREFUeNrUWHtMU1cYp1iQR4tYQI0lk1YnLxuGaIzQgDCnIBoEBZIlzAcImv2D8ZEYNdEYnTGZmv2BD5REiUQyNlMdkCiiBYaM6QBhGggRFKq1KFCgPIqU/b7mllzxtqUMUb/k13tvzzn3/O53vtc5vNHRUbvPWfj0w+PxbB1HA8SAFPAGPAAh4Mi064Fe4C3QDjwDVIBN2iDl8Yw/EyfoAiwHggF3Gz+qG6gB/gb6p5ogaToUkLO0NFkh7VYAlcC7qSA4D0hklnEqhZb/V0D9fwjKgDiTrX4EIQ0qgPrJECRbi50mZy1kbPMDgvYWNBc7jdEklpnzA7E3Y3NxnyDkxTFzWyTIZxyC/wkIcs49nmDoR/BWW8SD4fB+JmEFYTnXqLCwMNG6deukCxYsEGk0mt6rV68+qa2t1bL7xMfHiyMjI30cHR35O3fuVBq/3t7ebs+ePUtCQ0Ol/f39Q+fPn39YXl5O4cXu4sWLqyIiIkLwvo709PTfnz592se8ijg8NAVzthdHAJFcBGtqanbNnTt3jul5GJKamnqppKREIxaLnXJzcxP8/Py+Ztr0+JCf6P7ChQsRGzZsWGUwGEZBlqfX64dSUlKynZ2d+VlZWT9s27Yt59ChQ1FarVaXlJRUxJryHqBkezGPSV+ccvz48Vtbtmw5FxUV9XNra+tzB0hCQoIfaej69etJRO7+/ft/bdy48RcTudmzZztER0fL30FiY2PP3rlz509od+bevXvlfD7fqJGBgYERNBs4CpZghtMYQbGl3FpQUNAOzRhAcL5QKBQwWn25Y8eORQsXLpRgmTTgPOPYsWOrjx49GkzEN23a9BX+47948aKtrq6uBx/SQOMWL14sKSoqUkP71VeuXElxcnJyOHz4sHLclO4MpzEblFqz3lOnTsV5Q+i+oqLiYXZ2dnNeXl40Pc+BwEx4IpHIQyaTBbi7u7v09PQMGiuE7m6jbeEbjM8CgYCqHjvGTpUWpiRO7SYNelsjiGUuhk0pyKjlcvkyEF7h6urqZDSYe/eqgoKCsnJycv6gZzjLN319fUN0T07DXO1NNjpBj/ZmL7HV0KJQKF5i+Wrz8/PL6Tk8PHyJSqXqpPvBwcFhura0tHSb+j948EDNaNeTrkuXLvWiq1qt1kyQoCd7iYWWelZVVaVichVpBdoLov/a2trUCDf18NJwaGz56dOnB9AWwPT/t6ys7M1LyHwImUJgYKDRjO7evVs3QYICdpg5Yq4XeWNlZeWPsyBMAh99/Pjxk+3bt9969erV0O7du/0zMjJi3NzchBROqquraxBKinQ63cjKlStFCCeJCFHzRkZGDKWlpVVpaWklWOYJVdaY6ohVgmPVg0zm5unpObOhoUHb0dHxnh3BW3m+vr6C169fD41vM9qPh4cDAvUIworBxpL/iD2ryrUo9fX1PbCfAQRm5/FtpBEQ7+UiZ6xM374dhoZtze96tpP0WuoZExMz7/bt28lwlAwfHx/BZJLsgQMHlj169Chj3759gRQnJyB9bBv8nmIoV68zZ86EJiYmroaD9Kxfvz67ublZNxmCZAY3btyIhzfLkHcbN2/e/FtXV9ewhSFN4JZn+pR2rh6ZmZn+ycnJ31EebWpqap0sOZMZKJXKRrr39/f3vXz5crSVIe3sJX7G1WPNmjUBY8kxOHgJEZ4sQYQiLxQH35qeEditvesZOw6qmH3re/kYRj9WUs2A7N+/PwkabYM91hYXF7cgpHQhtJidQSKRuKCo8Fm7dq0McdCPvfdBCtRa2UOrrJZbSOyuN2/eTIcHunG6GconeGgn8q4O93rKKMi1zkiBzsjLIty7co2jmHjw4MFcBPpWMwTHyi02QSpYM8dvzAMCAoQoLuOlUqlkKkpmOEbXiRMnFNeuXXtuIbycpYKVa9sZDkRxjdq6dasEGWIFtLqIlttWYpT2YBb/nDx5spayjIWupUCZuX0x2eQuS8WDl5eXI6pfSUhIiBjF6RyUVrOwpC4zIdQOmzSAgK6zs1OLWlDT2NioLiwsfD5+i2DhtOGc6UjE3Madtn5pn2BnR6QusY9CzG3c1cxxxHSLguucxlzOqWeOI6ZLCs2dz3zRh0dfxPEb27vDGHx2B5hfxBGwtUN0T2YPwT5Ep3ruzZQcon/O8p8AAwBvSwFjJ8yavwAAAABJRU5ErkJggg==",
                    0);
            DrawableAssets.icon360Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        // Set even when the icon stays GONE, so showing it later needs no decode step.
        this.imgIcon360.setImageBitmap(DrawableAssets.icon360Bitmap);
        this.imgIcon360.setLayoutParams(lp);
        this.addView(this.imgIcon360);
        this.viewList.add(this.imgIcon360);

        // A CheckBox, so the checked flag alone selects which image the background selector draws;
        // no separate image swap is needed.
        this.audioStateButton = new CheckBox(context);
        this.audioStateButton.setTag("tellalin_tag_mute_button");
        this.audioStateButton.setContentDescription("test_muteButton");
        this.audioStateButton.setId(1003);
        Resources checkedResources = context.getResources();
        // Same lazy static cache as the 360 icon; this image is drawn when the box is checked.
        if (DrawableAssets.muteCheckedBitmap == null) {
            byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTQyIDc5LjE2MDkyNCwgMjAxNy8wNy8xMy0wMTowNjozOSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvIiB4bWxuczp4bXBNTT0iaHR0cDovL25zLmFkb2JlLmNvbS94YXAvMS4wL21tLyIgeG1sbnM6c3RSZWY9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9zVHlwZS9SZXNvdXJjZVJlZiMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSIgeG1wTU06SW5zdGFuY2VJRD0ieG1wLmlpZDpCMUM2MTIzODdFQTIxMUU4OTYxQ0QyMDU0MjgxQTY5RiIgeG1wTU06RG9jdW1lbnRJRD0ieG1wLmRpZDpCMUM2MTIzOTdFQTIxMUU4OTYxQ0QyMDU0MjgxQTY5RiI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOkIxQzYxMjM2N0VBMjExRTg5NjFDRDIwNTQyODFBNjlGIiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOkIxQzYxMjM3N0VBMjExRTg5NjFDRDIwNTQyODFBNjlGIi8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+ju1R6gAABRFJREFUeNrMWGtIW2cYNifGS41ancNZZ+ptRuals87NlTn9oW4pXcHOIUwngtc/CiKCgqAi/vGfiDeG+MMLY2yzTqzUDJlg1aKums3ZOZwx1ktm5zTTeCEme75wImk4JyeJie6FJznJSb7vOd97f3k6nc7p/yzO5IXH49nyXzdABLwJvAZ4Ay4ABZwCamAX2AIUwN82E7RCyJO8BcTT75QV//0LmAfmgBOLNyQqtvAEQ4CPgTcuqLVj4AkwCZzZg6ArcBe4ZWfzegl8D2xehCCxrWzA10E+QE5wGPjZFhskqswFrjnQSfnAfXqPCaYfsBm57yWQM5ZU4D1LCZJQ8cUlkjOIBAi1hCD5od8VxGTiCA8Ad3MEbwJxV5g4hLS6WQmmXWR1Hx8fQVNT0/vh4eEeTPcrKyujw8LCuEznNvA6E8FQOm3ZJBERER6jo6N5OTk5nxQVFUWb3o+OjvYsLy//rKenJ0sgEPA4VH2HieBtW8mlpKT4DQ4OFgYGBt7QL0pR5wRw7ZSfnx+2sbFxPDExMRscHCyqr69/l2PJGDpBnBMUAJG2kMvNzQ3u7u4u8IYw3U9LS/NvaGjI6erqkpSWlkoPDg4OMzMzk728vJw5aoRIY4I3bCgcnGpqam41NjZ+6Qphs0mpVKqUy+WKxMTEuPj4eN/h4eFJoVDoAbJvcywfZpzqPqALAUbp6OhIjo2NDXnFuyiKLxKJGG22v7//8d7e3lFJScn9wsLCr1xcXKj29vbCmZmZhYqKCun4+HjF0tLScmpq6tdmCP4DNBtOzcfcoyQnJ8exqZBN5ubmlHgIqqys7EOJRPJtXV2dMiYmRozTHIQ9bsKbb3IscZ0coEHFXvYOaCMjI9tra2uKqKgosbu7O7W4uPinGwSq9sX327AKt8jISCGHN1PGTmJ3WV5efuEMge35gJS+ohaLxdd3dnZU+gIzJETIscQ5QcrJMaJveHBwfI1GozWEIJ0VjZCB2Kkj2AUEBOjrSKh339/f35NcK5VKtaenpz7fwpG49tUZCKrtTQ7quwZ1hm9Ctra2TnAdpNVqdVNTUy+DgoL8cK2dn5/f41hGSxm5NKusr6+fl+WnkBMIVGa2n8jLyxMjpQmQYWZIbgZC4cFrCNQakBcR3kdHR1ozSxwSgoYwozS3WXp6+jem35FMgLx6LyEhgbFXaWtr+213d/eopaXleV9fn4TP51MgO4fYKEZcdJ2dnf2d4/Q2jG1w3VoVqlQqTUZGxsOhoaGfmO7D1k6am5ufI8B7JyUlJeDzNj4vZmVl3Tk7O9N2dnYucGyxakyQ2OCatSRhRk7FxcXjra2tA2RTxl1WVw+ROZ6ikvkO5VYMyT7T09PPFhYWVBzev2QaXuZtdQjkY1l1dXUPTPPY9N7+/r4mOzv7MVKbqqCg4K5arT6sqqoas+D09ky7OhmpnOgRhtXS29srVygUXbW1tWljY2NyJpOQyWRLAwMDspWVFa6oMcnWF5ORxqdXPC8iptbNVvKTBvrFFZIzNPKsPYmOHkecXBHBH+khk9m2c5cmedmDw1+BaUsnCySI/nCJJP8ABpj2M1fmP6OLiAf0DMVR8gvwkG0Ux9WHLNIq/9wBEy5CSAo8NacpSweYpKD9iO5X7XGaJBA/AnbsMcB8pUYASIP1jukMxcLidYUes8ktHthYSdDYNMLpaYSIHjY5MxDapyeocjq3/mv1RMlGgmzDSJ4ROa09osB/AgwARcrWf0bqrqUAAAAASUVORK5CYII=",
                    0);
            DrawableAssets.muteCheckedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        BitmapDrawable bitmapTemp = new BitmapDrawable(checkedResources, DrawableAssets.muteCheckedBitmap);
        Resources resources = context.getResources();
        // Cached the same way; this image covers every state that is not checked.
        if (DrawableAssets.muteUncheckedBitmap == null) {
            byte[] bytes = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTQyIDc5LjE2MDkyNCwgMjAxNy8wNy8xMy0wMTowNjozOSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6NDc2NEFCMzg3RjcwMTFFOEI3M0VBRTU2MTFCQTBBRkMiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6NDc2NEFCMzc3RjcwMTFFOEI3M0VBRTU2MTFCQTBBRkMiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjQ1QzQwRTgyN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjQ1QzQwRTgzN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+6BLdigAAAzRJREFUeNrUmM1rGkEYxt31C0xa2hraEhWqIhQhhRxyEKGF4kEQ6sGPWqR4aAtt/wIRDx49e+mpmEJPFoUIAQ/SQ0E8qOTg2Y/SBDVNWmmDB6Ox78isrLq72VXX6gOPyA7j/Hx35p2ZlxgMBpJVlgx9EAQhtB/qoAEbwFrwFngTrMDtXfAF+Ax8DK6CT8CCooGCRww/+AOqwHvgXfAtgX+qDT4CF8CdRQOiSFuxFXO+NRTdHHZvEYD3wR6wesHT6xz8BdycB3AH7KTmqghCETwAl2cBRHPNsaTFeojn5hQgyRE5xxKziQOPOSWSZc45/0PKc+KxOQFleEFMzTmZTEaQJCl2Tp4ae3JEK9tqLZVK78FvjUajimsU1J7L5QLFYvGNUqkU+o/UmIERUDXZOLbcer3Le6BkMhlgg0TPUbter3+wDTKZTBszRNKKWaYA97iSsNfr/XwKugtigqTgUDv1DCIonQFQgVnGAAm8fbGqUql0XC7XJyZIJrg5tYuZRoAaPnsrE6Tb7dam0+nXC4STYBYNHdDAt+ckZCwWe3UbJMKqNtABtXx6hEKhR9ls9rnNZtumIEVMO1o6IK+DgN/vf2I2mx+Gw+EXdrtdJzLkFh3wBp8ekKiHq1IqlZLBYNArMuQmHVDwGW8JkAq2vXiVIEeAXTEgdTrdxhxsXTrgXz49rkBCICORyLPr9m4OXdABz/n0SKVSuWq1WqvX69+RL0FckGzbIk+dDbc4fKJ+DN+fCv0Fi8VyJx6PB26CqGf9fv8qGo0mMpnMD2r7Q7AIGiV5AT//Fdi+URGszvIO8vn8L4/H8/E3SIRIVumv+ATfWwWrXC7/8fl8+0yQEM3BjJBtzDQCHOBLtWQeSOD4SYdUq9VKrlMQh46oKgQ9DxbmSTcIEkD26Wmm3W53mQ4YiUTi5TXppcB0YO3g2/7MokCOQa1W67RWq3Um2xqNRhMOslw7V45eGpm8F6MLyzsRqghjksvlBGSoAUu14QNVEmG6F/dwOaInJiALHOPYTHtxE5cjlq0DpjoN22GhjMsRy9IhW31mrYtHa1F+W4sCpmSi+rCSJeCpuStZZhF9lfVPgAEAcnnmWXSPQcoAAAAASUVORK5CYII=",
                    0);
            DrawableAssets.muteUncheckedBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        Bitmap bitmap1 = DrawableAssets.muteUncheckedBitmap;
        BitmapDrawable bitmapDrawable2 = new BitmapDrawable(resources, bitmap1);
        StateListDrawable selector = new StateListDrawable();
        // 16842912 is android.R.attr.state_checked. StateListDrawable uses the first entry whose
        // state set matches, and the empty set on the next line matches any state. The checked
        // entry must therefore be added first; in the other order the unchecked image would always
        // win.
        selector.addState(new int[]{16842912}, bitmapTemp);
        selector.addState(new int[0], bitmapDrawable2);
        // Clears the default check-mark drawable so only the background selector shows, filling
        // the 30dp square.
        this.audioStateButton.setButtonDrawable(null);
        this.audioStateButton.setBackground(selector);
        widthDp = OfferUtils.dpToPx(context, 30);
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(widthDp, heightDp);
        lp.addRule(10);
        // Placed on the top edge right after the 360 icon, with the same 30dp size and 5dp top
        // margin, which completes the top row.
        lp.addRule(1, this.imgIcon360.getId());
        margin = OfferUtils.dpToPx(context, 5);
        lp.setMargins(0, margin, 0, 0);
        this.audioStateButton.setLayoutParams(lp);
        this.addView(this.audioStateButton);
        this.viewList.add(this.audioStateButton);
        // Holds skipText, incentText and skipButton. All three are vertically centred and aligned
        // to its right edge, so they overlap in one spot and only their visibility decides what
        // shows.
        this.skipContainer = new RelativeLayout(context);
        this.skipContainer.setId(1001);
        this.skipContainer.setVisibility(View.VISIBLE);
        heightDp = OfferUtils.dpToPx(context, 30);
        // -2 is WRAP_CONTENT, so the width follows the widest visible child. Rule 11 is
        // ALIGN_PARENT_RIGHT, with 5dp top and end margins placing the container in the top-right
        // corner.
        lp = new LayoutParams(-2, heightDp);
        margin = OfferUtils.dpToPx(context, 5);
        int marginEnd = OfferUtils.dpToPx(context, 5);
        lp.setMargins(0, margin, marginEnd, 0);
        lp.addRule(11);
        this.skipContainer.setLayoutParams(lp);
        lp.addRule(11);
        lp.addRule(1, this.audioStateButton.getId());
        this.addView(this.skipContainer);
        this.viewList.add(this.skipContainer);
        // Starts GONE, so it adds no width to skipContainer until shown; the text set here is only
        // a placeholder.
        this.skipText = new TextView(context);
        this.skipText.setText("Video Skip Message");
        this.skipText.setTag("tellalin_tag_skip_text");
        this.skipText.setId(1017);
        this.skipText.setEllipsize(TextUtils.TruncateAt.END);
        this.skipText.setSelected(true);
        this.skipText.setSingleLine(true);
        // spToPx already gives a pixel size, so the size is passed in COMPLEX_UNIT_PX; passing it
        // as SP would scale it a second time.
        this.skipText.setTextSize(TypedValue.COMPLEX_UNIT_PX, OfferUtils.spToPx(context, 8));
        // Gravity 17 is CENTER, which centres the text both ways inside the 30dp-high box.
        this.skipText.setGravity(17);
        this.skipText.setVisibility(View.GONE);
        this.skipText.setTextColor(Color.parseColor("#ffffff"));
        marginEnd = OfferUtils.dpToPx(context, 5);
        int paddingEnd = OfferUtils.dpToPx(context, 5);
        // Despite their names, both variables hold 5dp and serve as left and right padding here,
        // not as margins.
        this.skipText.setPadding(marginEnd, 0, paddingEnd, 0);
        this.skipText.setBackground(DrawableAssets.createOverlayBackground());
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(-2, heightDp);
        lp.addRule(15);
        lp.addRule(11);
        this.skipText.setLayoutParams(lp);
        this.skipContainer.addView(this.skipText);
        this.viewList.add(this.skipText);

        // Shares the skipContainer slot with skipText and the skip button and starts GONE; the
        // text here is a placeholder.
        this.incentText = new TextView(context);
        this.incentText.setTag("tellalin_tag_incent_text");
        this.incentText.setId(1009);
        this.incentText.setText("Incent Message");
        this.incentText.setGravity(17);
        this.incentText.setTextColor(Color.parseColor("#ffffffff"));
        this.incentText.setVisibility(View.GONE);
        this.incentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, OfferUtils.spToPx(context, 8));
        this.incentText.setSingleLine();
        this.incentText.setEllipsize(TextUtils.TruncateAt.END);
        // The 32dp end padding keeps the text clear of the 30dp skip button, which is aligned to
        // the same right edge inside the container.
        marginEnd = OfferUtils.dpToPx(context, 32);
        this.incentText.setPadding(OfferUtils.dpToPx(context, 5), 0, marginEnd, 0);
        this.incentText.setBackground(DrawableAssets.createOverlayBackground());
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(-2, heightDp);
        lp.addRule(15);
        lp.addRule(11);
        this.incentText.setLayoutParams(lp);
        this.skipContainer.addView(this.incentText);
        this.viewList.add(this.incentText);

        // Uses the bitmap from DrawableAssets.getSkipBitmap and is tagged like the other controls
        // so it can be found by tag.
        this.skipButton = new ImageView(context);
        this.skipButton.setTag("tellalin_tag_skip_button");
        this.skipButton.setId(1008);
        this.skipButton.setContentDescription("test_skipButton");
        this.skipButton.setImageBitmap(DrawableAssets.getSkipBitmap());
        // INVISIBLE rather than GONE, so the 30dp button is still measured and skipContainer keeps
        // room for it even before it appears.
        this.skipButton.setVisibility(View.INVISIBLE);
        widthDp = OfferUtils.dpToPx(context, 30);
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(widthDp, heightDp);
        lp.addRule(15);
        lp.addRule(11);
        this.skipButton.setLayoutParams(lp);
        this.skipContainer.addView(this.skipButton);
        this.viewList.add(this.skipButton);

        // The same replay bitmap is set twice; the result is one image.
        this.replayImageView = new ImageView(context);
        this.replayImageView.setImageBitmap(DrawableAssets.getReplayBitmap());
        this.replayImageView.setTag("tellalin_tag_replay_img_view");
        this.replayImageView.setContentDescription("test_replayButton");
        this.replayImageView.setId(1015);
        this.replayImageView.setImageBitmap(DrawableAssets.getReplayBitmap());
        this.replayImageView.setVisibility(View.GONE);
        widthDp = OfferUtils.dpToPx(context, 30);
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(widthDp, heightDp);
        // Rules 9 and 10 are ALIGN_PARENT_LEFT and ALIGN_PARENT_TOP, with 5dp left and top
        // margins, placing this in the top-left corner.
        lp.addRule(9);
        lp.addRule(10);
        margin = OfferUtils.dpToPx(context, 5);
        marginEnd = OfferUtils.dpToPx(context, 5);
        lp.setMargins(margin, marginEnd, 0, 0);
        this.replayImageView.setLayoutParams(lp);
        this.addView(this.replayImageView);
        this.viewList.add(this.replayImageView);

        // Has a tag but no id, so no sibling rule can anchor to it.
        this.bufferProgress = new ProgressBar(context);
        this.bufferProgress.setTag("tellalin_tag_buffer_progress_bar");
        lp = new LayoutParams(-2, -2);
        // Rule 13 is CENTER_IN_PARENT, which puts the spinner at the centre of the overlay, the
        // same spot as idleText.
        lp.addRule(13);
        this.bufferProgress.setVisibility(View.GONE);
        this.bufferProgress.setLayoutParams(lp);
        this.addView(this.bufferProgress);
        this.viewList.add(this.bufferProgress);

        // Shares the centre spot with bufferProgress and starts INVISIBLE.
        this.idleText = new TextView(context);
        this.idleText.setTag("tellalin_tag_device_idle");
        this.idleText.setBackground(DrawableAssets.createOverlayBackground());
        this.idleText.setVisibility(INVISIBLE);
        this.idleText.setGravity(17);
        this.idleText.setText("Video is paused as you are not watching it");
        this.idleText.setTextColor(Color.parseColor("#ffffff"));
        this.idleText.setEllipsize(TextUtils.TruncateAt.END);
        this.idleText.setSelected(true);
        this.idleText.setTextColor(Color.parseColor("#ffffff"));
        this.idleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, OfferUtils.spToPx(getContext(), 8));
        this.idleText.setPadding(OfferUtils.dpToPx(getContext(), 5), 0, OfferUtils.dpToPx(getContext(), 5), 0);
        this.idleText.setSingleLine();
        heightDp = OfferUtils.dpToPx(getContext(), 30);
        lp = new RelativeLayout.LayoutParams(-2, heightDp);
        lp.addRule(13);
        this.idleText.setLayoutParams(lp);
        this.addView(this.idleText);
        this.viewList.add(this.idleText);

        // Placed in the top-right corner by rules 10 and 11, the same corner as skipContainer. It
        // starts GONE.
        this.osPlayButton = new PlayControlView(context);
        this.osPlayButton.setId(1010);
        this.osPlayButton.setTag("tellalin_tag_os_play_image");
        this.osPlayButton.setContentDescription("test_OSPlayButton");
        this.osPlayButton.setVisibility(View.GONE);
        widthDp = OfferUtils.dpToPx(context, 30);
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(widthDp, heightDp);
        // Three margin cases apply. In a TellalinAdActivity that is both preloaded and immersive,
        // the button gets a 30dp top and 5dp end margin. In a TellalinAdActivity where either flag
        // is false, it gets no margins. In any other Context, it gets 5dp top and 5dp end.
        if(context instanceof TellalinAdActivity) {
            if(((TellalinAdActivity) context).preloaded && ((TellalinAdActivity)context).immersive) {
                margin = OfferUtils.dpToPx(context, 30);
                lp.setMargins(0, margin, OfferUtils.dpToPx(context, 5), 0);
            }
        } else {
            margin = OfferUtils.dpToPx(context, 5);
            lp.setMargins(0, margin, OfferUtils.dpToPx(context, 5), 0);
        }
        lp.addRule(10);
        lp.addRule(11);
        this.osPlayButton.setLayoutParams(lp);
        this.addView(this.osPlayButton);
        // Adds the control's own sub-views instead of the control, so code walking viewList
        // reaches its inner parts directly.
        this.viewList.addAll(this.osPlayButton.getSubViews());
        // The horizontal style draws a bar whose fill follows the progress value, instead of the
        // default spinner.
        this.videoProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.videoProgressBar.setId(1004);
        this.videoProgressBar.setTag("tellalin_tag_video_progress_bar");
        // -1 is the colour 0xFFFFFFFF, opaque white. SRC_IN keeps the drawable's shape but paints
        // every drawn pixel white.
        this.videoProgressBar.getProgressDrawable().setColorFilter(-1, PorterDuff.Mode.SRC_IN);
        heightDp = OfferUtils.dpToPx(context, 10);
        // -1 is MATCH_PARENT, making the bar 10dp tall across the full width. Rule 12 is
        // ALIGN_PARENT_BOTTOM; its id 1004 is what the branding, click-through and action rules
        // below refer to with ABOVE.
        lp = new LayoutParams(-1, heightDp);
        lp.addRule(13);
        lp.addRule(12);
        marginEnd = OfferUtils.dpToPx(context, -20);
        int marginBottom = OfferUtils.dpToPx(context, -20);
        lp.setMargins(0, marginEnd, 0, marginBottom);
        this.videoProgressBar.setLayoutParams(lp);
        this.addView(this.videoProgressBar);
        this.viewList.add(this.videoProgressBar);
        // A 50dp image in the bottom-left corner. Rule 2 is ABOVE, pointing at the progress bar's
        // id. It starts INVISIBLE, so it keeps its space.
        this.brandingButton = new ImageView(context);
        this.brandingButton.setTag("tellalin_tag_branding_button");
        this.brandingButton.setId(1002);
        this.brandingButton.setImageBitmap(DrawableAssets.getBrandingBitmap());
        this.brandingButton.setVisibility(View.INVISIBLE);
        widthDp = OfferUtils.dpToPx(context, 50);
        heightDp = OfferUtils.dpToPx(context, 50);
        lp = new LayoutParams(widthDp, heightDp);
        lp.addRule(12);
        lp.addRule(9);
        lp.addRule(2, this.videoProgressBar.getId());
        margin = OfferUtils.dpToPx(context, 5);
        lp.setMargins(margin, 0, 0, 0);
        this.brandingButton.setLayoutParams(lp);
        this.addView(this.brandingButton);
        this.viewList.add(this.brandingButton);
        // Starts INVISIBLE, so it keeps its width in layout; videoActions uses its id as the
        // right-hand limit.
        this.clickThroughView = new TextView(context);
        this.clickThroughView.setTag("tellalin_tag_clickthrough_button");
        this.clickThroughView.setBackground(DrawableAssets.createOverlayBackground());
        this.clickThroughView.setId(1007);
        this.clickThroughView.setVisibility(View.INVISIBLE);
        this.clickThroughView.setGravity(17);
        // The label is read once, here; a later change to the stored message shows only if a
        // caller sets the text again.
        this.clickThroughView.setText(this.getLearnMoreMessage());
        this.clickThroughView.setContentDescription("test_clickThruButton");
        this.clickThroughView.setTextColor(Color.parseColor("#ffffff"));
        this.clickThroughView.setTextSize(TypedValue.COMPLEX_UNIT_PX, OfferUtils.spToPx(context, 8));
        marginEnd = OfferUtils.dpToPx(context, 5);
        paddingEnd = OfferUtils.dpToPx(context, 5);
        this.clickThroughView.setPadding(marginEnd, 0, paddingEnd, 0);
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(-2, heightDp);
        // Right-aligned above the progress bar with a 5dp end margin, mirroring the branding
        // button on the left.
        lp.addRule(11);
        lp.addRule(2, this.videoProgressBar.getId());
        marginEnd = OfferUtils.dpToPx(context, 5);
        lp.setMargins(0, 0, marginEnd, 0);
        this.clickThroughView.setLayoutParams(lp);
        this.addView(this.clickThroughView);
        this.viewList.add(this.clickThroughView);
        // Transparent like the overlay itself, laid out left to right, and empty when built.
        // Gravity 1 is CENTER_HORIZONTAL, which centres whatever children are added later.
        this.videoActions = new LinearLayout(context);
        this.videoActions.setTag("tellalin_tag_extra_actions");
        this.videoActions.setBackgroundColor(this.getResources().getColor(17170445));
        this.videoActions.setGravity(1);
        this.videoActions.setOrientation(LinearLayout.HORIZONTAL);
        heightDp = OfferUtils.dpToPx(context, 30);
        lp = new LayoutParams(-2, heightDp);
        lp.addRule(14);
        lp.addRule(17);
        // Rules 2, 1 and 0 are ABOVE, RIGHT_OF and LEFT_OF. They fit the strip above the progress
        // bar, between the branding button and the click-through label. Both of those must have
        // their ids before these lines run.
        lp.addRule(2, this.videoProgressBar.getId());
        lp.addRule(1, this.brandingButton.getId());
        lp.addRule(0, this.clickThroughView.getId());
        this.videoActions.setLayoutParams(lp);
        this.addView(this.videoActions);
        this.viewList.add(this.videoActions);
    }

    /**
     * Builds the label through a fallback chain. A non-empty value stored under learnmore_message
     * wins. Otherwise the value from the adViewConfig of TellalinManager is used. If that is also
     * rejected by OfferUtils.isNotEmpty, the result is "Learn More". For example, with nothing
     * stored, getString returns "", so the config value is tried next.
     */
    private String getLearnMoreMessage() {
        String message = "Learn More";
        try {
            message = SettingsStore.getInstance(this.context.getApplicationContext()).preferences.getString("learnmore_message", "");
            if(!OfferUtils.isNotEmpty(message)) {
                message = TellalinManager.getInstance().adViewConfig.getLearnMoreMessage();
            }

            if(!OfferUtils.isNotEmpty(message)) {
                message = "Learn More";
            }
        } catch (Throwable throwable) {
            // Any Throwable is logged and swallowed, so the constructor never fails here. The
            // result is whatever message held last: if the stored value was "" and the config
            // lookup threw, the label is empty.
            LogFileWriter.logException("", throwable);
        }

        return message;
    }

    /**
     * Returns the shared list itself, not a copy, so additions or removals by a caller change what
     * InfoOverlayView and this view see.
     */
    public ArrayList<View> getSubViews() {
        return this.viewList;
    }

    /**
     * These getters return the instances created in the constructor; none is replaced afterwards
     * in this class, though the fields are public and can be reassigned from outside.
     */
    public ProgressBar getTellalinVideoBufferProgress() {
        return this.bufferProgress;
    }

    public CheckBox getTellalinAudioStateButton() {
        return this.audioStateButton;
    }

    public ImageView getTellalinSkipButton() {
        return this.skipButton;
    }

    public TextView getTellalinSkipText() {
        return this.skipText;
    }

    public ImageView getImgViewReplay() {
        return this.replayImageView;
    }

    public ImageView getTellalinBrandingButton() {
        return this.brandingButton;
    }

    public TextView getTellalinClickThroughView() {
        return this.clickThroughView;
    }

    public LinearLayout getTellalinVideoAction() {
        return this.videoActions;
    }

    public ImageView getImgIcon360() {
        return this.imgIcon360;
    }

    public ProgressBar getTellalinVideoProgressBar() {
        return this.videoProgressBar;
    }

    public TextView getTellalinIdleText() {
        return this.idleText;
    }

    /**
     * Shares its on-screen slot in skipContainer with the skip text and skip button.
     */
    public TextView getTellalinIncentText() {
        return this.incentText;
    }

    /**
     * Returns the play control itself, although viewList holds only its sub-views.
     */
    public PlayControlView getOSPlayButton() { return this.osPlayButton; }
}

/*
 * Shows one full-size image for a playback state and passes taps to a PlaybackControl. setState
 * stores the state and swaps the image: the playing and paused icons are decoded once into shared
 * DrawableAssets fields, and the finished icon comes from DrawableAssets.getFinishedStateBitmap. A
 * tap never changes the state by itself. The icon changes only when setState is called, so a
 * control that acts on a tap must call it back.
 */
package app.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;


import app.drawables.DrawableAssets;

import java.util.ArrayList;

public class PlayControlView extends RelativeLayout {

    /**
     * The only tap target; it fills the whole view.
     */
    public final ImageView stateImage;
    /**
     * Holds only stateImage, and getSubViews returns this list itself rather than a copy.
     */
    public ArrayList<View> subViews = new ArrayList<>();
    // 1 = playing, 2 = paused, 3 = finished (tap replays)
    public int state;
    /**
     * Null until setPlaybackControl runs; taps are ignored while it is null.
     */
    public PlaybackControl playbackControl;

    public PlayControlView(Context context) {
        super(context);
        // Starts in state 1. The setState call at the end of the constructor then shows the
        // matching icon, and it must come after stateImage exists.
        state = 1;
        stateImage = new ImageView(context);
        // -1 is MATCH_PARENT in both dimensions.
        addView(stateImage, new RelativeLayout.LayoutParams(-1, -1));
        this.subViews.add(stateImage);
        this.stateImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PlayControlView.this.playbackControl != null) {
                    // The control gets the state that was showing when the image was tapped. For
                    // example, a tap while paused sends 2, and state stays 2 until the control
                    // calls setState.
                    int oldState = PlayControlView.this.state;
                    PlayControlView playControlView = PlayControlView.this;
                    PlaybackControl playbackControl = playControlView.playbackControl;
                    playbackControl.handleStateClick(oldState);
                }
            }
        });
        setState(this.state);
    }

    public void setState(int newState) {
        // Stored before the switch, so an unknown value such as 4 is kept and returned by getState
        // while the previous image stays shown.
        this.state = newState;
        Bitmap bitmap;
        switch (newState) {
            case 1:
                // Decoded once and cached in a static field shared by every instance; if decoding
                // fails, the field stays null and the next call decodes again.
                if (DrawableAssets.playingStateBitmap == null) {
                    // Flag 0 is Base64.DEFAULT.
                    byte[] decodedString = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTQyIDc5LjE2MDkyNCwgMjAxNy8wNy8xMy0wMTowNjozOSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6QTE0NDFFNTQ3RjcwMTFFOEEzRDlFOTQzOUEzMjIyMzkiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6QTE0NDFFNTM3RjcwMTFFOEEzRDlFOTQzOUEzMjIyMzkiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjQ1QzQwRTgyN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjQ1QzQwRTgzN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+zNjAsgAAAmRJREFUeNrUmL9PwlAQxymWBo0mJjiYiAuDLjowuKgLKx2YGNxY/ROYCCN/gSOjIU4OsJIYdWFg0MmBwWDCoImJxhiowTtyNGf7WqwUOC/5Mrz2vffh+n5+teFwGJEcOv5omha0HlbYAqVASdAGaBVk0PM+6B30DOqCOqAnUKBsYPK00c/vAVdAB6A0aD3gn3oFtUEt0EfYgJjpI5Ix5VfD7N6QrDAAN0F5UCLk4fUCugD1pgHcB+XGY3UGgRm8BN39BRDHmjmnyVqnsekCjPpkzpzjamJSn66Ieoy53AKWvBz17Quo04TQFwCo7NsJcuQ3W8vlcrpQKGRjsZhd7xOiWCye12q1R/5uPp/frlQqJ/F4fNmeEZb1Va1W66VSqe3RBfZ9CLpSZXCFAD0jk8nscTgMAIhns9kd16AyzV0ON8qGri9hGxMyeUwsLsCDSYswdqAqd0JjGIahB2mDVyWWH4AabV9SIk1MNuDWH/bWWcY6MdmAKYEnrRQHTAoETHLADYGACQ64KhBwjQMaAgENr71YVETZKVda9Dngu0DANw74LBDwhQN2BQJ2OWBHIGCHAz7RvVVKvBKTDTikS7WUaI9dCL4OtiYtN3giVpUPBgPrN2V+bTiWl5bqwIp2xLVfzWazee/sAI/8jUbjwfkuluEzJxy2MQHwmlsjznsxnoJPZ+AiBFlazsaWiOpebJEdYS0ATtm3ai/ukR0x77hU+TReh4U7siPmFXUvf+Zfm0fcChFrv/HZfUiX6jAMTFxKbiMhGZgRh/sg0gJ2jd3ITxM9QXcIbqK/0Wec3kSXHN8CDADfquuJtKrtfAAAAABJRU5ErkJggg==",
                            0);
                    DrawableAssets.playingStateBitmap = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length);
                }
                this.stateImage.setImageBitmap(DrawableAssets.playingStateBitmap);
                return;
            case 2:
                // Cached the same way as the playing icon.
                if (DrawableAssets.pausedStateBitmap == null) {
                    byte[] decodedString = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAYAAACM/rhtAAAAGXRFWHRTb2Z0d2FyZQBBZG9iZSBJbWFnZVJlYWR5ccllPAAAAyFpVFh0WE1MOmNvbS5hZG9iZS54bXAAAAAAADw/eHBhY2tldCBiZWdpbj0i77u/IiBpZD0iVzVNME1wQ2VoaUh6cmVTek5UY3prYzlkIj8+IDx4OnhtcG1ldGEgeG1sbnM6eD0iYWRvYmU6bnM6bWV0YS8iIHg6eG1wdGs9IkFkb2JlIFhNUCBDb3JlIDUuNi1jMTQyIDc5LjE2MDkyNCwgMjAxNy8wNy8xMy0wMTowNjozOSAgICAgICAgIj4gPHJkZjpSREYgeG1sbnM6cmRmPSJodHRwOi8vd3d3LnczLm9yZy8xOTk5LzAyLzIyLXJkZi1zeW50YXgtbnMjIj4gPHJkZjpEZXNjcmlwdGlvbiByZGY6YWJvdXQ9IiIgeG1sbnM6eG1wTU09Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC9tbS8iIHhtbG5zOnN0UmVmPSJodHRwOi8vbnMuYWRvYmUuY29tL3hhcC8xLjAvc1R5cGUvUmVzb3VyY2VSZWYjIiB4bWxuczp4bXA9Imh0dHA6Ly9ucy5hZG9iZS5jb20veGFwLzEuMC8iIHhtcE1NOkRvY3VtZW50SUQ9InhtcC5kaWQ6OUE2NjgyQjg3RjcwMTFFODg1ODM4NEU4MDAwQzI4OTUiIHhtcE1NOkluc3RhbmNlSUQ9InhtcC5paWQ6OUE2NjgyQjc3RjcwMTFFODg1ODM4NEU4MDAwQzI4OTUiIHhtcDpDcmVhdG9yVG9vbD0iQWRvYmUgUGhvdG9zaG9wIENDIChXaW5kb3dzKSI+IDx4bXBNTTpEZXJpdmVkRnJvbSBzdFJlZjppbnN0YW5jZUlEPSJ4bXAuaWlkOjQ1QzQwRTgyN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4IiBzdFJlZjpkb2N1bWVudElEPSJ4bXAuZGlkOjQ1QzQwRTgzN0VBMjExRTg4MzUzOEUxODQ5N0Y0QjY4Ii8+IDwvcmRmOkRlc2NyaXB0aW9uPiA8L3JkZjpSREY+IDwveDp4bXBtZXRhPiA8P3hwYWNrZXQgZW5kPSJyIj8+GRkz6AAAAslJREFUeNrUmL+LGkEUx3fFCAkXkJyEA60MGDAEvOJSnEdiAjYKKkggRUiTQLBOlz9CEEEbLdIJwWKL00bIhvvRXHHIEUUhB5ITLBIIRFIE0by5vF3mzl1dd2fWzRe+Nu44H2dn3rz3xNlsJjhZbvIhiuKq48gAPzgIDoA3wbfBHvz+D/gX+Af4AnwOHoJXWg2yeOLlh3HAm+BH4G2wd8U/9RN8Cj4B/2YNSFZ6F7xHrZJZkdU9BB+DJywAt8DP8TWyFHn9H8EjK4APwWllr3IQWUEJfGYGcAectOmw7uPenAN0LVi5pI3RJIlzzsmls+fSawh5aZx7IaAbD4R7DYCac18H3OVwWlfRJjJoAt7COLdQhUIh2uv13kmSlI7FYj4OkHvI8u/Kok7xE/DTZaMHg8H7GyDllLXb7S/FYvGw2WyOGEJ+An+mT7GI19dSKXDKHR6JRB5Uq9W3rVbrRSKR2GIEuI1MKqDfxN16ReFw+H6lUrkEzWQyfouAXmRSAYOs3g0BLZVKb2RZfpnNZgMWfipIAwZY7/RQKHQP9uZrC6ABGtDHK25YAPXRgBu8AxwNGo/H7xoYskEDegSbREDL5fIrA4969O5i7ppOp4afdVFZri3q9/tfc7ncB4OZt3oxj8F3eIPBHpTr9fqFwSFjGvA7L0ATYALFpAKSwSGWYN1utw8B+8AEmEAxqYCkbn3GAqzT6fTy+bzcaDSsJg/nNOAQ61avA8CUGnpIA86wqF6abk1AbhAnMEWnSheCTq9JVRVdFrRrtVorlUpFIS/8BsnrAWMwJbycaCWsRI9Z7UWryape2XmMFf+6ROY+WlQ0TbAdMVkDnObcWnfxCNsRdkvS6tPoJQtn2I6wS/t6/Zn/unlEt0Ic236j2xJRI3HSYJw7QjNpYArXug87ggNbwHN7V7jaRPdhDUE30ceYMllvojtZfwUYAP50N8CyicKDAAAAAElFTkSuQmCC",
                            0);
                    DrawableAssets.pausedStateBitmap = BitmapFactory.decodeByteArray(decodedString, 0,
                            decodedString.length);
                }
                this.stateImage.setImageBitmap(DrawableAssets.pausedStateBitmap);
                return;
            case 3:
                // The finished icon is fetched through DrawableAssets on every call instead of
                // being cached here.
                bitmap = DrawableAssets.getFinishedStateBitmap();
                this.stateImage.setImageBitmap(bitmap);
                return;
            // Unrecognized states leave the current image in place.
            default:
                return;
        }
    }

    /**
     * Returns the last value passed to setState, including values the switch does not recognize.
     */
    public int getState() {
        return this.state;
    }

    public ArrayList<View> getSubViews() {
        return this.subViews;
    }

    /**
     * Can be swapped at any time; passing null turns taps into no-ops.
     */
    public void setPlaybackControl(PlaybackControl control) {
        this.playbackControl = control;
    }

    /**
     * Told the state the button was in when it was tapped.
     */
    public interface PlaybackControl {
        /**
         * The value is whatever int was last passed to setState, so it may fall outside 1 to 3.
         */
        void handleStateClick(int state);
    }
}

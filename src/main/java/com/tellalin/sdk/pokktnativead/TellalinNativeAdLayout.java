/*
 * Hosts either a video player fragment or an MRAID ad fragment in this view, adding it through the
 * activity's fragment manager with this view's id as the container and removing and releasing it
 * in destroyPlayer. The setPlayer overload that was last called fixes isVideo, which then picks
 * the branch in showPlayer, destroyPlayer, onTouch and setTouchListener. When isWrapper is true,
 * showing waits until the view is attached to a window. For video, a view-tree scroll listener
 * pauses and resumes playback, and isPausedDuetoScroll records a pause that this layout caused;
 * for MRAID inside a list, touches on the web view keep the list from intercepting them.
 */
package com.tellalin.sdk.pokktnativead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;

import app.log.LogFileWriter;
import player.AdLayoutBase;
import player.MraidAdFragment;
import player.VideoPlayerFragment;

/**
 *
 * Layout that holds the video player or MRAID ad fragment
 *
 */
@Keep
public class TellalinNativeAdLayout extends AdLayoutBase implements VideoPlayerFragment.PlayerLayoutCallback, View.OnTouchListener, MraidAdFragment.AdLayoutCallback {

    public VideoPlayerFragment player;

    public MraidAdFragment ad;

    /**
     * Whether this layout is for wrapper
     */
    public boolean isWrapper;

    public ViewParent finalParent;

    public boolean isPausedDuetoScroll = false;
    public boolean isVideo = false;

    /**
     * Runs on every scroll change in this view's tree once setScrollListener has registered it;
     * the video branch of destroyPlayer unregisters it.
     */
    public ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            changePlayerState();
        }
    };

    public TellalinNativeAdLayout(Context context) {
        super(context);
    }

    public TellalinNativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *
     * Remove the ad fragment from the layout and release it
     *
     */
    @Override
    public void destroyPlayer() {
        // isVideo is set to true only by the video setPlayer, so a layout whose last player was
        // an MRAID ad always takes the MRAID branch.
        if (isVideo) {
            // Only an added fragment is removed by a transaction; if the commit throws because the
            // activity is gone, the error is logged and the release below still runs.
            if ((player != null) && player.isAdded()) {
                try {
                    (((Activity) context).getFragmentManager()).beginTransaction().remove(player).commit();
                } catch (Throwable e) {
                    LogFileWriter.logException("User exit app : Activity has been destroyed", e);
                }
            }
            if (player != null) {
                player.release(true, false);
            }
            // Clearing player and isAttached lets a later setPlayer and showPlayer add a new
            // fragment instead of skipping it as already attached.
            player = null;
            isAttached = false;
            getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        } else {
            // The MRAID fragment is released with both flags true, unlike the video release, and
            // then cleared so a later destroyPlayer call does nothing to it.
            if (ad != null) {
                try {
                    (((Activity) context).getFragmentManager()).beginTransaction().remove(ad).commit();
                } catch (Throwable e) {
                    LogFileWriter.logException("User exit app : Activity has been destroyed", e);
                }
                ad.release(true, true);
                ad = null;
            }
            isAttached = false;
        }
    }

    /**
     *
     * Handle player state on scrolling
     *
     */
    private void changePlayerState() {
        if (player != null) {
            if (player.content != null) {
                // With ready content, a player not yet marked playing is started on the first
                // scroll event, and any recorded scroll pause is cleared.
                if (player.isContentReady()) {
                    if (!(player.playing)) {
                        player.playing = true;
                        isPausedDuetoScroll = false;
                        player.presenter.adView.getTellalinVideoView()
                                .start();
                    } else if (player.presenter.getOsPlayState() == 2) {
                        // Playback resumes only after a pause that this layout recorded, and only
                        // if the play button state is not 3; the flag is cleared either way, so a
                        // later scroll won't try again.
                        if (isPausedDuetoScroll) {
                            if (player.playerLayout.getPlayerLayout() != null && player.presenter != null && 3 != player.presenter.adView.getScreenLayout().getOSPlayButton().getState()) {
                                player.presenter.adView.getScreenLayout().getOSPlayButton().setState(1);
                                if (player.playing) {
                                    player.presenter.resumeVideo();
                                } else {
                                    player.playing = true;
                                    player.presenter.adView.getTellalinVideoView().start();
                                }
                            }
                            isPausedDuetoScroll = false;
                        }
                    }
                } else if (player.presenter.getOsPlayState() == 1) {
                    // Without ready content and with OS play state 1, the button is set to 2 and
                    // playback paused; the flag is set even when the button check skips the pause,
                    // so the resume branch can later act on it.
                    if (player.playerLayout.getPlayerLayout() != null && player.presenter != null && 3 != player.presenter.adView.getScreenLayout().getOSPlayButton().getState()) {
                        player.presenter.adView.getScreenLayout().getOSPlayButton().setState(2);
                        player.presenter.pausePlayback();
                    }

                    isPausedDuetoScroll = true;
                }

            }
        }
    }

    @Override
    public TellalinNativeAdLayout getPlayerLayout() {
        return this;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // For wrapper layouts, setPlayer did not add the fragment, so it is added here once this
        // view is attached to a window.
        if (isWrapper) {
            showPlayer();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only MRAID ads do this: the list found by setTouchListener is told not to intercept, so
        // drags inside the web view stay with the ad, and returning false still lets the web view
        // handle the event.
        if (!isVideo) {
            if (finalParent != null) {
                finalParent.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    @Override
    public void setPausedDueToScroll(boolean isPausedDueToScroll) {
        // The player sets this flag through the callback interface; changePlayerState reads it
        // before resuming.
        this.isPausedDuetoScroll = isPausedDueToScroll;
        LogFileWriter.logDebug("Paused due to scroll");
    }

    /**
     *
     * @param player
     *            {@link VideoPlayerFragment}
     * @param isWrapper
     *            Whether this layout is for wrapper
     */
    public void setPlayer(VideoPlayerFragment player, boolean isWrapper) {
        this.player = player;
        this.isWrapper = isWrapper;
        // The back-reference gives the fragment this layout, and changePlayerState uses it through
        // player.playerLayout.getPlayerLayout().
        player.playerLayout = this;
        isVideo = true;

        // Non-wrapper layouts add the fragment at once; wrapper layouts wait for
        // onAttachedToWindow.
        if (!isWrapper) {
            showPlayer();
        }
    }

    /**
     * This overload clears isVideo, so the ad is treated as MRAID even if a video was set on this
     * layout before.
     */
    public void setPlayer(MraidAdFragment player, boolean isWrapper) {
        this.ad = player;
        this.isWrapper = isWrapper;
        isVideo = false;

        if (!isWrapper) {
            showPlayer();
        }
    }

    @Override
    public void setScrollListener() {
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    public void setTouchListener() {
        try {
            if (!isVideo) {
                if (ad != null) {
                    if (ad.layout != null) {
                        if (ad.layout.webView != null) {
                            ViewParent parent = getParent();
                            // Walks up the ancestors to the first AdapterView or RecyclerView;
                            // only then are finalParent and the web view's touch listener set, so
                            // an ad outside a list gets neither. Any error here is only logged.
                            while ((parent != null)) {
                                if ((parent instanceof AdapterView || parent instanceof RecyclerView)) {
                                    // this is in a list view
                                    LogFileWriter.logDebug("This is in listview");
                                    finalParent = parent;
                                    ad.layout.webView.setOnTouchListener(this);
                                    break;
                                }
                                parent = parent.getParent();
                            }
                        }
                    }
                }
            }
        } catch (Throwable t) {
            LogFileWriter.logException("", t);
        }
    }

    /**
     *
     * Show the ad fragment in the layout
     *
     */
    public void showPlayer() {
        if(isVideo){
            // isAttached stops the same fragment from being added twice, for example when
            // onAttachedToWindow runs again for a wrapper layout.
            if (!isAttached && (player != null)) {
                isAttached = true;
                setVisibility(View.VISIBLE);
                ((Activity) context).getFragmentManager().beginTransaction().add(getId(), player).commit();
            }
        }
        else {
            if (!isAttached && (ad != null)) {
                isAttached = true;
                setVisibility(View.VISIBLE);
                ((Activity) context).getFragmentManager().beginTransaction().add(getId(), ad).commit();
            } else if ((ad != null) && (ad.layout != null)) {
                TellalinMRAIDViewLayout layout = ad.layout;
                if (layout.webView != null) {
                    layout.webView.onResume();
                    layout.setViewable(View.VISIBLE);
                }
            }

            if (ad != null) {
                // The callback is set on every MRAID show, including the resume path.
                ad.layoutCallback = this;
            }
        }
    }
}

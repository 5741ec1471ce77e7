/*
 * Hosts a MediaPlayer-based video ad as a Fragment. onCreateView reads the campaign, config and
 * network info from the arguments, builds and initializes an AdPresenter and returns its view in
 * full-screen mode. onViewCreated gives the presenter a surface and creates the MediaPlayer only
 * when none exists. onClosed stops and releases that player before reporting to a hosting
 * TellalinAdActivity. Resume, pause, orientation and destroy events are handed to the presenter.
 */
package ad.fragment;

import app.ad.video.AdHandlerCallback;
import app.ad.video.AdPresenter;
import app.ad.video.VideoSizeChangeListener;
import app.log.LogFileWriter;
import app.overlay.AdView2;
import app.overlay.OverlayController;
import ad.card.CardListener;
import ads.vast.AdCampaign;
import campaign.CampaignInfo;
import types.AdType;
import listener.VolumeContentObserver;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;

public class VideoAdFragment extends Fragment implements CardListener {

    public AdConfig adConfig;

    public AdCampaign campaign;

    public CampaignInfo networkInfo;

    /**
     * Set to the attaching context, then replaced by the activity in onCreateView.
     */
    public Context context;

    public AdPresenter presenter;

    /**
     * The presenter's view, cast to AdView2; onClosed reads its overlayController.
     */
    public AdView2 adView;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }

    /**
     * Each view creation builds a new AdPresenter from the arguments, replacing any earlier one.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        getActivity().getTheme().applyStyle(android.R.style.Theme_DeviceDefault, true);
        campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");
        // Despite its name, this holds the activity read above.
        Context applicationContext = context;
        presenter = new AdPresenter(applicationContext, campaign, networkInfo, adConfig);
        // attach runs before initialize, so the listener is in place before initialization.
        presenter.attach(this);
        presenter.initialize();
        VolumeContentObserver receiver = new VolumeContentObserver(new Handler(), new AdHandlerCallback(presenter));
        presenter.volumeObserver = receiver;
        // If createView returns anything other than an AdView2, this cast throws.
        adView = (AdView2) presenter.createView();
        // Passing the flag as both value and mask turns only that flag on.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return adView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TranslateAnimation slideInAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(300);
        TranslateAnimation slideOutAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnimation.setDuration(300);
        presenter.setupBranding();

        //assign surface and setup mediaplayer
        presenter.surface = presenter.getSurface(getActivity());
        // A player is created, and playback and the card set up, only when none exists. After
        // onClosed clears it, the next view creation makes a new one.
        if (presenter.mediaPlayer == null) {
            presenter.mediaPlayer = new MediaPlayer();
            presenter.setupPlayback();
            presenter.showCard();
        }
        // Without a surface, no size-change listener is set.
        if (presenter.surface != null) {
            presenter.mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeChangeListener(presenter));
        }
    }

    @Override
    public void onHidden() {
        if (getActivity() == null) {
            return;
        }
        // The activity callbacks run only when the host is a TellalinAdActivity, and any other host
        // is silently ignored.
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdFailed(AdType.AD_TYPE_TELLALIN);
        }
    }

    /**
     * Unlike the interstitial fragment, this reports shown without checking a full-screen setting.
     */
    @Override
    public void onShown() {
        if (getActivity() == null) {
            return;
        }

        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onClosed(boolean isSkipped, boolean isFinished) {
        OverlayController ui = adView.overlayController;
        if (ui != null) {
            ui.card.stop();
            ui.card.dismiss();
        }
        MediaPlayer mediaPlayer = presenter.mediaPlayer;
        if (mediaPlayer != null) {
            // stop() is called only while playing. release() then frees the player, and prepared
            // and mediaPlayer are reset so a new player is created later.
            if (mediaPlayer.isPlaying()) {
                presenter.mediaPlayer.stop();
            }
            presenter.seekPosition = presenter.getCurrentPosition2();
            presenter.mediaPlayer.release();
            presenter.prepared = false;
            presenter.mediaPlayer = null;
        }
        // seekPosition ends at 0 on every path through this method.
        presenter.seekPosition = 0;
        if (getActivity() == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN, isFinished);
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        presenter.onOrientationChanged(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        LogFileWriter.logDebug("MediaPlayer onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // destroyVr runs only when a presenter was built.
            presenter.destroyVr();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter gets the current activity on resume and on pause.
        presenter.onHostResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onHostPause(getActivity());
    }

}

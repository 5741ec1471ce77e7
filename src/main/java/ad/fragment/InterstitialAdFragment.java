/*
 * Hosts an interstitial video ad as a Fragment. onCreate reads the campaign, config and network
 * info from the arguments, registers the campaign with AdManager and builds a VideoAdPresenter.
 * onCreateView and onViewCreated then ask that presenter for the view, wire the video view, volume
 * and gesture detection, and start playback and the card. The CardListener callbacks report shown,
 * failed and closed events to a hosting TellalinAdActivity. onPause and onResume pause and resume
 * the presenter's timer, and onDestroy resets the shared AdSessionHolder and ends the OM session.
 */
package ad.fragment;

import ads.request.OfferUtils;
import ad.card.CardListener;
import ad.card.VideoAdPresenter;
import app.log.LogFileWriter;
import app.overlay.OverlayController;
import app.player.AdVideoView;
import app.player.VolumeObserver;
import ads.omid.OmManager;
import ads.request.StringUtils;
import ads.vast.AdCampaign;
import campaign.CampaignInfo;
import viewability.AdSessionHolder;
import ads.tracking.AdManager;
import types.AdType;
import app.gesture.GestureDetectorHelper;
import app.gesture.GestureDetectorHelper.GestureListener;
import viewability.AdSessionHolder;
import listener.VolumeContentObserver;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Configuration;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.tellalin.sdk.AdConfig;
import com.tellalin.sdk.TellalinAdActivity;

import java.util.Hashtable;

import org.json.JSONObject;

public class InterstitialAdFragment extends Fragment
        implements CardListener,
        GestureListener {

    /**
     * These three are filled from the fragment arguments in onCreate and stay null until then.
     */
    public AdConfig adConfig;
    public AdCampaign campaign;

    public VideoAdPresenter presenter;

    public CampaignInfo networkInfo;

    /**
     * Android re-creates fragments through a public no-argument constructor, so all input comes
     * through the arguments Bundle instead.
     */
    public InterstitialAdFragment() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Passing true for force makes Theme_DeviceDefault attributes override the ones the
        // activity theme already set.
        getActivity().getTheme().applyStyle(android.R.style.Theme_DeviceDefault, true);
        // If no arguments were set, getArguments returns null and this throws; a missing key gives
        // null for that field.
        campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        adConfig = (AdConfig) getArguments().getSerializable("AD_CONFIG");
        networkInfo = (CampaignInfo) getArguments().getSerializable("AD_NETWORK_INFO");

        AdManager.getInstance().register(campaign);
        // The presenter must exist here, because onCreateView, which runs after onCreate, calls
        // presenter.createView.
        presenter = new VideoAdPresenter(getActivity(), campaign, networkInfo, adConfig);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdVideoView videoView = presenter.adView.getTellalinVideoView();
        // The cast to VideoAdPresenter further down relies on controller being set to the
        // presenter here.
        videoView.controller = presenter;
        // The video view is passed as each MediaPlayer listener, so it implements all four
        // listener interfaces itself.
        videoView.setOnPreparedListener(videoView);
        videoView.setOnInfoListener(videoView);
        videoView.setOnCompletionListener(videoView);
        videoView.setOnErrorListener(videoView);
        // Read the current music stream volume to know whether sound is on
        if (videoView.audioManager == null) {
            // The volume is read only once per video view, so a music volume of 0 reports "no
            // sound" to the presenter.
            videoView.audioManager = (AudioManager) videoView.getContext().getSystemService(Context.AUDIO_SERVICE);
            videoView.savedVolume = videoView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            boolean hasVolume = videoView.savedVolume != 0;
            videoView.soundEnabled = hasVolume;
            ((VideoAdPresenter) videoView.controller).setMuted(hasVolume);
        }
        // new Handler() binds to the looper of the calling thread, which for onViewCreated is the
        // main thread.
        videoView.volumeObserver = new VolumeContentObserver(new Handler(), new VolumeObserver(videoView));
        presenter.adView.getTellalinVideoView().setPresenter(presenter);
        // Gives the presenter this fragment, which implements both CardListener and
        // GestureListener.
        presenter.attach(this);

        // The slide-in moves from one full own height below to its place, and the slide-out does
        // the reverse, each over 300 ms.
        TranslateAnimation slideInAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnimation.setDuration(300);
        TranslateAnimation slideOutAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnimation.setDuration(300);


        // The screen layout fades in over 500 ms.
        presenter.adView.fadeInView(presenter.adView.getScreenLayout(), 500);
        presenter.setupBranding();

        GestureDetectorHelper detector = new GestureDetectorHelper();
        detector.parentView = presenter.adView.getScreenLayout();
        detector.callback = this;
        Context context = getActivity();
        String body = campaign.getDescription();
        String offerId = campaign.getOfferId();
        GestureLibrary library = detector.gestureLibrary;
        boolean libraryLoaded = true;
        // Calling load() on an existing library is part of the test. If there is no library or it
        // fails to load, a file library under <cacheDir>/pkt_gestures/gestures_data/gestures is
        // tried; a false load or an exception leaves libraryLoaded false.
        if (library == null || !library.load()) {
            try {
                String gestureDir = context.getCacheDir() + "/pkt_gestures";
                detector.gestureLibrary = GestureLibraries.fromFile(gestureDir + "/gestures_data/gestures");
                libraryLoaded = detector.gestureLibrary.load();
            } catch (Exception e) {
                LogFileWriter.logException("failed to load gesture library!", e);
                libraryLoaded = false;
            }
        }
        // Gestures are parsed only from the "gt" object of the campaign description. Without it,
        // gestureMap stays unset, but the offer id is still stored.
        if (libraryLoaded && OfferUtils.isNotEmpty(body)) {
            // Catching Throwable covers malformed JSON as well as anything parseGestures throws;
            // such a failure is logged, and the offer id may stay unset. If the library failed to
            // load, neither gestures nor offer id are set.
            try {
                JSONObject object = new JSONObject(body).optJSONObject("gt");
                if (object != null) {
                    detector.pendingGestures = detector.parseGestures(object);
                    // completedGestures starts empty alongside each newly parsed pendingGestures.
                    detector.completedGestures = new Hashtable<>();
                }
                detector.offerId = offerId;
            } catch (Throwable e) {
                LogFileWriter.logException("", e);
            }
        }
        // The detector becomes the timer listener even when no gestures were parsed.
        presenter.timerListener = detector;

        // Playback is set up before the card is shown.
        presenter.setupPlayback();
        presenter.showCard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = presenter.createView();
        // addFlags leaves the other flags unchanged.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return view;
    }

    @Override
    public void onHidden() {
        // getActivity() is null once the fragment is detached. In that case no event is reported.
        if (getActivity() == null) {
            return;
        }
        // A hidden card is reported to the host as a failed ad.
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdFailed(AdType.AD_TYPE_TELLALIN);
        }
    }


    @Override
    public void onShown() {
        // A null adConfig counts as full screen here. For example, with isFullScreen false the
        // method returns and onAdShown is never called.
        if (adConfig != null)
            if (!adConfig.isFullScreen) {
                return;
            }
        if (getActivity() == null) {
            return;
        }
        if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
            ((TellalinAdActivity) getActivity()).onAdShown(AdType.AD_TYPE_TELLALIN);
        }
    }

    @Override
    public void onClosed(boolean isSkipped, boolean isFinished) {
        // If adConfig is null, the access below throws and the catch logs it, so the host is not
        // notified.
        try {
            if (!adConfig.isFullScreen) {
                // In non-full-screen mode, closing only rewinds the video to the start and returns
                // without telling the host.
                if (presenter.adView.getTellalinVideoView() != null) {
                    presenter.adView.getTellalinVideoView().seekTo(0);
                }

                return;
            }
            OverlayController ui = presenter.adView.overlayController;
            // overlayController can be null, in which case there is no card to stop.
            if (ui != null) {
                ui.card.stop();
                ui.card.dismiss();
            }
            // The video is suspended before the activity check, so it is suspended even when the
            // fragment is already detached.
            presenter.adView.getTellalinVideoView().suspend();
            if (getActivity() == null) {
                return;
            }

            if (getActivity() != null && getActivity() instanceof TellalinAdActivity) {
                ((TellalinAdActivity) getActivity()).onAdClosed(AdType.AD_TYPE_TELLALIN, isFinished);
            }
        } catch (Throwable ex) {
            LogFileWriter.logException("", ex);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the new orientation value is passed on, and only when the presenter has a view.
        if (presenter.adView != null) {
            presenter.adView.applyOrientation(newConfig.orientation, false);
        }
    }


    // Release the session holder, the orientation listener, the video view and the tracking session.
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            // AdSessionHolder.instance is static, so this reset affects the one holder shared
            // process-wide.
            AdSessionHolder controller = AdSessionHolder.instance;
            if (controller != null) {
                AdSessionHolder holder = (AdSessionHolder) controller;
                // The position is captured before reset() runs. Both state fields are then set to
                // -1 and the listener is cleared, so the holder keeps no reference to it.
                holder.lastPosition = holder.getPosition();
                holder.currentState = -1;
                holder.reset();
                holder.isActive = false;
                holder.targetState = -1;
                holder.listener = null;
            }
            OrientationEventListener orientationListener = presenter.orientationListener;
            if (orientationListener != null) {
                orientationListener.disable();
            }
            AdCampaign presenterCampaign = presenter.campaign;
            // Only an uncompleted campaign has its video suspended here.
            if (presenterCampaign != null && !presenterCampaign.isCompleted()) {
                presenter.adView.getTellalinVideoView().suspend();
            }
            // The OM session is destroyed through the singleton whenever a presenter exists.
            OmManager.getInstance().destroySession();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            // Resume and pause are mirrored, so the presenter's timer runs only while the fragment
            // is resumed.
            presenter.resumeTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            presenter.pauseTimer();
        }
    }

}

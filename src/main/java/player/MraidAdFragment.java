/*
 * Builds an MRAID layout for the campaign passed as the "AD_CAMPAIGN" argument, loads the
 * campaign's ad text into it and marks itself active; release reverses this, with its flags
 * choosing how far teardown goes.
 */
package player;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tellalin.sdk.userinterface.view.layout.TellalinMRAIDViewLayout;
import com.tellalin.sdk.pokktnativead.TellalinNativeAdLayout;

import ads.vast.AdCampaign;
import app.player.MraidController;

/** Shows a native ad's HTML in the publisher's layout. */
public class MraidAdFragment extends Fragment {
    public boolean active;
    public TellalinMRAIDViewLayout layout;
    public AdLayoutCallback layoutCallback;
    private MraidController controller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without arguments, or without this entry, view creation fails with a null pointer.
        AdCampaign campaign = (AdCampaign) getArguments().getSerializable("AD_CAMPAIGN");
        controller = new MraidController(getActivity(), false, 3);
        layout = (TellalinMRAIDViewLayout) controller.createView();
        controller.load(campaign.getAdText(getActivity()), campaign.getOfferId(), null);
        active = true;
        return layout;
    }

    /** Lets the ad go; the layout is emptied, and destroyed too when asked. */
    public void release(boolean removeViews, boolean destroy) {
        active = false;
        if (layout != null) {
            layout.release();
            if (removeViews) layout.removeAllViews();
            // The controller is set only in onCreateView, so before the view exists the null
            // layout check keeps dismiss from being reached.
            if (destroy) controller.dismiss();
        }
        // Cleared every time, so a second release only sets active to false again.
        layout = null;
    }

    /** The layout the ad is shown in. */
    public interface AdLayoutCallback {
        TellalinNativeAdLayout getPlayerLayout();
    }
}

/*
 * Click handler for two screens, chosen by constructor. On the national/local poll fragment it
 * opens the vice-president picker behind an interstitial. On the position screen it either
 * finishes with the selection or opens the party-list nominees page.
 */
package app.barangay;

import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.solrara.botoko.R;
import com.solrara.botoko.position.PositionActivity;

public final class VicePresidentPickListener implements View.OnClickListener{
    public final int mode;
    public final Object target;
    public VicePresidentPickListener(NationalLocalPollFragment fragment) {
        this.mode = 0;
        this.target = fragment;
    }

    public VicePresidentPickListener(PositionActivity activity){
        this.mode = 1;
        this.target = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:

                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showInterstitialThen((kotlin.jvm.functions.Function0) new SelectVicePresidentFunction(fragment));
                return;

            default:
                PositionActivity activity = (PositionActivity) target;
                int max = PositionActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A limit above one finishes with the selection, e.g. 12; a limit of 1 or less
                // logs view_partylist_nominees, shows a snackbar and then opens the nominees
                // address.
                if (activity.getMaxCandidates() > 1) {
                    activity.finishWithSelection();
                } else {
                    AnalyticsKt.getAnalytics(Firebase.INSTANCE).logEvent("view_partylist_nominees", null);
                    String message = activity.getString(R.string.message_nominees_view);
                    Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.message_nominees_view)");
                    activity.showSnackbar(message);
                    // ACTION_VIEW with the view model's nominees address lets the system choose
                    // the app that opens it.
                    activity.startActivity(new Intent("android.intent.action.VIEW",
                            Uri.parse(activity.getViewModel().getNomineesForPartyList())));
                }
        }
    }
}

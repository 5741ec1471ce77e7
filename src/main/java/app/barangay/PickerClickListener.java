/*
 * Click handler for three actions chosen by mode: adding a councilor on the national/local poll
 * fragment (0), opening the party-list picker behind an interstitial (1), and saving the barangay
 * ballot (any other value, set by the BarangayFragment constructor). The barangay save stores the
 * chairman and the newline-joined councilor names in default SharedPreferences and records a new
 * chairman snapshot. It then refreshes the save button, logs a save_votes event and shows a
 * confirmation. Arrow-style cases don't fall through, so each click runs one branch.
 */
package app.barangay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.solrara.botoko.PoliticalPosition;
import com.solrara.botoko.R;

import poll.CandidateSelection;
import com.solrara.botoko.model.CandidateSnapshot;

import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PickerClickListener implements View.OnClickListener {
    /**
     * onClick casts by mode, so modes 0 and 1 need a NationalLocalPollFragment and every other
     * mode needs a BarangayFragment.
     */
    public final Object target;
    public final int mode;

    public PickerClickListener(NationalLocalPollFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    public PickerClickListener(BarangayFragment fragment) {
        this.mode = 2;
        this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TextView textView = fragment.councilorEditText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("councilorEditText");
                    throw null;
                }
                String trimmedText = fragment.getTrimmedText(textView);

                // An empty entry adds nothing and leaves the field untouched.
                if (!Intrinsics.areEqual("", trimmedText)) {
                    fragment.addCouncilor(trimmedText);
                    CandidateSelection selection = fragment.getCurrentSelection();
                    // A list copy of the fragment's councilors replaces the selection's list,
                    // keeping the two in step before the save button updates.
                    List list = CollectionsKt.toList(fragment.getCouncilors());
                    Objects.requireNonNull(selection);
                    selection.setCouncilors(list);
                    fragment.updateSaveButton();

                    TextView textView1 = fragment.councilorEditText;

                    if (textView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("councilorEditText");
                        throw null;
                    }
                    textView1.setText("");
                }
            }
            case 1 -> {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // SelectPartyListFunction runs when showInterstitialThen decides, not directly
                // here.
                fragment.showInterstitialThen((kotlin.jvm.functions.Function0) new SelectPartyListFunction(fragment));
            }
            default -> {
                BarangayFragment fragment = (BarangayFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText chairmanEditText = fragment.chairmanEditText;
                if (chairmanEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chairmanEditText");
                    throw null;
                }
                String trimmedText = fragment.getTrimmedText(chairmanEditText);

                // Councilor names are stored as one newline-separated string, e.g. Ana and Ben
                // become two lines.
                String candidatesList = String.join("\n",
                        CollectionsKt.toList(fragment.getCouncilorNames()));

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());

                Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
                SharedPreferences.Editor editor = preferences.edit();

                Intrinsics.checkNotNullExpressionValue(editor, "editor");
                editor.putString("Chairman", trimmedText);
                // The key is the barangay prefix concatenated with the BARANGAY_COUNCILOR
                // constant's string form, so renaming that constant moves where the list is
                // stored.
                editor.putString("com.solrara.botoko.election.barangay" + PoliticalPosition.BARANGAY_COUNCILOR,
                        candidatesList);
                editor.apply();
                // The new chairman snapshot takes its chairman and councilors from
                // getCouncilorHistory, not from the text just saved. Both values must be non-null,
                // or the checks throw NullPointerException.
                CandidateSnapshot current = fragment.getCouncilorHistory();
                String chairman = current.getChairman();
                List<String> councilors = current.getCouncilors();
                Intrinsics.checkNotNullParameter(chairman, "chairman");
                Intrinsics.checkNotNullParameter(councilors, "councilors");

                fragment.setChairmanHistory(new CandidateSnapshot(chairman, councilors));
                fragment.updateSaveButton();
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                Bundle bundle = new Bundle();
                bundle.putString("votes", "Barangay");
                // This event carries only votes=Barangay, unlike the national save, which also
                // reports the provincial flag.
                analytics.logEvent("save_votes", bundle);

                String message = fragment.getString(R.string.message_saved);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.message_saved)");
                fragment.showSnackbar(message);
            }
        }
    }
}

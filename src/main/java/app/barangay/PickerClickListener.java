package app.barangay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrara.botoko.PoliticalPosition;
import com.solrara.botoko.R;

import poll.CandidateSelection;
import poll.CandidateSnapshot;

import java.util.List;
import java.util.Objects;

/**
 * Mode 0 adds a councilor, mode 1 opens the party-list picker, and any other mode saves barangay
 * votes.
 */
public final class PickerClickListener implements View.OnClickListener {
    public final Object target;
    public final int mode;

    public PickerClickListener(NationalLocalPollFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    /**
     * The default branch casts target to BarangayFragment. A NationalLocalPollFragment must
     * therefore only be given mode 0 or 1.
     */
    public PickerClickListener(BarangayFragment fragment) {
        this.mode = 2;
        this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0 -> {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                int i = NationalLocalPollFragment.ZERO_VALUE;
                sc.i_2.e(fragment, "this$0");
                TextView textView = fragment.councilorEditText;
                if (textView == null) {
                    sc.i_2.k("councilorEditText");
                    throw null;
                }
                String trimmedText = fragment.getTrimmedText(textView);

                if (!sc.i_2.a("", trimmedText)) {
                    fragment.addCouncilor(trimmedText);
                    CandidateSelection selection = fragment.currentSelection;
                    List list = kc.e_2.J(fragment.councilors);
                    Objects.requireNonNull(selection);
                    selection.councilors = list;
                    fragment.updateSaveButton();

                    TextView textView1 = fragment.councilorEditText;

                    if (textView1 == null) {
                        sc.i_2.k("councilorEditText");
                        throw null;
                    }
                    textView1.setText("");
                }
            }
            case 1 -> {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                int i = NationalLocalPollFragment.ZERO_VALUE;
                sc.i_2.e(fragment, "this$0");
                fragment.showInterstitialThen(new SelectPartyListFunction(fragment));
            }
            // Saves the chairman and councilors, records a new snapshot, logs the save and
            // confirms it to the user.
            default -> {
                BarangayFragment fragment = (BarangayFragment) target;
                int i = BarangayFragment.INITIAL_INDEX;
                sc.i_2.e(fragment, "this$0");
                EditText chairmanEditText = fragment.chairmanEditText;
                if (chairmanEditText == null) {
                    sc.i_2.k("chairmanEditText");
                    throw null;
                }
                String trimmedText = fragment.getTrimmedText(chairmanEditText);

                // All councilor names are stored in one string, joined by newlines.
                String candidatesList = kc.e_2.I(
                        kc.e_2.J(fragment.councilorNames), "\n", null, null, 0, null, null, 62);

                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.o());

                sc.i_2.d(preferences, "preferences");
                SharedPreferences.Editor editor = preferences.edit();

                sc.i_2.d(editor, "editor");
                editor.putString("Chairman", trimmedText);
                // The councilor key is the barangay prefix combined with the position, so it
                // differs from the national "Councilor" key.
                editor.putString(sc.i_2.j("com.example.botoko.election.barangay",
                        PoliticalPosition.BARANGAY_COUNCILOR), candidatesList);
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                editor.apply();
                CandidateSnapshot current = fragment.councilorHistory;
                String chairman = current.chairman;
                List<String> councilors = current.councilors;
                sc.i_2.e(chairman, "chairman");
                sc.i_2.e(councilors, "councilors");

                // chairmanHistory gets a separate snapshot built from councilorHistory's chairman
                // and councilors. Fields reassigned on councilorHistory later do not change it.
                fragment.chairmanHistory = new CandidateSnapshot(chairman, councilors);
                fragment.updateSaveButton();
                // The event marks this save as Barangay, which keeps it apart from the National
                // save.
                FirebaseAnalytics analytics = y7.a_2.a(x9.a_2.a);
                Bundle bundle = new Bundle();
                bundle.putString("votes", "Barangay");
                analytics.logEvent("save_votes", bundle);

                String message = fragment.getString(R.string.message_saved);
                sc.i_2.d(message, "getString(R.string.message_saved)");
                fragment.showSnackbar(message);
            }
        }
    }
}

package app.barangay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrara.botoko.R;

import config.RecordStore;

import poll.CandidateSelection;
import poll.CandidateSnapshot;
import poll.FragmentDialogs;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Mode 0 saves national and local votes, mode 1 opens the president picker, and any other mode
 * adds a barangay councilor row.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ActionClickListener(NationalLocalPollFragment fragment, int mode) {
        this.mode = mode;
        this.target = fragment;
    }

    public ActionClickListener(BarangayFragment fragment) {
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
                FragmentActivity activity = fragment.getActivity();

                // Preferences are written only while the fragment has an activity. The in-memory
                // saved state, analytics and snackbar below still run without one.
                if (activity != null) {
                    CandidateSelection selection = fragment.currentSelection;
                    Objects.requireNonNull(selection);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    sc.i_2.d(preferences, "preferences");
                    SharedPreferences.Editor editor = preferences.edit();

                    sc.i_2.d(editor, "editor");
                    editor.putBoolean("com.example.botoko.position.pres", selection.presidential);
                    editor.putString("President", selection.president);
                    editor.putString("Vice-President", selection.vicePresident);
                    // Senators, board members and councilors are each stored as a single
                    // newline-joined string. Single-choice positions are stored as they are.
                    editor.putString("Senator", kc.e_2.I(selection.senators, "\n", null, null, 0, null, null, 62));

                    editor.putString("Party-List Representative", selection.partyList);
                    editor.putString("Congressman", selection.congressman);
                    editor.putString("Governor", selection.governor);
                    editor.putString("Vice-Governor", selection.viceGovernor);
                    editor.putString("Board Member", kc.e_2.I(selection.boardMembers, "\n", null, null, 0, null, null, 62));

                    editor.putString("Mayor", selection.mayor);
                    editor.putString("Vice-Mayor", selection.viceMayor);
                    editor.putString("Councilor", kc.e_2.I(selection.councilors, "\n", null, null, 0, null, null, 62));

                    editor.putBoolean("com.example.botoko.position.prov", selection.provincial);
                    // Both flags, presidential and provincial, go in the same batch as the names,
                    // so they are applied together.
                    editor.apply();
                }
                // savedSelection is set before updateSaveButton, so the button state is computed
                // with the values just saved.
                CandidateSelection copy = CandidateSelection.copy$default(fragment.currentSelection, null, null,
                        null, null, null, null, null, null, null, null, null, 2047);

                fragment.savedSelection = copy;
                fragment.updateSaveButton();
                FirebaseAnalytics analytics = y7.a_2.a(x9.a_2.a);
                Bundle bundle = new Bundle();

                bundle.putString("votes", "National");
                CheckBox checkBox = fragment.provincialCheckbox;
                if (checkBox == null) {
                    sc.i_2.k("provincialCheckbox");
                    throw null;
                }
                // The analytics value is the checkbox state as the text "true" or "false".
                String provincial = String.valueOf(checkBox.isChecked());
                sc.i_2.e(provincial, "value");
                bundle.putString("provincial", provincial);

                analytics.logEvent("save_votes", bundle);
                String message = fragment.getString(R.string.message_saved);
                sc.i_2.d(message, "getString(R.string.message_saved)");
                fragment.showSnackbar(message);
                // The picker indexes for president, vice-president and senators are gathered once.
                // The same values are saved to preferences and compared below.
                FragmentDialogs currentIndex = new FragmentDialogs(fragment.presidentIndex,
                        fragment.vicePresidentIndex, fragment.selectedIndexes);

                // The activity is looked up again. This second write is skipped when the fragment
                // is detached.
                FragmentActivity activity1 = fragment.getActivity();

                if (activity1 != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity1);

                    sc.i_2.d(preferences, "preferences");
                    SharedPreferences.Editor editor = preferences.edit();

                    sc.i_2.d(editor, "editor");
                    editor.putInt("polls-president-index", currentIndex.presidentIndex);
                    editor.putInt("polls-vice-president-index", currentIndex.vicePresidentIndex);
                    editor.putString("polls-senators-index",
                            kc.e_2.I(currentIndex.senatorIndexes, null, null, null, 0, null, null, 63));

                    editor.apply();
                }
                AdVisibilityViewModel viewModel = fragment.getViewModel();
                RecordStore store = viewModel.store;
                Objects.requireNonNull(store);
                // Voting follows only when the remote flag "enable_poll_voting" is on and at least
                // one record source has data. Both record getters must return ArrayList instances,
                // or the casts fail.
                if (((com.google.firebase.remoteconfig.a_2) store.remoteConfig).b("enable_poll_voting")
                        && (!((ArrayList) viewModel.store.getPrimaryRecords()).isEmpty()
                        || !((ArrayList) viewModel.store.getSecondaryRecords()).isEmpty()
                        || viewModel.hasRecords())) {

                    // The steps below run only when the current indexes do not match savedIndexes.
                    if (!sc.i_2.a(fragment.savedIndexes, currentIndex)) {
                        int presidentIndex = currentIndex.presidentIndex;
                        int vicePresidentIndex = currentIndex.vicePresidentIndex;
                        List<Integer> senators = currentIndex.senatorIndexes;
                        sc.i_2.e(senators, "senators");

                        // savedIndexes is replaced before the listener is called, so the listener
                        // runs with the saved state already updated.
                        fragment.savedIndexes = new FragmentDialogs(presidentIndex, vicePresidentIndex, senators);
                        NationalLocalPollFragment.NationalLocalInputListener listener =
                                fragment.inputListener;
                        if (listener != null) {
                            listener.onSelectionChanged(currentIndex);
                        }
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.o());

                        sc.i_2.d(preferences, "preferences");
                        SharedPreferences.Editor editor = preferences.edit();

                        sc.i_2.d(editor, "editor");
                        // This flag is set only on the path where the indexes changed.
                        editor.putBoolean("app.botoko.poll.ad", true);
                        editor.apply();
                    }
                }
            }
            case 1 -> {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                int i = NationalLocalPollFragment.ZERO_VALUE;
                sc.i_2.e(fragment, "this$0");
                // The president picker runs only after the interstitial step.
                fragment.showInterstitialThen(new SelectPresidentFunction(fragment));
            }
            default -> {
                BarangayFragment fragment = (BarangayFragment) target;
                int i = BarangayFragment.INITIAL_INDEX;
                sc.i_2.e(fragment, "this$0");
                TextView textView = fragment.councilorEditText;
                if (textView == null) {
                    sc.i_2.k("councilorEditText");
                    throw null;
                }
                // No blank-text check is made here. The trimmed text goes to addCouncilorRow as it
                // is.
                fragment.addCouncilorRow(fragment.getTrimmedText(textView));
                TextView textView1 = fragment.councilorEditText;
                // After the field is cleared, the history's councilor list is set again from
                // councilorNames, and only then is the save state updated.
                if (textView1 != null) {
                    textView1.setText("");
                    CandidateSnapshot history = fragment.councilorHistory;
                    List list = kc.e_2.J(fragment.councilorNames);
                    Objects.requireNonNull(history);
                    history.councilors = list;
                    fragment.updateSaveButton();
                } else {
                    sc.i_2.k("councilorEditText");
                    throw null;
                }
            }
        }
    }
}

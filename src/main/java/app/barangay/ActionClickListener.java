/*
 * Click handler whose behavior is fixed at construction by mode and target: mode 0 saves the
 * national/local ballot, mode 1 opens the president picker behind an interstitial, and any other
 * mode adds a councilor on the barangay screen. The save path writes each position's choice to
 * default SharedPreferences and stores a saved copy of the selection on the fragment. It then logs
 * a save_votes event, shows a confirmation and persists the chosen poll indexes. The indexes are
 * submitted as a vote, notifying the fragment's input listener and setting a preference flag, only
 * when a remote flag and record data allow it and the indexes changed since the last submission.
 */
package app.barangay;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;
import com.solrara.botoko.R;

import com.solrara.botoko.model.CandidateSnapshot;

import config.RemoteConfigHolder;

import poll.CandidateSelection;
import poll.PollVote;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The two-argument constructor takes it from the caller, while
     * the BarangayFragment constructor fixes it at 2 so the default branch runs.
     */
    public final int mode;
    /**
     * onClick casts this to NationalLocalPollFragment for modes 0 and 1 and to BarangayFragment
     * otherwise, so each mode must be paired with the matching fragment type.
     */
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
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                FragmentActivity activity = fragment.getActivity();

                if (activity != null) {
                    // Preference writes happen only while the fragment is attached to an activity,
                    // and the selection must be non-null or requireNonNull throws before anything
                    // is written.
                    CandidateSelection selection = fragment.getCurrentSelection();
                    Objects.requireNonNull(selection);
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);

                    Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
                    SharedPreferences.Editor editor = preferences.edit();

                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    // Single-seat positions are stored as plain strings under their title keys and
                    // the two position flags as booleans, all in one editor so apply commits them
                    // together.
                    editor.putBoolean("com.solrara.botoko.position.pres", selection.getPresidentPosition());
                    editor.putString("President", selection.getPresident());
                    editor.putString("Vice-President", selection.getVicePresident());
                    // Multi-seat positions are joined with newlines into one string, e.g. senators
                    // Ana and Ben are stored as two lines.
                    editor.putString("Senator", String.join("\n", selection.getSenators()));

                    editor.putString("Party-List Representative", selection.getPartyList());
                    editor.putString("Congressman", selection.getCongressman());
                    editor.putString("Governor", selection.getGovernor());
                    editor.putString("Vice-Governor", selection.getViceGovernor());
                    editor.putString("Board Member", String.join("\n", selection.getBoardMembers()));

                    editor.putString("Mayor", selection.getMayor());
                    editor.putString("Vice-Mayor", selection.getViceMayor());
                    editor.putString("Councilor", String.join("\n", selection.getCouncilors()));

                    editor.putBoolean("com.solrara.botoko.position.prov", selection.getProvincialPosition());
                    editor.apply();
                }
                // This runs even when there was no activity, so the saved copy and the analytics
                // event still update when the preference writes were skipped.
                CandidateSelection current = fragment.getCurrentSelection();
                // The saved copy is built with copy from all eleven candidate values of the
                // current selection; the two position flags are not among them.
                CandidateSelection copy = current.copy(current.getPresident(), current.getVicePresident(),
                        current.getPartyList(), current.getCongressman(), current.getGovernor(), current.getViceGovernor(),
                        current.getMayor(), current.getViceMayor(), current.getSenators(), current.getBoardMembers(),
                        current.getCouncilors());

                // The saved selection is set before updateSaveButton so that call sees the
                // just-saved state.
                fragment.setSavedSelection(copy);
                fragment.updateSaveButton();
                FirebaseAnalytics analytics = AnalyticsKt.getAnalytics(Firebase.INSTANCE);
                Bundle bundle = new Bundle();

                bundle.putString("votes", "National");
                // The checkbox must already be bound; if it is still null, the Kotlin helper
                // throws UninitializedPropertyAccessException and no event is logged.
                CheckBox checkBox = fragment.provincialCheckbox;
                if (checkBox == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("provincialCheckbox");
                    throw null;
                }
                // The event records the checkbox state as the text "true" or "false" alongside
                // votes=National.
                String provincial = String.valueOf(checkBox.isChecked());
                Intrinsics.checkNotNullParameter(provincial, "value");
                bundle.putString("provincial", provincial);

                analytics.logEvent("save_votes", bundle);
                String message = fragment.getString(R.string.message_saved);
                Intrinsics.checkNotNullExpressionValue(message, "getString(R.string.message_saved)");
                fragment.showSnackbar(message);
                // The president, vice-president and senator indexes are captured once and used
                // both for the index preferences and for the vote comparison below.
                PollVote currentIndex = new PollVote(fragment.getPresidentIndex(),
                        fragment.getVicePresidentIndex(), fragment.getSelectedIndexes());

                FragmentActivity activity1 = fragment.getActivity();

                if (activity1 != null) {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity1);

                    Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
                    SharedPreferences.Editor editor = preferences.edit();

                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    editor.putInt("polls-president-index", currentIndex.getPresident());
                    editor.putInt("polls-vice-president-index", currentIndex.getVicePresident());
                    // Senator indexes are stored comma-separated, e.g. [3, 7] becomes "3,7".
                    editor.putString("polls-senators-index",
                            TextUtils.join(",", currentIndex.getSenators()));

                    editor.apply();
                }
                AdVisibilityViewModel viewModel = fragment.getViewModel();
                RemoteConfigHolder store = viewModel.getStore();
                Objects.requireNonNull(store);
                // Voting follows only when the remote flag "enable_poll_voting" is on and at least
                // one record source has data.
                if (store.getRemoteConfig().getBoolean("enable_poll_voting")
                        && (!viewModel.getStore().presidentRecords().isEmpty()
                        || !viewModel.getStore().viceRecords().isEmpty()
                        || viewModel.hasRecords())) {

                    // Submitting only when the indexes differ from the last submitted PollVote
                    // means a second save with unchanged choices sends nothing, e.g. saving
                    // president 2 twice notifies the listener once.
                    if (!Intrinsics.areEqual(fragment.getSavedIndexes(), currentIndex)) {
                        int presidentIndex = currentIndex.getPresident();
                        int vicePresidentIndex = currentIndex.getVicePresident();
                        List<Integer> senators = currentIndex.getSenators();
                        Intrinsics.checkNotNullParameter(senators, "senators");

                        // The submitted indexes are recorded before the listener is called, so the
                        // next click compares against this vote.
                        fragment.setSavedIndexes(new PollVote(presidentIndex, vicePresidentIndex, senators));
                        NationalLocalPollFragment.NationalLocalInputListener listener =
                                fragment.getInputListener();
                        if (listener != null) {
                            listener.onSelectionChanged(currentIndex);
                        }
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.requireContext());

                        Intrinsics.checkNotNullExpressionValue(preferences, "preferences");
                        SharedPreferences.Editor editor = preferences.edit();

                        Intrinsics.checkNotNullExpressionValue(editor, "editor");
                        editor.putBoolean("app.botoko.poll.ad", true);
                        editor.apply();
                    }
                }
            }
            case 1 -> {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The president picker is handed to showInterstitialThen instead of being run
                // here, so that method decides when SelectPresidentFunction executes.
                fragment.showInterstitialThen((kotlin.jvm.functions.Function0) new SelectPresidentFunction(fragment));
            }
            default -> {
                BarangayFragment fragment = (BarangayFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The councilor field must be bound, or the Kotlin helper throws before any row is
                // added.
                TextView textView = fragment.councilorEditText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("councilorEditText");
                    throw null;
                }
                // This branch has no empty-text check of its own before calling addCouncilorRow.
                fragment.addCouncilorRow(fragment.getTrimmedText(textView));
                TextView textView1 = fragment.councilorEditText;
                if (textView1 != null) {
                    // The field is cleared after the row is added. The history then gets a fresh
                    // list copy of the current names, so later edits to that collection don't
                    // change it.
                    textView1.setText("");
                    CandidateSnapshot history = fragment.getCouncilorHistory();
                    List list = CollectionsKt.toList(fragment.getCouncilorNames());
                    Objects.requireNonNull(history);
                    history.setCouncilors(list);
                    fragment.updateSaveButton();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("councilorEditText");
                    throw null;
                }
            }
        }
    }
}

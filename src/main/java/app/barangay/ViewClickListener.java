/*
 * Click handler for the national/local poll fragment with three actions chosen by mode: 0 resets
 * the form, 1 opens the senator picker behind an interstitial, and any other value adds the typed
 * board member to the fragment and the current selection. It stores the fragment with its concrete
 * type, so onClick needs no cast.
 */
package app.barangay;

import android.view.View;
import android.widget.TextView;

import poll.CandidateSelection;

import java.util.List;
import java.util.Objects;

public final class ViewClickListener implements View.OnClickListener{
    public final int mode;
    public final NationalLocalPollFragment fragment;
    /**
     * mode is taken from the caller as-is, and every value other than 0 and 1 selects the board
     * member branch.
     */
    public ViewClickListener(NationalLocalPollFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }
    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0: {

                NationalLocalPollFragment fragment = this.fragment;
                int i = NationalLocalPollFragment.ZERO_VALUE;
                sc.i_2.e(fragment, "this$0");
                fragment.resetForm();
                return;
            }

            case 1: {

                NationalLocalPollFragment fragment = this.fragment;
                int i = NationalLocalPollFragment.ZERO_VALUE;
                sc.i_2.e(fragment, "this$0");
                // SelectSenatorsFunction is handed to showInterstitialThen, which decides when it
                // runs.
                fragment.showInterstitialThen(new SelectSenatorsFunction(fragment));
                return;
            }

            default:    {

                NationalLocalPollFragment localPollFragment = this.fragment;
                int i = NationalLocalPollFragment.ZERO_VALUE;
                sc.i_2.e(localPollFragment, "this$0");
                // The board member field must be bound before anything is read from it.
                TextView textView = localPollFragment.boardMemberEditText;
                if (textView == null) {
                    sc.i_2.k("boardMemberEditText");
                    throw null;
                }
                String trimmedText = localPollFragment.getTrimmedText(textView);

                if (!sc.i_2.a("", trimmedText)) {
                    // After adding, selection.boardMembers is replaced with a list derived from
                    // the fragment's boardMembers, so both match before the save button updates.
                    // Only then is the field cleared.
                    localPollFragment.addBoardMember(trimmedText);
                    CandidateSelection selection = localPollFragment.currentSelection;
                    List list = kc.e_2.J(localPollFragment.boardMembers);
                    Objects.requireNonNull(selection);
                    selection.boardMembers = list;
                    localPollFragment.updateSaveButton();

                    TextView textView1 = localPollFragment.boardMemberEditText;

                    if (textView1 == null) {
                        sc.i_2.k("boardMemberEditText");
                        throw null;
                    }
                    textView1.setText("");
                }
                return;
            }

        }
    }
}

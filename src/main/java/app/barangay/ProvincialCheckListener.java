/*
 * Reacts to the provincial checkbox by giving eight provincial views the same visibility. Once all
 * eight are found, it clears board member fields when the box is unchecked, stores the provincial
 * flag on the current selection and refreshes the save button. The views are checked one at a time
 * in a fixed order, and each nested step runs only when the previous view was non-null.
 */
package app.barangay;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ProvincialCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NationalLocalPollFragment fragment;

    public ProvincialCheckListener(NationalLocalPollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        NationalLocalPollFragment fragment = this.fragment;
        int i = NationalLocalPollFragment.ZERO_VALUE;
        sc.i_2.e(fragment, "this$0");

        // 0 is View.VISIBLE and 8 is View.GONE, e.g. unchecking gives 8 and removes the labels,
        // input rows, board list and add button from the layout.
        int checkValue = isChecked ? 0 : 8;

        TextView textView = fragment.governorLabel;
        // A null view at any step stops the chain there. Views before it keep the new visibility,
        // the rest are left as they were, the selection is not updated, and sc.i_2.k is called
        // with that view's field name.
        if (textView != null) {
            textView.setVisibility(checkValue);
            TextView textView1 = fragment.viceGovernorLabel;
            if (textView1 != null) {
                textView1.setVisibility(checkValue);
                TextView textView2 = fragment.boardMemberLabel;
                if (textView2 != null) {
                    textView2.setVisibility(checkValue);
                    LinearLayout linearLayout = fragment.governorEditTextLayout;
                    if (linearLayout != null) {
                        linearLayout.setVisibility(checkValue);
                        LinearLayout linearLayout1 =
                                fragment.viceGovernorEditTextLayout;
                        if (linearLayout1 != null) {
                            linearLayout1.setVisibility(checkValue);
                            LinearLayout linearLayout2 =
                                    fragment.boardMemberEditTextLayout;
                            if (linearLayout2 != null) {
                                linearLayout2.setVisibility(checkValue);
                                LinearLayout board = fragment.boardMemberLayout;
                                if (board != null) {
                                    board.setVisibility(checkValue);
                                    ImageView image = fragment.addBoardMemberImageView;
                                    if (image != null) {
                                        image.setVisibility(checkValue);
                                        CheckBox checkBox = fragment.provincialCheckbox;
                                        if (checkBox != null) {
                                            // clearBoardMemberFields is the only clearing call
                                            // here; no governor or vice-governor clearing runs in
                                            // this listener.
                                            if (!checkBox.isChecked()) fragment.clearBoardMemberFields();
                                            // As in the presidential listener, the stored flag
                                            // comes from the callback argument, while clearing
                                            // follows the checkbox's isChecked.
                                            fragment.currentSelection.provincial = isChecked;
                                            fragment.updateSaveButton();
                                        } else sc.i_2.k("provincialCheckbox");
                                    }
                                    else
                                        sc.i_2.k("addBoardMemberImageView");
                                }
                                else
                                    sc.i_2.k("boardMemberLayout");
                            }
                            else
                                sc.i_2.k("boardMemberEditTextLayout");
                        }
                        else
                            sc.i_2.k("viceGovernorEditTextLayout");
                    }
                    else
                        sc.i_2.k("governorEditTextLayout");
                }
                else
                    sc.i_2.k("boardMemberLabel");
            }
            else
                sc.i_2.k("viceGovernorLabel");
        }
        else
            sc.i_2.k("governorLabel");
    }
}

/*
 * Reacts to the presidential checkbox by showing or hiding the presidential section, clearing
 * president fields when the box is unchecked, storing the flag on the current selection and
 * refreshing the save button.
 */
package app.barangay;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public final class PresidentialCheckListener implements CompoundButton.OnCheckedChangeListener{
    public final NationalLocalPollFragment fragment;
    public PresidentialCheckListener(NationalLocalPollFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        NationalLocalPollFragment fragment = this.fragment;
        int i = NationalLocalPollFragment.ZERO_VALUE;
        sc.i_2.e(fragment, "this$0");
        View llPresidential = fragment.presidentialLayout;
        // 0 is View.VISIBLE and 8 is View.GONE, so unchecking removes the section from the layout
        // instead of leaving blank space.
        if (llPresidential != null)
            llPresidential.setVisibility((isChecked) ? 0 : 8);
        else
            sc.i_2.k("presidentialLayout");
        CheckBox checkBox = fragment.presidentialCheckbox;

        if (checkBox != null) {
            if(!checkBox.isChecked()) {
                fragment.clearPresidentFields();
            }
            // The stored flag comes from the callback argument, while the clearing above follows
            // the checkbox's own isChecked.
            fragment.currentSelection.presidential = isChecked;
            fragment.updateSaveButton();
        }
        else {
            sc.i_2.k("presidentialCheckbox");
        }
    }
}

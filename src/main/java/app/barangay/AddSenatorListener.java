/*
 * Click handler with two behaviors chosen by constructor. On the national/local poll fragment it
 * moves the typed senator name into the fragment's senator list and the current selection. On the
 * position screen it collapses search, clears selections and reloads candidates. mode records
 * which constructor was used, and target holds the matching object for the cast in onClick.
 */
package app.barangay;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.solrara.botoko.position.PositionActivity;

public final class AddSenatorListener implements View.OnClickListener{
    public final Object target;
    public final int mode;
    public AddSenatorListener(PositionActivity activity){
        this.mode=1;
        this.target = activity;
    }

    public AddSenatorListener(NationalLocalPollFragment fragment) {
        mode = 0;
        target = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){

            case 0: {
                NationalLocalPollFragment fragment = (NationalLocalPollFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                TextView textView = fragment.senatorEditText;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("senatorEditText");
                    throw null;
                }
                String trimmedText = fragment.getTrimmedText(textView);

                // An empty entry adds nothing and leaves both the field and the selection
                // unchanged.
                if (!Intrinsics.areEqual("", trimmedText)) {
                    fragment.addSenator(trimmedText);
                    // The selection gets a list copy of the fragment's senators, so both agree
                    // before the save button is re-evaluated; the field is cleared only
                    // afterwards.
                    fragment.getCurrentSelection().setSenators(CollectionsKt.toList(fragment.getSenators()));
                    fragment.updateSaveButton();
                    TextView textView1 = fragment.senatorEditText;
                    if (textView1 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("senatorEditText");
                        throw null;
                    }
                    textView1.setText("");
                }
                return;
            }
            default:{

                PositionActivity activity = (PositionActivity) target;
                int i = PositionActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MenuItem menuItem = activity.getSearchMenuItem();
                // Collapsing is skipped when the activity has no search menu item; clearing and
                // refreshing still run.
                if (menuItem != null) {
                    menuItem.collapseActionView();
                }
                // refreshCandidates runs after the clear, so it sees an empty selection set.
                activity.getSelections().clear();
                activity.refreshCandidates();
            }
        }
    }

}

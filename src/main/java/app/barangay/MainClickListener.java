/*
 * Click handler whose constructor picks the action: for BarangayFragment it resets the form, and
 * for MainActivity it shows a what's-new dialog. mode stores that choice, and target holds the
 * object onClick casts to.
 */
package app.barangay;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.view.View;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.solrara.botoko.MainActivity;
import com.solrara.botoko.R;

public final class MainClickListener implements View.OnClickListener{
    public final int mode;
    public final Object target;
    public MainClickListener(BarangayFragment fragment) {
        this.mode = 0;
        this.target = fragment;
    }

    public MainClickListener(MainActivity fragment) {
        this.mode = 1;
        this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
        switch (mode){
            case 0:
            {
                BarangayFragment fragment = (BarangayFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.resetForm();
                return;
            }
            default:
            {
                // A new dialog is built on every click from the app_whats_new title and
                // app_whats_new_content strings.
                Activity activity = (MainActivity)target;
                int i = MainActivity.UNSET_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                MaterialAlertDialogBuilder builder =
                        new MaterialAlertDialogBuilder(activity);
                String title = activity.getString(R.string.app_whats_new);
                builder.setTitle(title);
                String message = activity.getString(R.string.app_whats_new_content);
                builder.setMessage(message);
                DismissClickListener listener = DismissClickListener.INSTANCE;
                // The OK button uses the shared DismissClickListener, so tapping it only closes
                // the dialog; create followed by show displays it at once.
                builder.setPositiveButton(activity.getText(android.R.string.ok), listener);
                builder.create().show();
                return;
            }
        }
    }
}

/*
 * Dialog button handler that only dismisses the dialog it belongs to; one shared INSTANCE serves
 * every dialog that uses it, such as the what's-new dialog.
 */
package app.barangay;

import android.content.DialogInterface;

import com.solrara.botoko.MainActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public static final DismissClickListener INSTANCE = new DismissClickListener();

    @Override
    public final void onClick(DialogInterface p0, int p1) {
        int i = MainActivity.UNSET_VALUE;
        p0.dismiss();
    }

}

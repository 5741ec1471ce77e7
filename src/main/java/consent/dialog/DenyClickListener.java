/*
 * Handles the consent dialog's deny button by saving consent as refused, together with whether the
 * checkbox is ticked when the button is pressed.
 */
package consent.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

public final class DenyClickListener implements DialogInterface.OnClickListener {

    public final ConsentDialogHost host;

    public final CheckBox bch;

    public DenyClickListener(ConsentDialogHost host, CheckBox bch) {
        this.host = host;
        this.bch = bch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        host.saveConsent(false, bch.isChecked());
    }
}

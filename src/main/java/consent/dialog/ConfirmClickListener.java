/*
 * Handles the consent dialog's confirm button: it saves consent as granted along with the
 * checkbox's current state, then submits a poll vote.
 */
package consent.dialog;

import android.content.DialogInterface;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import poll.PollVote;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final ConsentDialogHost host;

    public final CheckBox bch;

    public ConfirmClickListener(ConsentDialogHost host, CheckBox bch) {
        this.host = host;
        this.bch = bch;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        host.saveConsent(true, bch.isChecked());
        FragmentActivity activity = host.getActivity();
        // The vote needs a FragmentActivity, so it is skipped when the host no longer has one.
        if (activity != null)
            PollVote.Companion.submitVote(activity);
    }
}

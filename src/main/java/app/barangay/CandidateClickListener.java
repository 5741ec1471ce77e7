/*
 * Forwards a row click from CandidateAdapter to the adapter's callback, passing the clicked
 * candidate and a CandidateCheckListener built from the same candidate, adapter and row position.
 */
package app.barangay;

import android.view.View;

import com.solrara.botoko.model.Candidate;

import kotlin.jvm.internal.Intrinsics;

public final class CandidateClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        CandidateAdapter adapter = this.owner;
        Candidate candidate = this.candidate;
        int position = this.position;
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(candidate, "$candidate");
        // The callback is fetched at click time, not at construction, so whatever callback the
        // adapter holds when the click happens is the one used.
        adapter.getCallback().onCheckChanged(candidate, new CandidateCheckListener(candidate, adapter, position));
    }

    public final CandidateAdapter owner;
    public final Candidate candidate;
    public final int position;

    public CandidateClickListener(CandidateAdapter adapter, Candidate candidate, int position) {
        this.owner = adapter;
        this.candidate = candidate;
        this.position = position;
    }
}

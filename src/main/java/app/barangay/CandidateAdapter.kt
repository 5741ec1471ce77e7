/*
 * Shows candidates in a RecyclerView, with a check icon per row and a text filter. allCandidates
 * is the full set that the filter searches, while visibleCandidates is what the list counts and
 * binds; filter results replace visibleCandidates. A row click is handed to CandidateClickListener
 * along with the candidate and its bound position. The CandidateCheckCallback given at
 * construction is kept as a public field.
 */
package app.barangay

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.solrara.botoko.R
import com.solrara.botoko.model.Candidate

class CandidateAdapter(
    val callback: CandidateCheckCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Rows on screen; the item count, binding and getItemId all index this list, not
     * allCandidates.
     */
    val visibleCandidates = mutableListOf<Candidate>()

    /**
     * Full list; only the filter reads it, so it must be filled before filtering can find
     * anything.
     */
    val allCandidates = mutableListOf<Candidate>()

    class CandidateViewHolder(v: View) : RecyclerView.ViewHolder(v) {

        // Each view is looked up on first access and reused on later binds of this holder.
        val idText by lazy { v.findViewById<TextView>(R.id.candidate_id) }

        val nameText by lazy { v.findViewById<TextView>(R.id.candidate_name) }

        val image by lazy { v.findViewById<ImageView>(R.id.candidate_image) }

    }

    override fun getItemCount(): Int = visibleCandidates.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates CandidateViewHolder.
        with(holder as CandidateViewHolder) {
            val candidate = visibleCandidates[position]

            // Each row shows its candidate's id, the ballot number.
            idText.text = candidate.id.toString()
            image.setImageDrawable(
                ResourcesCompat
                    .getDrawable(
                        itemView.context.resources,
                        if (candidate.checked) {
                            R.drawable.ic_checked
                        } else {
                            R.drawable.ic_unchecked
                        },
                        itemView.context.theme
                    )
            )

            // The name part of the displayed text is shown in bold
            val candidateName = SpannableString.valueOf(candidate.displayText())
            // The bold range is the first name.length characters of the display text. For example,
            // a 3-letter name in a 9-character text bolds characters 0 to 3. When the text is no
            // longer than the name, no span is set.
            if (candidateName.length > candidate.name.length) {
                candidateName.setSpan(
                    StyleSpan(Typeface.BOLD),
                    0,
                    candidate.name.length,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                )
            }

            if (candidate.isCheckHidden()) {
                image.visibility = View.GONE
            } else {
                image.visibility = View.VISIBLE
            }

            nameText.text = candidateName

            // The position is fixed at bind time and handed to the click listener with the adapter
            // and the candidate.
            itemView.setOnClickListener(
                CandidateClickListener(
                    this@CandidateAdapter,
                    candidate,
                    position
                )
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_list_item, parent, false)
        return CandidateViewHolder(itemView)
    }

    override fun getItemId(position: Int): Long = visibleCandidates[position].id

    override fun getFilter(): Filter {
        return CandidateFilter()
    }

    private inner class CandidateFilter : Filter() {
        /**
         * Android runs this off the main thread. It keeps candidates whose display text contains
         * the trimmed query, ignoring case. An empty or all-space query matches every candidate,
         * since every string contains "".
         */
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val filteredList = mutableListOf<Candidate>()

            allCandidates.forEach {
                if (it.displayText().contains(constraint.trim(), ignoreCase = true)) {
                    filteredList.add(it)
                }
            }

            val filterResults = FilterResults()
            filterResults.values = filteredList
            filterResults.count = filteredList.size

            return filterResults
        }

        /**
         * Runs on the main thread. All old rows are removed, then the results are inserted from
         * position 0. For example, 5 shown and 2 matched gives a removal of positions 0 to 4, then
         * an insertion of two rows.
         */
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {

            val oldCount = visibleCandidates.size

            visibleCandidates.clear()
            notifyItemRangeRemoved(0, oldCount)
            val results = filterResults.values as MutableList<Candidate>
            visibleCandidates.addAll(results)
            notifyItemRangeInserted(0, results.size)
        }
    }
}

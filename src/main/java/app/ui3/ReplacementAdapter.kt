/*
 * Lists the suggested replacements for one grammar match, one TextView row per suggestion. The
 * match's start and end offsets are worked out from the match when the adapter is built. Each
 * row's tap goes to a ReplacementClickListener given this adapter and the row position.
 * reportReplacement sends a button click event with the content id and a type chosen by the
 * caller.
 */
package app.ui3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.comic.model.ChatMessage
import app.comic.model.GrammarCheckResult
import app.content3.ArticleDataProcessor
import ad.callbacks.AdEventListener
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class ReplacementAdapter(
    val contentId: Int,
    val replacementStyle: ArticleDataProcessor.ArticleType,
    @JvmField val replacementPlace: GrammarCheckResult.GrammarMatch,
    @JvmField val listener: AdEventListener
) : RecyclerView.Adapter<ReplacementAdapter.ReplacementViewHolder>() {
    @JvmField var replacements: List<GrammarCheckResult.GrammarMatch.Suggestion> = replacementPlace.replacements
    var startOffset: Int = replacementPlace.editViewOffset
    /**
     * The end is the start plus the match length; offset 10 with length 4 gives 14.
     */
    var endOffset: Int = startOffset + replacementPlace.length
    var popup: ChatMessage? = null

    override fun getItemCount(): Int = replacements.size

    override fun onBindViewHolder(holder: ReplacementViewHolder, position: Int) {
        val item: GrammarCheckResult.GrammarMatch.Suggestion = replacements[position]
        holder.textView.text = item.value
        // A new listener is made on each bind and holds the position at bind time, so stale
        // positions need a rebind.
        holder.itemView.setOnClickListener(ReplacementClickListener(this, position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReplacementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.yc, parent, false)
        return ReplacementViewHolder(view)
    }

    fun reportReplacement(i: Int) {
        // content_type takes the argument i, not replacementStyle.
        val params = bundleOf("content_id" to contentId, "content_type" to i)
        EventReporter.reportButtonClick("\u66ff\u6362", params)
    }

    class ReplacementViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.csc)!!

    }
}

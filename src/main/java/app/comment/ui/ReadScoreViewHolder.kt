/*
 * Shows a score prompt with five tappable choices and a separate action button. It also clears the
 * ReadingLimits counters on every bind.
 */
package app.comment.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.toon.novel.ease.R
import app.audio.playlist.ClickDispatcher
import app.reader.BaseReadViewModel
import app.topic.ReadingLimits
import app.dialog4.setDebouncedClickListener
import recycler.types.BaseTypeHolder

class ReadScoreViewHolder(group: ViewGroup, @JvmField val viewModel: BaseReadViewModel<*>) :
    BaseTypeHolder<ReadScoreData>(group, R.layout.kg) {

    companion object {
        const val DEFAULT_INDEX: Int = 0
    }

    /**
     * Each option view is paired with a string id, but bind passes only the option's index, 0 to
     * 4, to ClickHandler.
     */
    val scoreItems: List<Pair<View, Int>> by lazy {
        listOf(
            itemView.findViewById<View>(R.id.c5h) to R.string.b4m,
            itemView.findViewById<View>(R.id.c5i) to R.string.b4n,
            itemView.findViewById<View>(R.id.c5j) to R.string.b4o,
            itemView.findViewById<View>(R.id.c5k) to R.string.b4p,
            itemView.findViewById<View>(R.id.c5l) to R.string.b4q,
        )
    }

    override fun bind(item: ReadScoreData) {
        itemView.findViewById<TextView>(R.id.am4).text =
            itemView.context.resources.getString(R.string.xo)
                .format(item.score)
        // The lambda's item is the view/string pair and shadows the bound ReadScoreData.
        scoreItems.forEachIndexed { index, item ->
            item.first.setDebouncedClickListener(ClickHandler(this, index, 0))
        }
        itemView.findViewById<View>(R.id.d7k)
            .setDebouncedClickListener(ClickDispatcher(this, 3))
        // Resetting read duration, last read time and count here makes each display of this prompt
        // restart those counters from zero.
        ReadingLimits.readDurationMs = 0
        ReadingLimits.lastReadTime = 0
        ReadingLimits.readCount = 0
    }
}

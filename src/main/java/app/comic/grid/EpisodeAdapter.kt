/*
 * Turns a book's episode list into rows, each bound by EpisodeViewHolder from the shared
 * bookDetail, and flips the row order when the EpisodeOrderCache reports reversed. A
 * self-reposting runnable on the main handler counts down each episode's freeLeftTime and
 * refreshes the rows it changed. Detaching from the RecyclerView drops any queued tick, so the
 * countdown does not outlive the list.
 */
package app.comic.grid

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.error.ErrorLogger
import app.fiction.model.EpisodeListResponse
import app.paging2.BaseListAdapter3
import app.content5.HistoryEntity
import com.toon.novel.ease.R
import handler.MainThread
import net.telvirix.EpisodeOrderCache

class EpisodeAdapter(
    var contentType: Int,
    var pageType: Int,
    oderRepository: EpisodeOrderCache
) : BaseListAdapter3<EpisodeListResponse.EpisodeInfo, EpisodeViewHolder>() {

    /**
     * Copied into every holder on bind. With bookDetail still null, onBindViewHolder binds nothing
     * past the base class.
     */
    var selectedEpisode: HistoryEntity? = null
    var bookDetail: EpisodeListResponse? = null
    /**
     * Dereferenced with !! in both binding and the countdown, so it must stay non-null. The init
     * block fills it from the constructor argument.
     */
    var orderRepository: EpisodeOrderCache? = null

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Removes this exact runnable instance, which is why countdownRunnable is a single stored
        // object and not built anew each time.
        MainThread.mainHandler.removeCallbacks(this.countdownRunnable)
    }

    init {
        this.orderRepository = oderRepository
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val contentType = this.contentType
        val pageType = this.pageType
        val view = inflater.inflate(R.layout.nn, parent, false)
        return EpisodeViewHolder(contentType, pageType, view)
    }

    // Counts down free-read time once per second while any episode still has some left
    @JvmField val countdownRunnable: Runnable = object : Runnable {
        override fun run() {
            // Returning here skips the repost, so an empty list ends the countdown.
            if (items.isNullOrEmpty()) return

            var changed = false
            var index = -1
            for (episode in items) {
                index++
                if (episode.freeLeftTime > 0) {
                    episode.freeLeftTime = episode.freeLeftTime - 1
                    episode.isUnlocked = false
                    try {
                        // Converts the data index to an adapter position when the order is
                        // reversed, e.g. size 10, index 2 becomes position 7.
                        notifyItemChanged(
                            if (orderRepository!!.reversed) (items.size - index - 1) else index
                        )
                    } catch (e: Exception) {
                        ErrorLogger.logError(e, false, null)
                    }
                    changed = true
                }
            }

            // The countdown reposts only while some episode was still above zero this tick. An
            // episode at 1 drops to 0 and forces one last tick, which finds nothing and stops.
            if (changed) {
                MainThread.mainHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val bookDetail: EpisodeListResponse = this.bookDetail ?: return

        // This is always the first entry of data, whatever the display order, and it fails when
        // data is empty.
        holder.firstItem = bookDetail.data[0]
        holder.bookDetail = bookDetail
        holder.selectedEpisode = this.selectedEpisode

        // Reversed order reads from the end, e.g. with 5 episodes, position 0 shows data[4].
        val episode = if (!orderRepository!!.reversed) {
            bookDetail.data[position]
        } else {
            bookDetail.data[bookDetail.data.size - position - 1]
        }

        holder.bindEpisode(episode)
    }

    override fun getItemViewType(position: Int): Int {
        // Every row reports the same view type, so all holders share one layout.
        return 11001
    }
}

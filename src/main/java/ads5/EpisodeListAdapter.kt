/*
 * Shows a list of episodes, one row each, with the order number, a title and a fee label, colored
 * from the optional theme. A row counts as selected when its position equals selectedIndex if
 * useSelectedIndex is set, or currentIndex otherwise. Selected rows are drawn in the selected
 * state of the theme's color state list. Unselected rows of episodes already watched in
 * episodeGroupId switch to the theme's hint color. Tapping a row passes its episode to listener.
 */
package ads5

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.content5.WatchedEpisodeCache
import app.fiction.model.EpisodeListResponse
import app.paging2.BaseListAdapter3
import app.paging2.GenericViewHolder
import app.reader5.ReadModeTheme
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId

class EpisodeListAdapter : BaseListAdapter3<EpisodeListResponse.EpisodeInfo, EpisodeListAdapter.ItemHolder>() {

    var currentIndex = 0
    var selectedIndex = 0
    var useSelectedIndex = false
    var theme: ReadModeTheme? = null
    var episodeGroupId = 0

    var pendingItems: List<EpisodeListResponse.EpisodeInfo>? = null
    var displayedItems: List<EpisodeListResponse.EpisodeInfo>? = null
    /** Called with the episode of a tapped row. */
    var listener: ((EpisodeListResponse.EpisodeInfo) -> Unit)? = null

    override fun onBindViewHolder(viewHolder: ItemHolder, i: Int) {
        super.onBindViewHolder(viewHolder, i)
        // getItem supplies the episode, and the adapter position decides the selection state.
        viewHolder.bind(getItem(i), i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.a99, parent, false)
        return ItemHolder(view)
    }

    inner class ItemHolder(itemView: View) : GenericViewHolder<EpisodeListResponse.EpisodeInfo>(itemView) {

        override fun bind(episode: EpisodeListResponse.EpisodeInfo?, position: Int) {
            val episode = episode
            val position = position
            // Example: with useSelectedIndex false and currentIndex 4, only the row at position 4
            // is selected, whatever selectedIndex holds.
            val selected = if (this@EpisodeListAdapter.useSelectedIndex) {
                this@EpisodeListAdapter.selectedIndex == position
            } else {
                this@EpisodeListAdapter.currentIndex == position
            }
            // listener is read at tap time, so one assigned after binding still receives taps.
            // Rows without an episode ignore taps.
            itemView.setOnClickListener { episode?.let { this@EpisodeListAdapter.listener?.invoke(it) } }
            val tvOrder = findTextView(ViewId.cmc)
            tvOrder.setSelected(selected)
            tvOrder.text = episode?.weight.toString()
            tvOrder.setTextColor(this@EpisodeListAdapter.theme?.getTextColorStateList())

            val tvTitle = findTextView(ViewId.cpc)
            tvTitle.setSelected(selected)
            tvTitle.text = episode?.title
            tvTitle.setTextColor(this@EpisodeListAdapter.theme?.getTextColorStateList())

            val tvLabel = findTextView(ViewId.cl4)
            tvLabel.setSelected(selected)
            tvLabel.setTextColor(this@EpisodeListAdapter.theme?.getTextColorStateList())
            // Only fee episodes show the label, with its text chosen by isUnlocked. INVISIBLE
            // rather than GONE keeps the label's space in the row.
            if (episode != null && episode.isFee) {
                tvLabel.visibility = View.VISIBLE
                if (episode.isUnlocked) {
                    tvLabel.text = getContext2().getString(R.string.agg)
                } else {
                    tvLabel.text = getContext2().getString(R.string.adw)
                }
            } else {
                tvLabel.visibility = View.INVISIBLE
            }

            val theme = this@EpisodeListAdapter.theme
            if (theme != null) {
                val isWatched = if (episode != null) {
                    WatchedEpisodeCache.isEpisodeWatched(
                        getContext2(),
                        this@EpisodeListAdapter.episodeGroupId,
                        episode.id
                    )
                } else {
                    null
                }
                // This runs after the state-list colors, so the hint color replaces them for
                // watched, unselected rows. With no theme or no episode, the state-list colors
                // stay.
                if (isWatched == true && !selected) {
                    findTextView(ViewId.cmc).setTextColor(theme.getHintColor())
                    findTextView(ViewId.cpc).setTextColor(theme.getHintColor())
                    findTextView(ViewId.cl4).setTextColor(theme.getHintColor())
                }
            }
        }
    }
}

/*
 * Handles page selection in the horizontal reader. It resets zoom and enables it only when the
 * page allows, tells the fragment about the new page, and shows the cwr label only on content
 * pages. It requests a preload at the last page and reports reading progress. Scroll-state changes
 * request immersive mode while settings are hidden.
 */
package reader2

import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import app.reader.ReadProgress
import cartoon.reader.EpisodeContentItem
import com.toon.novel.ease.R
import mobi.renvitec.module.views.ZoomFrameLayout

internal class ReaderPageListener(
    val host: CartoonContentHorizonFragment, val rootView: View
) : ZoomFrameLayout.PageScrollListener {
    override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
    }

    override fun onPageSelected(position: Int) {
        // reset scale first
        if (host.frameLayout.scaleFactor > 1.0f) {
            host.frameLayout.animateScale(1.0f)
        }
        host.frameLayout.scaleEnabled = !host.isCurrentPageNonHeader()
        host.onPageChanged(position)
        val data = host.adapter.items.getOrNull(position)
        if (data != null) {
            rootView.findViewById<TextView>(R.id.cwr)?.apply {
                visibility = if (data is EpisodeContentItem) View.VISIBLE else View.GONE
            }
        }
        // logic for comic
        if (position == host.adapter.itemCount - 1) { // end of current episode
            host.viewModel.getRepository().preloadNext()
        }
        val count: Any? = data
        val episode = host.viewModel.getEpisodeLive().value
        if (episode != null) {
            val pages = episode.data
            if (!pages.isNullOrEmpty()) {
                // The progress index is 0 on a FollowPresenter page and the item's own index on
                // content pages. Otherwise it is the episode's page count, for example 12 for a
                // 12-page episode. Nothing is reported when the episode or its pages are null or
                // empty.
                val index = when (count) {
                    is FollowPresenter -> 0
                    is EpisodeContentItem -> count.item.index
                    else -> episode.data?.size ?: 0
                }
                host.viewModel.onProgressChanged(
                    ReadProgress(
                        0, index, episode.episodeId
                    ), true
                )
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Dragging or settling while the settings' isVisible value is false or null requests
        // immersive mode.
        if (state != ViewPager2.SCROLL_STATE_IDLE && host.readerSettings.isVisible.value != true) {
            host.viewModel.updateImmersiveState(true)
        }
    }

}

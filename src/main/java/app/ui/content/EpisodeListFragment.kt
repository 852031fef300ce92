/*
 * Shows the episode list for the content being read and routes taps to the activity-scoped view
 * model. After the view is created, it colors views from viewModel.theme, wires up clicks, and
 * observes three streams. The request status toggles the retry view, loaded episodes fill the
 * adapter in both orders, and the tab selection picks which order is submitted. The adapter keeps
 * both lists, so a load and a tab change can arrive in either order.
 */
package app.ui.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import ads5.EpisodeListAdapter
import mobi.renvitec.module.beldavik.BeldaVikReaderActivity
import app.dialog4.ApiStatus
import app.dialog4.DrawableHelper

class EpisodeListFragment : Fragment() {
    companion object {
        const val defaultValue = 0
    }

    /**
     * Scoped to the activity, so every fragment of the same activity that asks for this view model
     * shares one instance and its state.
     */
    val viewModel: BeldaVikReadViewModel by activityViewModels()
    val adapter = EpisodeListAdapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.p0,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val theme = viewModel.theme

        getView()?.findViewById<RecyclerView>(R.id.bvu)?.apply {
            layoutManager = LinearLayoutManager(this@EpisodeListFragment.context)
            adapter = this@EpisodeListFragment.adapter

            // Tapping the episode that is already current only sets playingState to false; any
            // other episode is handed to gotoEpisode.
            this@EpisodeListFragment.adapter.listener = { episode ->
                val episodeId = episode.id
                if (viewModel.getCurrentCount() == episodeId)
                    viewModel.playingState.value = false
                else
                    viewModel.gotoEpisode(episode)
            }
        }

        // An empty click listener makes the panel clickable, so taps on it are consumed instead of
        // reaching views behind it.
        view.findViewById<View>(R.id.b0w).apply {
            setOnClickListener { }
            val drawable = background
            DrawableHelper.tintDrawable(drawable, theme.getBackgroundColor())
            background = drawable
        }

        view.findViewById<TextView>(R.id.cji).setTextColor(theme.getTextColor())
        view.findViewById<TextView>(R.id.cjc).setTextColor(theme.getTextColor())
        view.findViewById<View>(R.id.d2y)!!.setBackgroundColor(theme.getDimTextColor())
        view.findViewById<TextView>(R.id.b90).setTextColor(theme.getTextColor())

        view.findViewById<TextView>(R.id.qo)
            .apply {
                setTextColor(this@EpisodeListFragment.resources.getColor(R.color.po))
                setOnClickListener {
                    viewModel.playingState.value = false
                }
            }

        getView()?.findViewById<TextView>(R.id.bo6)
            ?.apply {
                // The first tab starts selected and the second unselected, until tabSelectionLive
                // reports otherwise.
                this.isSelected = true
                setTextColor(theme.getHintColor())
                setOnClickListener {
                    viewModel.selectTab(true)
                }
            }

        getView()?.findViewById<TextView>(R.id.btj)
            ?.apply {
                this.isSelected = false
                setTextColor(theme.getHintColor())
                setOnClickListener {
                    viewModel.selectTab(false)
                }
            }

        view.findViewById<View>(R.id.c4i)!!.setOnClickListener {
            viewModel.reverse()
        }

        // The retry view reloads the episode request when tapped, passing true to load.
        getView()?.findViewById<View>(R.id.bki)?.setOnClickListener {
            viewModel.episodesRequest.load(true)
        }

        // A failed load shows the retry view; any other status hides it.
        viewModel.episodesRequest.getStatusLiveData()
            .observe(viewLifecycleOwner, Observer { view.findViewById<View>(R.id.bki)?.visibility = if (it == ApiStatus.Failed) View.VISIBLE else View.GONE })

        viewModel.episodesRequest.observe(viewLifecycleOwner) { contribution ->
            if (contribution.hasValue()) {
                val list = contribution.value?.data
                if (list != null) {
                    // Position of the current episode in load order, or -1 when no episode has the
                    // current id.
                    val currentIndex = list.indexOfFirst { it.id == viewModel.getCurrentCount() }

                    adapter.episodeGroupId = viewModel.contentId
                    adapter.currentIndex = currentIndex
                    // Mirrors currentIndex into the reversed list: with 10 episodes and the
                    // current one at 2, it sits at 10 - 2 - 1 = 7 there.
                    adapter.selectedIndex = list.size - currentIndex - 1
                    adapter.theme = viewModel.theme
                    adapter.displayedItems = list
                    // reversed order, shown when the second tab is selected
                    adapter.pendingItems = list.asReversed()
                    // The list is shown in the order that matches the tab currently selected.
                    adapter.submitList(if (adapter.useSelectedIndex) adapter.pendingItems else list)

                    view.findViewById<TextView>(R.id.cji)!!.text = list.size.toString()
                    // Scrolls so the current episode is in view, using its position in load order.
                    getView()?.findViewById<RecyclerView>(R.id.bvu)?.layoutManager?.scrollToPosition(
                        currentIndex
                    )
                }
            }
        }

        viewModel.tabSelectionLive.observe(viewLifecycleOwner) { selected ->
            //更新Tab状态
            getView()?.findViewById<TextView>(R.id.bo6)?.isSelected = selected
            getView()?.findViewById<TextView>(R.id.btj)?.isSelected = !selected

            //数据可用时更新显示列表
            if (adapter.displayedItems != null && adapter.pendingItems != null) {
                // The first tab shows load order and the second shows the reversed list;
                // useSelectedIndex records the choice for later loads.
                if (selected) {
                    adapter.useSelectedIndex = false
                    adapter.submitList(adapter.displayedItems)
                } else {
                    adapter.useSelectedIndex = true
                    adapter.submitList(adapter.pendingItems)
                }
            }
        }
    }
}

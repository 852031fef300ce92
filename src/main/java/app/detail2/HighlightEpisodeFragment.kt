/*
 * Highlight episode tab: it turns the highlight flag on, adds a DetailHighlightHolder to the
 * shared ConcatAdapter and fills it from highlightsLive.
 */
package app.detail2

import app.detail.DetailHighlightHolder
import app.observer.LiveDataObserver
import kotlin.jvm.internal.Lambda
import rewardmodel.RewardListResponse

class HighlightEpisodeFragment : BaseTabFragment() {

    private val highlightEnabled = true

    override val isHighlightEnabled: Boolean
        get() = highlightEnabled

    /**
     * Uses viewLifecycleOwner, so it must run after the view exists.
     */
    override fun setupHighlights() {
        val highlightAdapter = DetailHighlightHolder()
        adapter.addAdapter(highlightAdapter)
        viewModel.highlightsLive.observe(
            viewLifecycleOwner,
            LiveDataObserver(HighlightObserver(highlightAdapter), 9)
        )
    }

    private class HighlightObserver(private val highlightAdapter: DetailHighlightHolder) :
        Lambda<Unit>(1), Function1<RewardListResponse?, Unit> {
        override fun invoke(it: RewardListResponse?) {
            val rewardList = it?.data
            // A null response or an empty or null list is ignored, so the previous highlights stay
            // on screen.
            if (it != null && !rewardList.isNullOrEmpty()) {
                highlightAdapter.item = it
                highlightAdapter.notifyDataSetChanged()
            }
        }
    }

    companion object {
        const val INITIAL_POSITION2 = 0
    }
}

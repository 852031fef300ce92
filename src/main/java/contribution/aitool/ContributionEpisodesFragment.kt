/*
 * Shows an episode list in a RecyclerView whose adapter is built from the activity-scoped view
 * model's startIndex and endIndex, switching between the list and a no-data view by whether the
 * adapter holds any items. View model LiveData drive updates: a position emission redraws one row,
 * a loading emission reloads the whole list, and an episode emission rechecks the empty state.
 * While its view exists the fragment receives EventBus guide events, which collapse the host's app
 * bar. A popup menu opened from the correction views offers a reload and other entries.
 */
package contribution.aitool

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.BaseFragment
import app.reader.ReaderTextUtils
import com.google.android.material.appbar.AppBarLayout
import com.toon.novel.ease.R
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import renvitec.mobi.renvitec_contribution.databinding.FragmentContributionWorkEpisodesBinding
import ui.widget.PopupWindowHelper
import util.ContentTypeUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ContributionEpisodesFragment : BaseFragment() {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    lateinit var binding: FragmentContributionWorkEpisodesBinding

    val viewModel: ContributionDetailViewModel by activityViewModels()
    val adapter: ContributionEpisodesAdapter by lazy {
        // Lazy, so startIndex and endIndex are read once, on first access, and later changes to
        // them do not reach this adapter; updateNoDataVisibility is handed to the adapter as its
        // callback.
        ContributionEpisodesAdapter(viewModel.startIndex, viewModel.endIndex) { updateNoDataVisibility() }
    }

    /** Reloads the episode list, then shows the list or the no-data view. */
    fun onAdd() {
        // The result is observed on the main thread because updateNoDataVisibility changes view
        // visibility.
        adapter.refresh().observeOn(AndroidSchedulers.mainThread()).subscribe { updateNoDataVisibility() }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentContributionWorkEpisodesBinding.inflate(inflater, container, false)
        // Paired with n(this) in onDestroyView, so the @Subscribe handler below is registered only while
        // this fragment has a view.
        EventBus.getDefault().register(this)

        /**
         * initObserve
         */
        viewModel.positionLiveData.observe(viewLifecycleOwner) {
            // Rebinds only the row at the emitted position instead of redrawing the whole list.
            adapter.notifyItemChanged(it)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        binding.rvEpisodes.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.rvEpisodes.adapter = adapter
        // Both correction views appear only when correction is enabled and endIndex is exactly 2;
        // otherwise they stay hidden.
        val showCorrection = ReaderTextUtils.isCorrectionEnabled() && viewModel.endIndex == 2
        binding.onlyCorrection.isVisible = showCorrection
        binding.onlyCorrectionArrow.isVisible = showCorrection
        binding.onlyCorrectionArrow.setOnClickListener { v: View ->
            showMorePopup(v)
        }
        binding.onlyCorrection.setOnClickListener { v -> showMorePopup(v) }

        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            onAdd()
        }

        viewModel.episodeLiveData.observe(viewLifecycleOwner) {
            updateNoDataVisibility()
        }
    }


    /**
     * Holds the listener last attached to the app bar by onAiToolGuideShowEvent; it is exposed as
     * a plain field for Java callers.
     */
    @JvmField
    var offsetListener: AppBarLayout.OnOffsetChangedListener? = null

    @Subscribe
    fun onAiToolGuideShowEvent(event: AiToolHelper.ShowGuideEvent) {
        // after a short delay, collapse the app bar while the guide view is shown
        MainScope().launch {
            delay(1000)
            // Checked again after the delay, since the guide may have been hidden in the meantime.
            if (event.guideView.isVisible) {
                // If the fragment has no activity or the layout has no such app bar, nothing
                // happens.
                val appBarLayout = activity?.findViewById<AppBarLayout>(R.id.fa)
                appBarLayout?.let {
                    val listener = AppBarOffsetListener(it, this@ContributionEpisodesFragment, event)
                    offsetListener = listener
                    appBarLayout.addOnOffsetChangedListener(listener)
                    // The animated collapse produces offset changes, which reach the listener
                    // added just above.
                    appBarLayout.setExpanded(false, true)
                }
            }
        }
    }

    fun showMorePopup(v: View) {
        val layout = LayoutInflater.from(v.context).inflate(R.layout.lf, null)
        val popupWindow = PopupWindowHelper.show(v, layout)
        layout.findViewById<View>(R.id.c2t).setOnClickListener {
            onAdd()
            popupWindow.dismiss()
        }
        val markReadView = layout.findViewById<View>(R.id.c2u)
        // INVISIBLE rather than GONE, so the entry keeps its space in the popup layout.
        markReadView.visibility = if (ContentTypeUtil.isSupported(viewModel.startIndex)) View.VISIBLE else View.INVISIBLE
        markReadView.setOnClickListener { popupWindow.dismiss() }
        layout.findViewById<View>(R.id.bis).setOnClickListener { popupWindow.dismiss() }
        val sortView = layout.findViewById<View>(R.id.biu)
        // Shown only when pendingLiveData holds true; both null and false hide it.
        sortView.visibility = if (viewModel.pendingLiveData.value == true) View.VISIBLE else View.INVISIBLE
        sortView.setOnClickListener { popupWindow.dismiss() }
    }

    fun updateNoDataVisibility() {
        // orEmpty treats null data as empty, so with null or zero items the list is hidden and
        // both no-data views are shown.
        binding.rvEpisodes.isVisible = adapter.data.orEmpty().isNotEmpty()
        binding.viewNoData.root.isVisible = adapter.data.orEmpty().isEmpty()
        binding.viewNoData.noDataLayout.isVisible = adapter.data.orEmpty().isEmpty()
    }

}

/*
 * Builds an episode list panel inside a FrameLayout: a header with a count title and a browser
 * link, a RecyclerView of episode titles, and loading, error and scroll views made on demand. The
 * view model's episode stream feeds the first observer. While no adapter is set, an empty list
 * shows loading or error; otherwise, on the IO dispatcher, episodes found in the chapter history
 * table are marked and posted to a private LiveData. The second observer then sets the adapter
 * only once, scrolls to the current episode and adds scroll buttons for long lists. Tapping any
 * episode but the current one asks the view model to switch to it.
 */
package app.ralnonix.view

import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.ActivityViewModels
import app.content2.ReaderEpisode
import app.ralnonix.RalnoNixViewModel
import app.coroutine.lifecycleFlow
import app.util2.AppHelper
import app.util2.ConfigUtil
import app.util2.getContextColor
import app.util2.LanguageManager
import app.util2.ScreenUtils
import app.util2.select
import com.toon.novel.ease.R
import java.util.Locale
import dorvilix.EpisodeLoadHolder
import kotlinx.coroutines.launch
import mobi.renvitec.reader.h5.dao.RalnoNixDB
import mobi.renvitec.widget.textview.MTypefaceTextView
import kotlinx.coroutines.Dispatchers

internal class RalnoNixEpisodesVH(
    activity: FragmentActivity,
    lifecycleOwner: LifecycleOwner
) {
    companion object {
        /**
         * Computed on first access and kept for the process; any config value other than 0 turns
         * the scroll buttons on.
         */
        @JvmField
        val scrollButtonEnabled = lazy {
            ConfigUtil.getInt(AppHelper.application, "reader.h5_reader_ep_scroll_btn") != 0
        }
    }

    val tag = "H5ReaderEpisodesVH"

    /**
     * Root view for the caller to attach; FrameLayout stacks children in add order, so views added
     * later by showLoading, showError or addScrollButton sit above the list.
     */
    val container = FrameLayout(activity)
    private val recyclerView = RecyclerView(activity)

    /**
     * Inflated with the container as parent only to get FrameLayout params; init adds it first, so
     * it sits beneath the list.
     */
    private val headerView = LayoutInflater.from(activity).inflate(R.layout.xk, container, false)
    private val titleView = headerView.findViewById<TextView>(R.id.cg9)
    private val browserView = headerView.findViewById<View>(R.id.o6)

    /**
     * Obtained for the activity through ActivityViewModels; supplies episodes, load state, the
     * current url and navigation calls.
     */
    @JvmField
    val viewModel =
        ActivityViewModels.getVM(activity, RalnoNixViewModel::class.java)
    /**
     * Holds episodes after the history check; the IO coroutine writes it with postValue, so its
     * observer runs on the main thread.
     */
    private val episodesLiveData = MutableLiveData<List<ReaderEpisode>>()

    /**
     * Both are made on first use by showLoading or showError, then reused and switched only by
     * visibility.
     */
    private var loadingView: View? = null
    private var errorView: View? = null

    /**
     * Row holder whose item view is a text view built in code, so nothing is inflated; the
     * companion resolves the three colors once, when the class is first used.
     */
    internal class EpisodeViewHolder(group: ViewGroup, val viewModel: RalnoNixViewModel) :
        RecyclerView.ViewHolder(MTypefaceTextView(group.context)) {
        companion object {
            val normalColor = AppHelper.getContext().getContextColor(R.color.ij)
            val currentColor = AppHelper.getContext().getContextColor(R.color.po)
            val readColor = AppHelper.getContext().getContextColor(R.color.iy)
        }

        val titleView = itemView as TextView

        init {
            // All sizes derive from one dp in pixels: 16dp padding and 14dp text, e.g. at 3 px per
            // dp, 48 px padding and 42 px text.
            val unit = ScreenUtils.dpToPx(1f)
            val py = unit.times(16)

            titleView.setPadding(py, py, py, py)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unit * 14f)
            titleView.setLines(1)
            titleView.ellipsize = TextUtils.TruncateAt.END
            titleView.setBackgroundResource(R.drawable.akp)
            // Set here because the view is created in code and has no inflated params.
            titleView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * Height given to the list and the error view: screen height / 1.6, e.g. 1920 px gives 1200
     * px.
     */
    private val coverHeight = (ScreenUtils.getScreenHeight() / 1.6).toInt()
    /**
     * Top margin applied by applyHeaderLayout, leaving the top 64dp of the container uncovered
     * where the header starts.
     */
    private val topMargin = ScreenUtils.dpToPx(64f)

    /**
     * Changes existing params only; a view without params is left as it is, and the top margin is
     * set only when the params carry margins.
     */
    private fun applyHeaderLayout(view: View) {
        view.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = coverHeight
            (this as? ViewGroup.MarginLayoutParams)?.topMargin = topMargin
        }
    }

    /**
     *
     * @param down 是否是往下滚
     *
     */
    private fun addScrollButton(down: Boolean) {
        // Adds nothing unless the config flag is on.
        if (!scrollButtonEnabled.value) return

        val button = MTypefaceTextView(container.context)

        val size = ScreenUtils.dpToPx(40f)
        button.layoutParams = ViewGroup.LayoutParams(size, size)
        button.setBackgroundResource(R.drawable.ad9)
        button.alpha = 0.6f
        button.gravity = Gravity.CENTER
        // The icon glyph fills half of the button's side.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, size / 2f)
        button.setTextColor(button.context.getContextColor(R.color.ij))

        // 图标字体
        button.setIconTypeface()

        // 滚动到底部
        button.setText(R.string.a9y)
        // The up button uses the same glyph as the down button, turned 180 degrees.
        if (!down) {
            // 滚动到顶部
            button.rotation = 180f
        }
        button.setOnClickListener {
            // The count is read at click time, so it follows the list as it is then.
            val count = recyclerView.adapter?.itemCount ?: 0
            recyclerView.scrollToPosition(if (down) count - 1 else 0)
        }
        container.addView(button)

        // After addView the FrameLayout has swapped the plain params for its own, which carry
        // margins and gravity.
        val lp = button.layoutParams as? FrameLayout.LayoutParams ?: return
        lp.setMargins(
            ScreenUtils.dpToPx(16f),
            0,
            ScreenUtils.dpToPx(16f),
            down.select(size + size / 4, 0).plus(size / 2)
        )
        // Both buttons sit in the bottom end corner with 16dp side margins; only the bottom
        // margin, which depends on down, sets them apart.
        lp.gravity = Gravity.END or Gravity.BOTTOM
    }

    /**
     * Binds a fixed list that this class never replaces, so episode flags changed after binding
     * show only when a row is bound again.
     */
    internal class EpisodeAdapter(
        private val episodes: List<ReaderEpisode>,
        private val viewModel: RalnoNixViewModel
    ) :
        RecyclerView.Adapter<EpisodeViewHolder>() {

        override fun getItemCount(): Int = episodes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            return EpisodeViewHolder(parent, viewModel)
        }

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            val episode = episodes[position]
            holder.titleView.text = episode.title

            // Current wins over read: an episode both current and marked gets the current color.
            val color = when {
                episode.isCurrent -> EpisodeViewHolder.currentColor
                episode.marked -> EpisodeViewHolder.readColor
                else -> EpisodeViewHolder.normalColor
            }

            holder.titleView.setTextColor(color)
            // The listener is set again on each bind, so a recycled row acts on its new episode.
            holder.titleView.setOnClickListener {
                if (episode.isCurrent) {
                    return@setOnClickListener
                }
                holder.viewModel.goToEpisode(episode)
            }
        }
    }

    init {
        // The header is added first, so the list is drawn above it.
        container.addView(headerView)
        container.addView(recyclerView)

        // Called after addView, so the list already has FrameLayout params to size and offset.
        applyHeaderLayout(recyclerView)

        recyclerView.layoutManager = LinearLayoutManager(activity)

        // Emissions are ignored once an adapter exists. Several can still start history checks
        // before that, which is why the second observer checks again.
        viewModel.episodes.observe(lifecycleOwner, Observer {
            if (recyclerView.adapter == null) {
                // 避免多次 submitList
                val episodes = it.takeIf { v -> !v.isNullOrEmpty() }

                // Loading shows the loading view and Failed the error view; any other state leaves
                // the panel unchanged.
                val onNothing = when (viewModel.loadState) {
                    EpisodeLoadHolder.LoadState.Loading -> {
                        ::showLoading
                    }
                    EpisodeLoadHolder.LoadState.Failed -> {
                        ::showError
                    }
                    else -> null
                }

                if (episodes == null) {
                    onNothing?.invoke()
                    return@Observer
                }

                // check it is read
                hlog(tag) { "check history before show episodes" }
                lifecycleOwner.lifecycleFlow().launch(Dispatchers.IO) {
                    // With no history rows, whether null or empty, the episodes are posted
                    // unchanged and the coroutine ends.
                    val histories =
                        RalnoNixDB.getInstance()!!.getChapterDao()
                            .getDetails(viewModel.baseInfo.contentId, LanguageManager.getLanguage())
                            ?.takeIf { it.isNotEmpty() }
                            ?: return@launch episodesLiveData.postValue(episodes)

                    // Marked episodes are skipped; the others are marked when any history row has
                    // the same url. The view model's own episode objects are changed in place.
                    episodes.forEach {
                        if (it.marked) return@forEach
                        it.marked = histories.any { h -> h.url == it.url }
                    }

                    episodesLiveData.postValue(episodes)
                }

            }
        })

        // Runs on the main thread; the adapter check keeps a later history result from building
        // the list again.
        episodesLiveData.observe(lifecycleOwner, Observer { eps ->
            // double check
            if (recyclerView.adapter != null) {
                return@Observer
            }
            hlog(tag) { "show episodes" }

            // The format gets the episode count, with Locale.ENGLISH fixing how the digits are
            // written.
            titleView.text = String.format(Locale.ENGLISH, AppHelper.getString(R.string.yq), eps.size)
            loadingView?.visibility = View.GONE
            errorView?.visibility = View.GONE
            browserView.visibility = View.GONE

            recyclerView.adapter = EpisodeAdapter(eps, viewModel)

            // An index of 0 or -1 (not found) skips scrolling; e.g. a current episode at 7 scrolls
            // there.
            val current = eps.indexOfFirst { it.url == viewModel.currentUrl }
            if (current > 0) {
                recyclerView.scrollToPosition(current)
            }

            // Scroll buttons appear only for lists of more than 10 episodes.
            if (eps.size > 10) {
                addScrollButton(true)
                addScrollButton(false)
            }
        })
    }

    /**
     * Hides loading, shows the error view and the browser link, and sets their taps. The error
     * view reloads episodes; the browser link redirects with "error".
     */
    private fun showError() {
        hlog { "showError" }
        loadingView?.visibility = View.GONE
        // Inflated and added only on the first call, with the list's height, offset and a
        // background; later calls reuse it.
        val view = errorView ?: kotlin.run {
            val ev = LayoutInflater.from(container.context)
                .inflate(R.layout.ah4, container, false).also { v ->
                    container.addView(v)
                    applyHeaderLayout(v)
                    v.setBackgroundResource(R.color.x6)

                    errorView = v
                }
            ev
        }

        view.visibility = View.VISIBLE
        view.setOnClickListener {
            viewModel.reloadEpisodes()
        }
        browserView.visibility = View.VISIBLE
        browserView.setOnClickListener {
            viewModel.redirectBrowser("error")
        }
    }

    /**
     * Hides any error view and shows the loading view, inflating and adding it on first use.
     * Unlike the error view, it gets no header layout, so it keeps its inflated size.
     */
    fun showLoading() {
        hlog { "showLoading" }
        errorView?.visibility = View.GONE

        // run returns the view itself, so the field keeps the existing view; otherwise it takes
        // the newly inflated one.
        loadingView = loadingView?.run {
            visibility = View.VISIBLE
            this
        } ?: kotlin.run {
            LayoutInflater.from(container.context)
                .inflate(R.layout.ow, container, false).also {
                    container.addView(it)
                    it.visibility = View.VISIBLE
                }
        }
    }
}

/*
 * Builds the episode section of the detail page as one header row. onCreateViewHolder inflates a
 * layout holding a horizontal RecyclerView backed by the nested EpisodeItemAdapter. The outer bind
 * wires the expand/collapse toggle to the view model and shows how many episodes its episodeList
 * holds. Each inner cell gets edge-aware margins, an "Ep. N" label and a VIP tag for paid
 * episodes. Its colour depends on whether it is the current, a watched or an unwatched episode,
 * and tapping it hands the episode to the view model.
 */
package app.detail3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.content5.WatchedEpisodeCache
import app.fiction.model.EpisodeListResponse.EpisodeInfo
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.theme.ThemeManager
import app.util2.ResultState
import app.util2.ScreenUtils
import app.video.YoutubeEpisodeViewModel
import com.toon.novel.ease.R
import mobi.renvitec.widget.imageview.AnimatedSimpleDraweeView

/**
 * 这是一个容器组装类，封装了章节列表和章节选择框的创建
 */
class EpisodeSectionAdapter : BaseListAdapter3<Any, BaseViewHolder>() {
    /**
     * Replaced with the holder's view model on every bind; it is null until the first bind.
     */
    var viewModel: YoutubeEpisodeViewModel? = null

    /**
     * Points at the RecyclerView of the most recently created header holder and is reassigned on
     * each onCreateViewHolder.
     */
    private lateinit var recyclerView: RecyclerView

    /**
     * A single instance attached to every header holder this adapter creates, so its data feeds
     * all of them.
     */
    val episodeAdapter = EpisodeItemAdapter()

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        viewModel = holder.getViewModel(YoutubeEpisodeViewModel::class.java)

        (holder.findView(R.id.b4n) as TextView).setOnClickListener {
            // 展开关闭章节
            viewModel?.toggleEpisodeList()
        }

        val episodeTextView = holder.findView(R.id.cpc) as TextView
        // Falls back to 0 when the view model, the LiveData value or its data list is null. For
        // example, 12 loaded episodes display "12 " followed by the yp string.
        val episodeNumber = viewModel?.episodeList?.value?.data?.size ?: 0

        val episodeText = "$episodeNumber ${holder.getContext().getString(R.string.yp)}"
        episodeTextView.text = episodeText

    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflate = LayoutInflater.from(parent.context).inflate(R.layout.aa8, parent, false)
        // The inner list is wired when the holder is created, not on bind, so each holder gets its
        // adapter and layout manager once.
        recyclerView = inflate.findViewById(R.id.bsf)
        recyclerView.adapter = episodeAdapter
        // Horizontal and not reversed, so episodes run left to right in dataList order.
        val linearLayoutManager = LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        return BaseViewHolder(inflate)
    }

    override fun getItemViewType(position: Int): Int = 10041

    class EpisodeItemAdapter : BaseListAdapter3<EpisodeInfo, EpisodeItemAdapter.EpisodeViewHolder>() {

        override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
            val lp = holder.findView<View>(R.id.aax).layoutParams as ViewGroup.MarginLayoutParams
            // Margins are set on every bind because recycled cells keep the params of an earlier
            // position. The first cell gets 16dp start and 8dp end, the last gets 0 and 16dp, and
            // the others get 0 and 8dp. With a single item, position 0 is checked first, so it
            // gets 16dp and 8dp.
            if (position == 0) {
                lp.marginStart = ScreenUtils.dpToPx(16f)
                lp.marginEnd = ScreenUtils.dpToPx(8f)
            } else if (position == itemCount - 1) {
                lp.marginStart = ScreenUtils.dpToPx(0f)
                lp.marginEnd = ScreenUtils.dpToPx(16f)
            } else {
                lp.marginStart = ScreenUtils.dpToPx(0f)
                lp.marginEnd = ScreenUtils.dpToPx(8f)
            }

            val episodeInfo = dataList[position]

            // The view model is fetched once per holder and reused on later rebinds.
            holder.viewModel = holder.viewModel ?: holder.getViewModel(YoutubeEpisodeViewModel::class.java)

            // The label comes from weight, not list position; an episode with weight 3 reads "Ep.
            // 3".
            val epIndex = episodeInfo.weight
            holder.episodeButton.text = "Ep. $epIndex"

            // A paid episode shows the tag and yields DataState; otherwise EmptyState is chosen
            // and the when below hides the tag. Every bind therefore sets the tag's visibility one
            // way or the other.
            val isFree = when {
                episodeInfo.isFee -> {
                    holder.vipTagView.visibility = View.VISIBLE
                    ResultState.DataState(Unit)
                }

                else -> {
                    ResultState.EmptyState
                }
            }

            when (isFree) {
                is ResultState.EmptyState -> {
                    holder.vipTagView.visibility = View.GONE
                }

                is ResultState.DataState -> {}
            }

            // The highlight follows the view model's currentEpisode value at bind time. Cells
            // change style only when they are rebound.
            val currentEpisodeId = holder.viewModel?.currentEpisode?.value?.id
            val isEqual = (episodeInfo.id == currentEpisodeId)

            // 高亮正在播放摁钮
            if (isEqual) {
                // TODO 需要更新所有主题的配置
                holder.episodeButton.setTextColor(
                    holder.getContext().resources.getColor(
                        R.color.po
                    )
                )
                holder.videoPlayingView.visibility = View.VISIBLE
                holder.videoPlayingView.setImageURI("res:///2131233258")

            } else {
                // 这里需要根据主题变更，
                val episodeId = episodeInfo.id
                // A missing contentId becomes -1, and any value of 0 or below skips the cache
                // lookup, so the episode counts as unwatched.
                val contentId = holder.viewModel?.contentId?.value ?: -1
                val isWatched = if (contentId > 0) {
                    WatchedEpisodeCache.isEpisodeWatched(
                        holder.getContext(),
                        contentId,
                        episodeId
                    )
                } else {
                    false
                }
                // Watched episodes take the theme's secondary text colour and unwatched ones the
                // primary, both read from ThemeManager on each bind.
                if (isWatched) {
                    holder.episodeButton.setTextColor(ThemeManager.getTheme(holder.getContext()).secondaryTextColor)
                } else {
                    holder.episodeButton.setTextColor(ThemeManager.getTheme(holder.getContext()).primaryTextColor)
                }

                holder.videoPlayingView.visibility = View.GONE
            }

            // The listener captures this bind's episodeInfo and is replaced on each rebind.
            holder.view.setOnClickListener { holder.viewModel?.handleEpisodeItemClick(episodeInfo) }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.a3e, parent, false)
            return EpisodeViewHolder(inflate)
        }

        override fun getItemViewType(position: Int): Int = 1002

        /**
         * Child views are looked up once when the holder is built; viewModel stays null until the
         * first bind fills it.
         */
        class EpisodeViewHolder(val view: View) : BaseViewHolder(view) {
            var viewModel: YoutubeEpisodeViewModel? = null

            val vipTagView: ImageView = view.findViewById(R.id.d4i)
            val episodeButton: TextView = view.findViewById(R.id.a_x)
            val videoPlayingView: AnimatedSimpleDraweeView = view.findViewById(R.id.d3a)

            companion object {
                const val DEFAULT_INDEX = 0
            }
        }
    }
}

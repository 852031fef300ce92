/*
 * Shows a flat list of episodes as a grid of rows with three cells each, so adapter positions are
 * rows while items stays the flat episode list. Binding maps a row to three item indices, counted
 * forward or from the end when the order cache passed in is reversed. It then fills each cell's
 * title, colour, paid badge and click. A main-thread runnable that reposts itself counts down free
 * time on episodes and refreshes the affected rows with the same row mapping, and it is removed
 * when the adapter leaves its RecyclerView.
 */
package app.comic.grid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.content5.HistoryEntity
import app.content5.WatchedEpisodeCache
import app.contentdetail.viewmodel.ContentDetailViewModel
import app.fiction.model.EpisodeListResponse
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import handler.MainThread
import kotlin.math.ceil
import net.telvirix.EpisodeOrderCache

/**
 * 分集列表的网格适配器，每行三个分集。
 * 支持正序/倒序、付费标记、付费倒计时、已读标记。
 */
class EpisodeGridAdapter(
    var comicId: Int,
    var sourceType: Int,
    var oderRepository: EpisodeOrderCache
) : BaseListAdapter3<EpisodeListResponse.EpisodeInfo, BaseViewHolder>() {
    /**
     * Read by applyTitleColor, where the episode whose id equals lastReadEpisodeId gets the
     * current-progress colour; null means no cell gets that colour.
     */
    var currentRecord: HistoryEntity? = null
    /**
     * Replaced from each newly created view holder; cell clicks call openEpisode on it and do
     * nothing while it is null.
     */
    var viewModel: ContentDetailViewModel? = null

    // 付费倒计时跳动逻辑
    @JvmField val countdownTicker: Runnable = object : Runnable {
        override fun run() {
            val listData: MutableList<EpisodeListResponse.EpisodeInfo?> = items
            var anyTicking = false
            var i = 0
            for (episode in listData) {
                val currentIdx = i++
                if (episode!!.freeLeftTime > 0) {
                    episode.freeLeftTime -= 1 // 减少1秒
                    // Any episode still counting down is marked locked again on every tick.
                    episode.isUnlocked = false
                    // The item index is turned into a row the same way onBindViewHolder does: with
                    // 7 items reversed, index 5 gives 7-5-1=1 and row 1/3=0, which is the row
                    // showing items 6, 5 and 4; in forward order it would be row 5/3=1.
                    var notifyIdx = currentIdx
                    if (oderRepository.reversed) {
                        // 如果是倒序显示，需要映射列表位置
                        notifyIdx = listData.size - currentIdx - 1
                    }
                    // 局部刷新该分集对应的位置
                    notifyItemChanged(notifyIdx / 3)
                    anyTicking = true
                }
            }
            // Rescheduling stops once no episode has time left, so a stopped ticker must be posted
            // again to resume.
            if (anyTicking) {
                // 继续每秒跳动
                MainThread.mainHandler.postDelayed(this, 1000)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = EpisodeViewHolder(
            comicId,
            sourceType,
            inflater.inflate(R.layout.no, parent, false)
        )
        // This runs on every holder creation, so the adapter keeps the view model of the most
        // recently created holder.
        viewModel =
            viewHolder.getViewModel<ContentDetailViewModel>(ContentDetailViewModel::class.java)
        return viewHolder
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        var index1: Int
        var index2: Int
        var index3: Int

        // 映射逻辑：根据是否是倒序计算当前行三个单元格对应的数据索引
        if (oderRepository.reversed) {
            // Example with 7 items reversed: row 0 takes 6, 5, 4 and row 2 takes 0, -1, -2; the
            // negative indices fail the >= 0 checks below, so those cells stay invisible.
            index1 = items.size - position * 3 - 1
            index2 = items.size - position * 3 - 2
            index3 = items.size - position * 3 - 3
        } else {
            // Example with 7 items forward: row 2 takes 6, 7, 8; indices 7 and 8 fail the < size
            // checks.
            index1 = position * 3
            index2 = 1 + index1
            index3 = 1 + index2
        }

        // 绑定左侧 TextView
        val tvTitle1 = holder.findCachedView<View?>(R.id.a_y) as TextView
        // Every cell and badge is hidden first because holders are recycled. Titles use INVISIBLE
        // so an empty cell keeps its space in the row, while badges use GONE.
        tvTitle1.visibility = View.INVISIBLE
        // 绑定中间 TextView
        val tvTitle2 = holder.findCachedView<View?>(R.id.a_z) as TextView
        tvTitle2.visibility = View.INVISIBLE
        // 绑定右侧 TextView
        val tvTitle3 = holder.findCachedView<View?>(R.id.aa0) as TextView
        // 绑定付费角标
        val imgVip1 = holder.findCachedView<View>(R.id.d4j)
        imgVip1.visibility = View.GONE
        val imgVip2 = holder.findCachedView<View>(R.id.d4k)
        imgVip2.visibility = View.GONE
        val imgVip3 = holder.findCachedView<View>(R.id.d4l)
        imgVip3.visibility = View.GONE

        tvTitle3.visibility = View.INVISIBLE

        // 初始化第一个格子（左）
        if (index1 < items.size && index1 >= 0) {
            tvTitle1.visibility = View.VISIBLE
            val episode1 = items[index1]
            if (episode1 != null) {
                tvTitle1.text = episode1.title
                val context1 = holder.getContext()
                applyTitleColor(context1, tvTitle1, episode1.id)
                if (episode1.isFee) {
                    imgVip1.visibility = View.VISIBLE
                }
                // The episode is stored as the view's tag, and the click lambda captures this same
                // episode.
                tvTitle1.tag = episode1
                tvTitle1.setOnClickListener { viewModel?.openEpisode(episode1) }
            }
        }

        // 初始化第二个格子（中）
        if (index2 < items.size && index2 >= 0) {
            tvTitle2.visibility = View.VISIBLE
            val episode2 = items[index2]
            if (episode2 != null) {
                tvTitle2.text = episode2.title
                val context2 = holder.getContext()
                applyTitleColor(context2, tvTitle2, episode2.id)
                if (episode2.isFee) {
                    imgVip2.visibility = View.VISIBLE
                }
                tvTitle2.tag = episode2
                tvTitle2.setOnClickListener { viewModel?.openEpisode(episode2) }
            }
        }

        // 初始化第三个格子（右）
        if (index3 < items.size && index3 >= 0) {
            tvTitle3.visibility = View.VISIBLE
            val episode3 = items[index3]
            if (episode3 != null) {
                tvTitle3.text = episode3.title
                val context3 = holder.getContext()
                applyTitleColor(context3, tvTitle3, episode3.id)
                if (episode3.isFee) {
                    imgVip3.visibility = View.VISIBLE
                }
                tvTitle3.tag = episode3
                tvTitle3.setOnClickListener { viewModel?.openEpisode(episode3) }
            }
        }
    }

    override fun getItemCount(): Int {
        // The row count is ceil(size / 3); for example, 7 episodes give 3 rows, and the last row
        // holds one episode.
        val data = items
        return if (data != null) {
            // 每行 3 个，计算总行数
            ceil(data.size / 3.0).toInt()
        } else 0
    }

    // --- 颜色样式更新逻辑 ---

    fun applyTitleColor(context: Context?, titleText: TextView, episodeId: Int) {
        // 检查该分集是否已阅读
        val isWatched = WatchedEpisodeCache.isEpisodeWatched(context, comicId, episodeId)
        // The reading position takes priority over the watched check, so the last-read episode
        // gets its own colour even when it is also watched. Each branch dereferences context, so
        // it must be non-null here.
        if (currentRecord != null && currentRecord!!.lastReadEpisodeId == episodeId) {
            // 当前进度的分集
            titleText.setTextColor(context!!.resources.getColor(R.color.mp))
        } else if (isWatched) {
            // 已读分集
            titleText.setTextColor(context!!.resources.getColor(R.color.mo))
        } else {
            // 未读分集
            titleText.setTextColor(context!!.resources.getColor(R.color.lt))
        }
    }

    /**
     * Every row uses the same fixed view type.
     */
    override fun getItemViewType(position: Int): Int {
        return 11001
    }

    /**
     * Removing the callback drops any pending tick, so the runnable stops touching this adapter
     * once it is detached.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // 页面分离时停止计时器
        MainThread.mainHandler.removeCallbacks(countdownTicker)
    }
}

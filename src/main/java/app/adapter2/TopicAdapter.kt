package app.adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.feed.model.TopicListResponse.TopicItem
import com.toon.novel.ease.R

/**
 * 话题列表适配器
 * 
 * 功能说明：
 * 1. 渲染话题列表内容，支持两种话题样式（仅名称样式和带参与人数样式）
 * 2. 根据 status 决定显示样式
 * 
 * @property listener 话题点击回调
 */
class TopicAdapter(
    val listener: OnTopicClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * 视图类型常量
     * 
     * 用于区分不同的话题样式
     */
    companion object {
        /**
         * Value 1 is returned only for status 2. onCreateViewHolder checks only this value and
         * treats every other view type as the stats style.
         */
        private const val TYPE_TOPIC = 1                    // 仅显示名称的话题样式（status == 2）
        private const val TYPE_TOPIC_WITH_STATS = 0        // 带参与人数的话题样式
    }

    /**
     * 话题数据列表
     */
    val items = mutableListOf<TopicItem>()

    /**
     * 创建 ViewHolder
     * 
     * 根据视图类型创建对应的 ViewHolder
     * - TYPE_TOPIC：创建 TopicViewHolder（仅显示名称）
     * - TYPE_TOPIC_WITH_STATS：创建 TopicStatsViewHolder（显示名称和参与人数）
     * 
     * @param parent 父 ViewGroup
     * @param viewType 视图类型
     * @return 对应类型的 ViewHolder
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TOPIC -> {
                // 仅显示名称
                val view = ViewUtils.inflateNamedView(parent, R.layout.a2g, parent, false,
                    "from(parent.context).inf\u2026          false\n        )")
                TopicViewHolder(view)
            }
            else -> {
                // 显示名称和参与人数
                val view = ViewUtils.inflateNamedView(parent, R.layout.a2f, parent, false,
                    "from(parent.context).inf\u2026          false\n        )")
                TopicStatsViewHolder(view)
            }
        }
    }

    /**
     * 绑定数据到 ViewHolder
     * 
     * 根据 ViewHolder 类型绑定对应的数据
     * - TopicViewHolder：绑定话题名称
     * - TopicStatsViewHolder：绑定话题名称和参与人数
     * 
     * @param holder ViewHolder 实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch is on the holder class, so each view type must keep producing its own holder
        // class or the row is left unbound.
        when (holder) {
            // 仅名称样式
            is TopicViewHolder -> {
                val topic = items[position]
                holder.name.text = topic.name  // 设置话题名称
                // The listener is replaced on every bind so a recycled row reports its current
                // topic. The two styles call different callbacks.
                holder.itemView.setOnClickListener {
                    // 点击时调用回调
                    listener.onTopicClick(topic)
                }
            }
            // 带参与人数样式
            is TopicStatsViewHolder -> {
                val topic = items[position]
                holder.name.text = topic.name  // 设置话题名称
                // The count is shown as is, including zero. Unlike HotTopicAdapter, nothing is
                // hidden here.
                holder.commentCount.text = topic.participantCount.toString()  // 设置参与人数

                holder.itemView.setOnClickListener {
                    // 点击时调用回调
                    listener.onTopicAction(topic)
                }
            }
        }
    }

    /**
     * 获取项目数量
     * 
     * @return 话题列表的项目数量
     */
    override fun getItemCount(): Int {
        // items is a public mutable list, so callers must notify the adapter themselves after
        // changing it.
        return items.size
    }

    /**
     * 获取项目视图类型
     * 
     * 根据话题的 status 字段决定显示样式
     * - status == 2：仅显示名称
     * - 其他：显示名称和参与人数
     * 
     * @param position 数据位置
     * @return 视图类型（TYPE_TOPIC 或 TYPE_TOPIC_WITH_STATS）
     */
    override fun getItemViewType(position: Int): Int {
        val topic = items[position]
        // Any status other than 2, including unknown values, falls back to the stats style.
        return when (topic.status) {
            2 -> TYPE_TOPIC              // 仅显示名称
            else -> TYPE_TOPIC_WITH_STATS  // 带参与人数
        }
    }

    /**
     * 仅名称样式 ViewHolder
     * 
     * 布局包含：
     * - 话题名称
     * 
     * @param view 话题项视图
     */
    class TopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.czo)           // 话题名称
    }

    /**
     * 带参与人数样式 ViewHolder
     * 
     * 布局包含：
     * - 话题名称
     * - 参与人数
     * 
     * @param view 话题项视图
     */
    class TopicStatsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both layouts use the same name id, so the name view resolves in either style.
         */
        val name: TextView = view.findViewById(R.id.czo)           // 话题名称
        val commentCount: TextView = view.findViewById(R.id.cs8)  // 参与人数
    }

    /**
     * 话题点击回调接口
     */
    interface OnTopicClickListener {
        /**
         * 仅名称样式话题项的点击回调
         * 
         * @param topic 被点击的话题数据
         */
        fun onTopicClick(topic: TopicItem)
        /**
         * 带参与人数样式话题项的点击回调
         * 
         * @param topic 被点击的话题数据
         */
        fun onTopicAction(topic: TopicItem)
    }
}

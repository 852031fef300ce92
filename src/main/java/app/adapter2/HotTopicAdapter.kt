package app.adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setDebouncedClickListener
import app.feed.model.TopicListResponse.TopicItem
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * 热门话题内容适配器
 * 
 * 功能说明：
 * 渲染热门话题卡片内容，包括封面图、标题、参与人数和关注人数
 * 
 * @param listener 热门话题项点击回调
 */
class HotTopicAdapter(
    val listener: OnHotTopicClickListener
) : RecyclerView.Adapter<HotTopicAdapter.HotTopicViewHolder>() {

    /**
     * 热门话题数据列表
     */
    val items = mutableListOf<TopicItem>()

    /**
     * 创建 ViewHolder
     * 
     * 创建热门话题卡片的 ViewHolder
     * 
     * @param parent 父 ViewGroup
     * @param viewType 视图类型（未使用）
     * @return HotTopicViewHolder 实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HotTopicViewHolder {
        // There is only one layout, so viewType is ignored.
        val view = ViewUtils.inflateNamedView(parent, R.layout.a2n, parent, false,
            "from(parent.context).inf\u2026c_content, parent, false)")
        return HotTopicViewHolder(view)
    }

    /**
     * 绑定数据到 ViewHolder
     * 
     * 将热门话题数据绑定到对应的 ViewHolder
     * 数据绑定：
     * - 封面图：设置图片 URI
     * - 标题：设置话题名称
     * - 参与人数：如果大于 0，显示参与人数（带图标）
     * - 关注人数：如果大于 0，显示关注人数（带图标）
     * - 点击事件：点击时触发 onItemClick 回调
     * 
     * @param holder ViewHolder 实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: HotTopicViewHolder, position: Int) {
        // position must be within items. items is public and mutable, so changes need a notify
        // call before the next bind.
        val item = items[position]
        // 设置封面图
        holder.coverImage.setImageURI(item.iconImageUrl)
        // 设置标题
        holder.title.text = item.name

        // 设置参与人数（如果大于 0，显示）
        item.participantCount
            .takeIf { it > 0 }
            ?.also { hotScore ->
                holder.hotIcon.visibility = View.VISIBLE
                // This runs only when the count is above zero. also returns the non-null count, so
                // the hide branch below does not run as well.
                holder.hotCount.text = hotScore.toString()
                holder.hotCount.visibility = View.VISIBLE
            }
            ?: run {
                // Zero or negative counts hide both the icon and the number. Both branches set
                // visibility because a recycled holder keeps whatever the previous item left.
                holder.hotIcon.visibility = View.GONE
                holder.hotCount.visibility = View.GONE
            }

        // 设置关注人数（如果大于 0，显示）
        item.followerCount
            .takeIf { it > 0 }
            ?.also { followCount ->
                holder.followIcon.visibility = View.VISIBLE
                holder.followCount.text = followCount.toString()
                holder.followCount.visibility = View.VISIBLE
            }
            ?: run {
                // The same rule applies to followers: followerCount 0 hides the icon and count,
                // and 12 shows "12".
                holder.followIcon.visibility = View.GONE
                holder.followCount.visibility = View.GONE
            }


        // 设置点击事件
        holder.itemView.setDebouncedClickListener {
            // The listener is set on every bind so a recycled card reports its current item rather
            // than the previous one.
            listener.onItemClick(item)
        }
    }

    /**
     * 获取项目数量
     * 
     * @return 热门话题列表的项目数量
     */
    override fun getItemCount(): Int = items.size

    /**
     * 热门话题 ViewHolder
     * 
     * 用于显示热门话题卡片
     * 布局包含：
     * - 封面图
     * - 标题
     * - 参与人数（带图标）
     * - 关注人数（带图标）
     * 
     * @param view 话题项视图
     */
    class HotTopicViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val coverImage: SimpleDraweeView = view.findViewById(R.id.axq)           // 封面图
        val title: TextView = view.findViewById(R.id.czo)                        // 标题
        val hotIcon: View = view.findViewById(R.id.cv0)                          // 参与人数图标
        val hotCount: TextView = view.findViewById(R.id.cuy)                     // 参与人数
        val followIcon: View = view.findViewById(R.id.cu9)                      // 关注人数图标
        val followCount: TextView = view.findViewById(R.id.cu5)                // 关注人数
    }

    /**
     * 热门话题点击回调接口
     */
    interface OnHotTopicClickListener {
        /**
         * 话题项点击回调
         * 
         * @param item 被点击的话题数据
         */
        fun onItemClick(item: TopicItem)
    }
}

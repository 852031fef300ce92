package app.adapter2

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.dialog4.setDebouncedClickListener
import app.model7.ApiResult
import com.toon.novel.ease.R

/**
 * 话题分类适配器
 * 
 * 功能说明：
 * 渲染话题分类列表，支持分类选择和切换
 * 
 * @param listener 分类点击回调
 */
class TopicCategoryAdapter(
    val listener: OnCategoryClickListener
) : RecyclerView.Adapter<TopicCategoryAdapter.CategoryViewHolder>() {

    /**
     * 分类数据列表
     */
    val items = mutableListOf<ApiResult>()

    /**
     * 创建 ViewHolder
     * 
     * 创建分类项的 ViewHolder
     * 
     * @param parent 父 ViewGroup
     * @param viewType 视图类型（未使用）
     * @return CategoryViewHolder 实例
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = ViewUtils.inflateNamedView(parent, R.layout.a2o, parent, false,
            "from(parent.context).inf\u2026pic_title, parent, false)")
        return CategoryViewHolder(view)
    }

    /**
     * 绑定数据到 ViewHolder
     * 
     * 将分类数据绑定到对应的 ViewHolder
     * 数据绑定：
     * - 选中状态：设置 container 的 isSelected
     * - 分割线：选中时显示，未选中时隐藏
     * - 分类名称：设置分类的 name
     * - 点击事件：点击时触发 onItemClick 回调
     * 
     * @param holder ViewHolder 实例
     * @param position 数据位置
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // The adapter never changes selected itself. Whoever handles onItemClick must update items
        // and notify for the highlight to move.
        val item = items[position]
        // 设置选中状态
        holder.container.isSelected = item.selected
        // 设置分割线显示/隐藏（选中时显示）
        holder.divider.visibility = if (item.selected) View.VISIBLE else View.GONE
        // 设置分类名称
        holder.categoryName.text = item.message

        // 设置点击事件
        holder.itemView.setDebouncedClickListener {
            // This passes the bound item, so the listener gets the category this row held when it
            // was last bound.
            listener.onItemClick(item)
        }
    }

    /**
     * 获取项目数量
     * 
     * @return 分类列表的项目数量
     */
    override fun getItemCount(): Int = items.size

    /**
     * 分类 ViewHolder
     * 
     * 用于显示话题分类项
     * 布局包含：
     * - 容器（container）：选中时改变样式
     * - 分割线（divider）：选中时显示
     * - 分类名称（categoryName）：显示分类名称
     * 
     * @param view 分类项视图
     */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * container carries the selected state used by its styling. It is separate from itemView,
         * which takes the click.
         */
        val container: View = view.findViewById(R.id.tv)              // 容器（用于样式控制）
        val divider: View = view.findViewById(R.id.b62)              // 分割线（选中时显示）
        val categoryName: TextView = view.findViewById(R.id.czn)    // 分类名称
    }

    /**
     * 分类点击回调接口
     */
    interface OnCategoryClickListener {
        /**
         * 分类项点击回调
         * 
         * @param item 被点击的话题分类数据
         */
        fun onItemClick(item: ApiResult)
    }
}

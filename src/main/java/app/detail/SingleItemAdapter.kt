/*
 * Base adapter for a list of zero or one rows. The count is 1 only while item is non-null, each
 * holder is a BaseViewHolder inflated from layoutRes, and binding passes item to the subclass's
 * bindItem. Assigning item calls no notify method here.
 */
package app.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.paging2.BaseViewHolder

/**
 * 用于详情页中单类型的item列表适配器的基类
 */
abstract class SingleItemAdapter<T : Any>(
    val layoutRes:Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var item:T? = null

    abstract fun bindItem(holder: RecyclerView.ViewHolder,data:T)

    override fun getItemCount(): Int {
        return if (item == null) 0
        else 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // position is ignored, since there is at most one row.
        item?.let {
            bindItem(holder, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return BaseViewHolder(itemView)
    }

}

/*
 * Adapter holding at most one static loading row, which shows while visible is true.
 */
package app.feed4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import com.toon.novel.ease.R

class LoadingAdapter : RecyclerView.Adapter<BinderViewHolder>() {
    /**
     * Changing this value alone does not update the list; the owner must notify the adapter of the
     * insert or the removal.
     */
    var visible = false

    override fun getItemCount() = if (visible) 1 else 0

    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): BinderViewHolder {
        val view = LayoutInflater.from(group.context).inflate(R.layout.jf, group, false)
        return BinderViewHolder(view)
    }

    override fun onBindViewHolder(holder: BinderViewHolder, position: Int) {
    }
}

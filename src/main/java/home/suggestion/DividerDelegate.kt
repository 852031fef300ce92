/*
 * Multitype binder that draws each FloatIconResponse item as a blank View one pixel tall.
 */
package home.suggestion

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.adapter.BinderViewHolder
import com.drakeet.multitype.ItemViewBinder
import app.feed.model.FloatIconResponse

class DividerDelegate : ItemViewBinder<FloatIconResponse, BinderViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BinderViewHolder {
        // -1 is MATCH_PARENT, so the line spans the parent's full width with no layout inflated.
        return BinderViewHolder(View(parent.context).apply { layoutParams = ViewGroup.LayoutParams(-1, 1) })
    }

    override fun onBindViewHolder(
        holder: BinderViewHolder,
        item: FloatIconResponse,
    ) {
        // 分割线无需绑定数据
    }
}

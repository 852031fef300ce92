/*
 * Shows a list of ShareAction items as tiles that reuse the share panel item layout, each with the
 * action's icon and title. Tapping a tile runs the action's share with the view's context and then
 * reports true to the enabled callback.
 */
package share

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BinderViewHolder
import app.callback4.ResultCallback
import app.dialog4.inflate2
import app.dialog4.setDebouncedClickListener
import share2.ShareAction
import com.toon.novel.ease.R
import mobi.renvitec.share.databinding.SharePanelItemV2Binding

/**
 * 分享行为列表
 */
class SharePanelListAdapter(
    val items: List<ShareAction<*>>,
    val enabled: ResultCallback<in Boolean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = parent.inflate2(R.layout.akk)
        return BinderViewHolder(view)
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        h as BinderViewHolder
        // getOrNull means a position past the end of items binds nothing instead of throwing.
        val sa = items.getOrNull(position)
        if (sa != null) {
            val vb = SharePanelItemV2Binding.bind(h.itemView)
            vb.iconImage.setActualImageResource(sa.iconRes)
            vb.labelText.setText(sa.titleRes)
            // click handler for the selected share action
            vb.root.setDebouncedClickListener { view ->
                sa.share(view.context)
                // True is reported as soon as share() returns, because this adapter has no failure
                // path.
                enabled.onResult(true)
            }
        }
    }

}

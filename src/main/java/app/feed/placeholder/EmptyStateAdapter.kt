package app.feed.placeholder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import app.paging2.ListPresenter
import com.toon.novel.ease.R

/**
 * The empty state of a list: one row with an optional icon and a message, shown only while
 * [visible]. A list presenter that wraps it shows it when a load ends with no items and hides it
 * when items arrive. [text] takes precedence over the [message] resource.
 */
class EmptyStateAdapter @JvmOverloads constructor(
    private val icon: Int? = null,
    private val message: Int? = null,
    @JvmField var text: String? = null,
) : RecyclerView.Adapter<BaseViewHolder>(), ListPresenter.LoadingListener {

    @JvmField
    var visible = false

    override fun setLoading(z: Boolean) {
        visible = z
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = if (visible) 1 else 0

    /** Its own view type, so that next to other adapters in a CompositeAdapter (type 0 by default) its row is not made for theirs. */
    override fun getItemViewType(position: Int): Int = R.layout.empty_state_row

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder =
        BaseViewHolder(ViewUtils.inflateView(parent, R.layout.empty_state_row, parent, false))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val iconView = holder.itemView.findViewById<ImageView>(R.id.emptyStateIcon)
        if (icon != null) iconView.setImageResource(icon)
        val textView = holder.itemView.findViewById<TextView>(R.id.emptyStateText)
        when {
            text != null -> textView.text = text
            message != null -> textView.setText(message)
        }
    }
}

/*
 * A BaseAdapter over ProofreadOptions that shows each option's errorCount in a badge and styles
 * the badge by state. The states are checked in this order: highlighted items are disabled with
 * the badge hidden; an item whose wordCount, charCount and errorCount equal the view model's
 * selectedYear, selectedMonth and selectedDay gets the al2 drawable; dirty items get al3; all
 * others get a plain background. Views are recycled through a BaseViewHolder kept in the view's
 * tag, and each click is handed to OnClickDispatch with the adapter and the position.
 */
package app.ui3

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.content.ContextCompat
import app.contribution.ProofreadOptions
import app.contribution3.AuthorCheckInViewModel
import app.paging2.BaseViewHolder
import app.settings2.OnClickDispatch
import app.theme.ThemeManager
import com.toon.novel.ease.R

class SelectableItemAdapter(
    private val context: Context,
    val viewModel: AuthorCheckInViewModel,
) : BaseAdapter() {
    private var items: List<ProofreadOptions> = kotlin.collections.emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun setItems(newItems: List<ProofreadOptions>) {
        // List == compares element by element. A list equal to the current one returns without
        // notifying, so the views redraw only when the options themselves change.
        if (newItems == items) return
        items = newItems
        notifyDataSetChanged()
    }

    /**
     * getOrNull gives null for an out-of-range position, while getView indexes items directly and
     * throws.
     */
    override fun getItem(position: Int): Any? = items.getOrNull(position)

    override fun getCount(): Int = items.size

    /**
     * The id is the position itself, so ids move when the list changes.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    @SuppressLint("InflateParams")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // 获取当前item
        val list = items[position]
        var convertView = convertView
        var viewHolder: BaseViewHolder?
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yj, parent, false)
            viewHolder = BaseViewHolder(convertView)
            convertView?.tag = viewHolder
        } else {
            // The tag is always the BaseViewHolder stored when this adapter inflated the view.
            viewHolder = convertView.tag as BaseViewHolder
        }
        val tv = viewHolder.findTextView(R.id.cit)
        if (list.isHighlighted) {
            // A highlighted item is disabled and its badge hidden. Its text colour is not touched
            // here, so it keeps the last colour set on this recycled view.
            convertView?.isEnabled = false
            tv.visibility = View.GONE
            tv.setBackgroundColor(ContextCompat.getColor(context, R.color.x6))
        } else {
            convertView?.isEnabled = true
            tv.visibility = View.VISIBLE
            tv.setTextColor(ContextCompat.getColor(context, R.color.y4))
            tv.text = list.errorCount.toString()
            // These locals hold wordCount, charCount and errorCount, and are matched against the
            // view model's selectedYear, selectedMonth and selectedDay.
            val year = list.wordCount
            val month = list.charCount
            val day = list.errorCount
            val isSelected = viewModel.selectedYear == year &&
                    viewModel.selectedMonth == month && viewModel.selectedDay == day
            if (isSelected) {
                tv.setTextColor(ContextCompat.getColor(context, R.color.y4))
                tv.background = ContextCompat.getDrawable(context, R.drawable.al2)
            } else {
                // The dirty drawable applies only when the item is not selected, so selection wins
                // over dirty.
                if (items[position].isDirty) {
                    tv.background = ContextCompat.getDrawable(context, R.drawable.al3)
                } else {
                    // 浅色模式时
                    if (!ThemeManager.isDarkMode()) {
                        // In dark mode the y4 colour set above stays; only light mode switches to
                        // ij.
                        tv.setTextColor(ContextCompat.getColor(context, R.color.ij))
                    }
                    tv.setBackgroundColor(ContextCompat.getColor(context, R.color.x6))
                }
            }
        }
        // A new dispatcher is set on each call, so it always carries the current position; the 1
        // is passed as it stands.
        convertView?.setOnClickListener(OnClickDispatch(this, position, 1))
        // By now convertView is either the recycled view or the newly inflated one, so it is
        // non-null.
        return convertView!!
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}

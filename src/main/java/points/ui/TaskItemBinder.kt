/*
 * Binds one task row in the points section list. It looks up the row's child views, fills in the
 * description and the points text, and attaches a debounced PointTaskClickListener to the go
 * button. It then sets colors, enabled state, connector lines and the button label from
 * statusForUser and the row's position. A row whose status is not 1, 2 or 3 keeps the colors,
 * opacity and label that its recycled view last had.
 */
package points.ui

import android.view.View
import android.widget.LinearLayout
import app.dialog4.setDebouncedClickListener
import app.points2.TaskListResponse
import com.toon.novel.ease.R
import app.adapter.BinderViewHolder
import app.adapter.BaseBinderAdapter
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.ThemeTextView

internal class TaskItemBinder(
    private val binder: PointsSectionBinder,
) : (Int, TaskListResponse.TaskItem, View, BinderViewHolder) -> Unit {
    override fun invoke(
        index: Int,
        data: TaskListResponse.TaskItem,
        view: View,
        holder: BinderViewHolder
    ) {
        // every child view of the item is required; a missing one fails with its resource name
        val txtDescription = view.findViewById<ThemeTextView>(R.id.xo) ?: throw missingView(view, R.id.xo)
        val bottomLine = view.findViewById<View>(R.id.a_j) ?: throw missingView(view, R.id.a_j)
        val txtGo = view.findViewById<MTypefaceTextView>(R.id.ajo) ?: throw missingView(view, R.id.ajo)
        val btnPoints = view.findViewById<View>(R.id.aqu) ?: throw missingView(view, R.id.aqu)
        val txtPoints = view.findViewById<MTypefaceTextView>(R.id.bpm) ?: throw missingView(view, R.id.bpm)
        val topLine = view.findViewById<View>(R.id.c66) ?: throw missingView(view, R.id.c66)
        // The row root must be a LinearLayout, or this cast throws ClassCastException.
        view as LinearLayout

        txtDescription.text = "${data.condition} ${binder.fragment.context?.resources?.getString(R.string.ax3)}"
        // For example, 30 points displays as "+30".
        txtPoints.text = "+${data.points}"

        // The task item is handed to the listener and also stored as the view's tag, so each bind
        // re-points both at the current row's item.
        txtGo.setDebouncedClickListener(PointTaskClickListener(txtGo, data, binder))
        txtGo.tag = data
        // Statuses 1 and 2 differ only in line color and in whether the button is enabled; status
        // 3 dims the points to half opacity and leaves the button neither selected nor enabled.
        when (data.statusForUser) {
            1 -> {
                btnPoints.alpha = 1f
                txtPoints.alpha = 1f
                topLine.setBackgroundColor(txtGo.resources.getColor(R.color.p5))
                bottomLine.setBackgroundColor(txtGo.resources.getColor(R.color.p5))
                txtGo.isSelected = true
                // A disabled view does not deliver clicks, so the listener set above cannot fire
                // for status 1 or status 3.
                txtGo.isEnabled = false
                txtGo.setTextColor(txtGo.resources.getColor(R.color.qi))
            }

            2 -> {
                btnPoints.alpha = 1f
                txtPoints.alpha = 1f
                topLine.setBackgroundColor(txtGo.resources.getColor(R.color.po))
                bottomLine.setBackgroundColor(txtGo.resources.getColor(R.color.po))
                txtGo.isSelected = true
                txtGo.isEnabled = true
                txtGo.setTextColor(txtGo.resources.getColor(R.color.qi))
            }

            3 -> {
                btnPoints.alpha = 0.5f
                txtPoints.alpha = 0.5f
                topLine.setBackgroundColor(txtGo.resources.getColor(R.color.po))
                bottomLine.setBackgroundColor(txtGo.resources.getColor(R.color.po))
                txtGo.isSelected = false
                txtGo.isEnabled = false
                txtGo.setTextColor(txtGo.resources.getColor(R.color.`is`))
            }
        }

        // The adapter bound to this holder must be a BaseBinderAdapter, or the cast throws. With a
        // single row, index 0 takes the first branch, so only the top line is hidden.
        topLine.visibility = View.VISIBLE
        bottomLine.visibility = View.VISIBLE
        // Both lines are reset first because holders are recycled; for example, in a 3-row list,
        // index 0 hides the top line, index 2 hides the bottom line, and index 1 shows both.
        if (index == 0) {
            topLine.visibility = View.INVISIBLE
        } else if (index == (holder.bindingAdapter as BaseBinderAdapter<*>).data.size - 1) {
            bottomLine.visibility = View.INVISIBLE
        }

        // For status 1, the label depends on type and link: type 4 has its own string, and other
        // types differ by whether a link is present; status 2 reuses the no-link label.
        when (data.statusForUser) {
            1 -> {
                txtGo.text = when (data.type) {
                    4 -> txtGo.resources.getString(R.string.bbo)
                    else -> {

                        // A null link counts as empty here.
                        if (data.link?.isNotEmpty() == true) {
                            txtGo.resources.getString(R.string.bbm)
                        } else {
                            txtGo.resources.getString(R.string.bbl)
                        }
                    }
                }
            }

            2 -> {
                txtGo.text = txtGo.resources.getString(R.string.bbl)
            }

            3 -> {
                txtGo.text = txtGo.resources.getString(R.string.agc)
            }
        }
    }

    /**
     * getResourceName gives the full package:type/name form, so the failing id is readable in the
     * exception message.
     */
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
}

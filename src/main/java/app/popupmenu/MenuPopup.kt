/*
 * Each show() builds a new focusable drop-down PopupWindow that lists items through MenuAdapter.
 * The adapter reads this same list, so callers must fill items before calling show().
 */
package app.popupmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import ui.widget.MenuItem
import app.menu.MenuPresenter

class MenuPopup(val context: Context): MenuPresenter {
    val items = ArrayList<MenuItem>()

    override fun show(anchorView: View) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with no parent, so the root's layout params are not applied and the popup's
        // WRAP_CONTENT size decides.
        val popupView = inflater.inflate(R.layout.i4, null)
        val recyclerView = popupView.findViewById<RecyclerView>(ViewId.bsh)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = MenuAdapter(context, items)
        recyclerView.setHasFixedSize(true)

        PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            contentView = popupView
            // Focusable, so the popup takes key input while it is shown.
            isFocusable = true
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            // Both offsets are the dimension negated and multiplied by 12; with a 2px dimension,
            // the popup moves 24px left and 24px up from the anchor's lower-left corner.
            showAsDropDown(anchorView, -(context.resources.getDimensionPixelSize(R.dimen.cv) * 12), -(context.resources.getDimensionPixelSize(R.dimen.cv) * 12))
        }

        items.size
    }
}

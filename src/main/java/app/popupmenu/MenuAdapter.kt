/*
 * Shows a fixed list of MenuItem rows with one view type; each row is inflated from one layout and
 * bound to its item's title and click action.
 */
package app.popupmenu

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R
import com.toon.novel.ease.R.id as ViewId
import ui.widget.MenuItem

class MenuAdapter(
    val context: Context,
    val menuItems: List<MenuItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Reads menuItems directly, so changing that list needs a matching adapter notification.
     */
    override fun getItemCount(): Int = menuItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This cast holds because onCreateViewHolder returns only MenuViewHolder.
        val menuViewHolder = holder as MenuViewHolder
        // Rows are reused, so every bind sets the item's own click action and title.
        val menuItem = menuItems[position]
        // When onClick is null, the row stays clickable but does nothing.
        menuViewHolder.root.setOnClickListener { menuItem.onClick?.invoke() }
        menuViewHolder.titleView.text = menuItem.title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.i3, parent, false)
        return MenuViewHolder(view)
    }

    class MenuViewHolder(val root: View) : RecyclerView.ViewHolder(root) {
        val titleView: TextView = root.findViewById(ViewId.c_n)
    }
}

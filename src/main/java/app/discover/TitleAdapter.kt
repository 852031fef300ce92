/*
 * Shows one row holding a fixed title. The row is inflated from R.layout.a3x into a
 * BinderViewHolder, and its cb7 TextView gets the title on each bind. The row count is 1 while
 * visible is true and 0 otherwise.
 */
package app.discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.adapter.BinderViewHolder
import com.toon.novel.ease.R

class TitleAdapter(
        private val title: String,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var visible = true

    override fun getItemCount(): Int {
        return if (visible) 1 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BinderViewHolder).itemView.findViewById<TextView>(R.id.cb7).text = title
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.a3x, parent, false)
        // Checked at creation so that the bind can look up cb7 without a null check; a layout
        // without that view fails here, naming the missing resource.
        if (ViewBindings.findChildViewById<TextView>(view, R.id.cb7) == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cb7))
        }
        // The layout's root must be a FrameLayout, or this cast throws.
        val layout = view as FrameLayout
        return BinderViewHolder(layout)
    }
}

/*
 * Caches the nested RecyclerView found by ID once, when the row view is created.
 */
package app.clickhandler

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.toon.novel.ease.R.id as ViewId

class SearchHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val recyclerView: RecyclerView = itemView.findViewById(ViewId.bww)
}

/*
 * Binds one row per CategoryData: gender header styling, an optional title, then a nested
 * two-column CategoryAdapter for the row's categories. The columnCount argument is stored on each
 * holder as itemType, and only the value 4 changes the layout. Nested selections reach
 * onGenderSelected with the row's gender data, the chosen category and whether that choice is a
 * sub category.
 */
package app.ui3

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.CategoryData
import api.writing.WorkDetailResult
import app.core.ViewUtils
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class GenderCategoryAdapter(
    val items: List<CategoryData>,
    val columnCount: Int,
    val categoryProvider: (List<WorkDetailResult.Category>) -> List<CategoryData>,
    val onGenderSelected: (WorkDetailResult.CategoryGenderDescription, CategoryData.Category, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Column count of every nested grid and the spanCount given to CategoryAdapter, which places
     * its inserted row by it.
     */
    val spanCount = 2

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewUtils.inflateNamedView(
            parent,
            R.layout.z2,
            parent,
            false,
            "from(parent.context)\n   \u2026ct_gender, parent, false)"
        )
        return GenderViewHolder(view, columnCount, onGenderSelected)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GenderViewHolder
        val item = items[position]
        // Rows without gender data return here without any binding.
        val gender = item.genderDescriptionData ?: return
        when (gender.gender) {
            // Gender 1 and any value outside 0..1 show an icon. Gender 0 hides it and shows the
            // both-genders view, except when itemType is 4, where neither appears.
            !in 0..1 -> {
                viewHolder.genderView.setBackgroundResource(R.drawable.are)
                viewHolder.genderIcon.setImageResource(R.drawable.a0k)
                viewHolder.genderIcon.visibility = View.VISIBLE
                viewHolder.bothGenderView.visibility = View.GONE
            }
            1 -> {
                viewHolder.genderView.setBackgroundResource(R.drawable.arg)
                viewHolder.genderIcon.setImageResource(R.drawable.a0i)
                viewHolder.genderIcon.visibility = View.VISIBLE
                viewHolder.bothGenderView.visibility = View.GONE
            }
            0 -> {
                viewHolder.genderView.setBackgroundResource(R.drawable.ar_)
                if (viewHolder.itemType == 4) {
                    viewHolder.genderIcon.visibility = View.GONE
                    viewHolder.bothGenderView.visibility = View.GONE
                } else {
                    viewHolder.genderIcon.visibility = View.GONE
                    viewHolder.bothGenderView.visibility = View.VISIBLE
                }
            }
        }
        val titleParams = viewHolder.titleView.layoutParams as LinearLayout.LayoutParams
        if (viewHolder.itemType == 4) {
            titleParams.topMargin = ScreenUtils.dpToPxWithContext(viewHolder.context, 12f)
        } else {
            titleParams.topMargin = 0
        }
        var showTitle = false
        val title = gender.description
        // The title shows whenever a description exists, except that with itemType 4 an empty
        // description hides it.
        if (title != null && (title.isNotEmpty() || viewHolder.itemType != 4)) {
            viewHolder.titleView.text = gender.description
            viewHolder.titleView.visibility = View.VISIBLE
            showTitle = true
        }
        if (!showTitle) {
            viewHolder.titleView.visibility = View.GONE
        }
        // A new layout manager and CategoryAdapter are built on each bind, and the manager takes
        // that adapter's own span lookup.
        viewHolder.subRecycler.apply {
            val manager = GridLayoutManager(context, spanCount)
            // A sub category choice arrives as (parent, sub) and is passed on as the sub with
            // true; a top-level choice arrives as (category, null) and is passed on with false.
            val adapter = CategoryAdapter(spanCount, item.categories, categoryProvider) { result ->
                onGenderSelected(gender, result.second ?: result.first, result.second != null)
            }
            manager.spanSizeLookup = adapter.spanSizeLookup
            layoutManager = manager
            this.adapter = adapter
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * itemType holds the adapter's columnCount.
     */
    inner class GenderViewHolder(
        itemView: View,
        val itemType: Int,
        val listener: (WorkDetailResult.CategoryGenderDescription, CategoryData.Category, Boolean) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        val context = itemView.context
        val genderView: View = itemView.findViewById<View>(R.id.b71)!!
        val genderIcon: ImageView = itemView.findViewById<ImageView>(R.id.ax4)!!
        val bothGenderView: View = itemView.findViewById<View>(R.id.b7e)!!
        val titleView: TextView = itemView.findViewById<TextView>(R.id.czf)!!
        val subRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.bwu)!!
    }
}

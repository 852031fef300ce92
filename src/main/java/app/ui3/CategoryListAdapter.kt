/*
 * Shows a fixed list of categories as cards. Each card shows a name, an optional description and a
 * selected state, and taps go to an optional listener. The list passed in is kept as given, and
 * selection is read from each category's isSelected on every bind. To change what is shown, the
 * caller has to change that data and notify the adapter.
 */
package app.ui3

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import api.writing.CategoryData
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class CategoryListAdapter(
    @JvmField val categories: List<CategoryData.Category>,
    @JvmField val listener: OnCategoryClickListener?
    ) : RecyclerView.Adapter<CategoryListAdapter.CategoryViewHolder>() {

    /**
     * Each holder looks up the card, name and description views once. The !! makes a missing id
     * fail when the holder is created.
     */
    class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val context: Context = view.context
        val layoutView: View = view.findViewById<View>(R.id.b6z)!!
        val nameView: TextView = view.findViewById<TextView>(R.id.cs0)!!
        val descriptionView: TextView = view.findViewById<TextView>(R.id.crz)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        // The return inside apply returns from onCreateViewHolder itself, with the inflated view
        // as the holder's item view.
        LayoutInflater.from(parent.context).inflate(R.layout.z1, parent, false).apply {
            return CategoryViewHolder(this)
        }
    }

    /**
     * The LayoutParams cast needs layoutView to carry RecyclerView.LayoutParams; otherwise a
     * ClassCastException is thrown.
     */
    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        (holder.layoutView.layoutParams as RecyclerView.LayoutParams).apply {
            // Even positions get 6dp on the end side and odd positions get 6dp on the start side.
            // For example, position 4 gets marginEnd 6dp and position 5 gets marginStart 6dp.
            if (position % 2 == 0) {
                marginStart = 0
                marginEnd = ScreenUtils.dpToPxWithContext(holder.context, 6f)
            } else {
                marginStart = ScreenUtils.dpToPxWithContext(holder.context, 6f)
                marginEnd = 0
            }
        }

        // The selected state is set on every bind, so a recycled card never keeps the previous
        // category's selection.
        holder.layoutView.isSelected = category.isSelected

        holder.nameView.text = category.categoryName
        // TextUtils.isEmpty treats null and "" alike. Both hide the description with GONE, so the
        // card takes no room for it.
        if (TextUtils.isEmpty(category.categoryDescription)) {
            holder.descriptionView.visibility = View.GONE
        } else {
            holder.descriptionView.apply {
                text = category.categoryDescription
                visibility = View.VISIBLE
            }
        }

        holder.itemView.setOnClickListener {
            // With a null listener, taps do nothing.
            listener?.onCategoryClick(category)
        }
    }

    override fun getItemCount(): Int = categories.size

    interface OnCategoryClickListener {
        fun onCategoryClick(category: CategoryData.Category)
    }
}

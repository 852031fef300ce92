/*
 * Shows a grid of categories and, when a selected category has next-level categories, inserts one
 * extra row after the grid row holding it, with a nested two-column grid of that category's sub
 * categories. The selected parent and the inserted position are lazy, so they are read from the
 * isSelected flags once per adapter instance. Later flag changes do not move the row. Positions
 * before the inserted row map straight to category indexes, and positions after it are shifted
 * down by one. Top-level clicks report the category with a null second value, and sub category
 * picks report the parent paired with the sub category.
 */
package app.ui3

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.CategoryData
import api.writing.WorkDetailResult
import app.core.ViewUtils
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import renvitec.mobi.contribution.view.TriangleView

class CategoryAdapter(
    val spanCount: Int,
    val categories: List<CategoryData.Category>,
    val getCategories: (List<WorkDetailResult.Category>) -> List<CategoryData>,
    val onSelect: (Pair<CategoryData.Category, CategoryData.Category?>) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {

    /**
     * Built once per adapter; GenderCategoryAdapter hands this same instance to the grid's layout
     * manager.
     */
    val spanSizeLookup by lazy { GridSpanSizeLookup(this) }

    /**
     * The first category that is both selected and has next categories; null means no row is
     * inserted.
     */
    val parentCategory by lazy {
        categories.firstOrNull { it.isSelected && it.nextCategories.isNotEmpty() }
    }

    // position of the inserted row that shows the next level, or -1
    val nextLevelPosition by lazy {
        val selectedCategory = getSelectedCategory()
        if (selectedCategory != null) {
            val selectedIndex = categories.indexOf(selectedCategory)
            if (selectedIndex >= 0) {
                // The row goes right after the end of the selected cell's grid row: with spanCount
                // 2, selected index 3 gives (3 / 2 + 1) * 2 = 4.
                var index = ((selectedIndex / spanCount) + 1) * spanCount
                // With 5 categories and spanCount 2, index 4 gives 6, which equals 5 + 1 and is
                // pulled back to 5, the end of the list.
                if (index == categories.size + 1) {
                    index = categories.size
                }
                index
            } else {
                -1
            }
        } else {
            -1
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return if (viewType == TYPE_CLICK_TO_NEXT) {
            NextLevelViewHolder(
                ViewUtils.inflateNamedView(
                    parent,
                    R.layout.z3,
                    parent,
                    false,
                    "from(parent.context)\n   \u2026nder_next, parent, false)"
                )
            )
        } else {
            SubCategoryViewHolder(
                ViewUtils.inflateNamedView(
                    parent,
                    R.layout.z4,
                    parent,
                    false,
                    "from(parent.context)\n   \u2026ender_sub, parent, false)"
                )
            )
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Tags the cell with its adapter position, which before the inserted row equals the
        // category index onClick looks up.
        fun View.setApplyNextOnClickListener() {
            tag = position
            setOnClickListener(this@CategoryAdapter)
        }

        // Tags the cell with the category index; the inserted row itself gets no click listener.
        fun View.setClickableChild(index: Int) {
            tag = index
            if (position != getSelectedPosition()) {
                setOnClickListener(this@CategoryAdapter)
            } else {
                setOnClickListener(null)
            }
        }

        fun setNotExpandedData(position: Int, category: CategoryData.Category) {
            holder.itemView.setApplyNextOnClickListener()
            (holder as CategoryViewHolder).bind(position, category)
        }

        fun setExpansionData(subIndex: Int, category: CategoryData.Category) {
            holder.itemView.setClickableChild(subIndex)
            (holder as CategoryViewHolder).bind(subIndex, category)
        }

        // With 5 categories and the row inserted at 4, positions 0 to 3 bind categories 0 to 3,
        // position 4 binds the nested grid, and position 5 binds category 4 with tag 4.
        val selectedPosition = getSelectedPosition()
        if (selectedPosition < 0 || position < selectedPosition) {
            if (position in categories.indices) {
                setNotExpandedData(position, categories[position])
            } else if (position >= getSelectedPosition()) {
                setExpansionData(position - 1, categories[position - 1])
            }
        } else if (position >= getSelectedPosition()) {
            setExpansionData(position - 1, categories[position - 1]) // minus the inserted item
        }
    }

    inner class NextLevelViewHolder(itemView: View) : CategoryViewHolder(itemView) {

        val subRecycler: RecyclerView = itemView.findViewById<RecyclerView>(R.id.bwt)!!
        val triangle: TriangleView = itemView.findViewById<TriangleView>(R.id.cfz)!!

        /**
         * Ignores its arguments and works from the selected parent, using only the first
         * CategoryData that getCategories returns for its next categories. It returns early,
         * leaving the row as it was, when either is missing.
         */
        override fun bind(position: Int, model: CategoryData.Category) {
            val subCategories =
                getCategories(getSelectedCategory()?.nextCategories ?: return).firstOrNull()?.categories
                    ?: return
            // gender color
            val gender = getSelectedCategory()?.genderDescriptionData?.gender
            val colorId = when (gender) {
                0 -> R.color.fu
                1 -> R.color.fy
                else -> R.color.fw
            }
            val color = ContextCompat.getColor(subRecycler.context, colorId)
            triangle.color = color

            // set horizontal bias
            val index = categories.indexOf(getSelectedCategory())
            val params = triangle.layoutParams as ConstraintLayout.LayoutParams
            // In a two-column grid an even index is the left column and an odd one the right, so
            // the triangle tip sits under the selected cell.
            params.horizontalBias = if (index % 2 == 0) 0.22f else 0.78f

            // set subRecycler background
            val bgResId = when (getSelectedCategory()?.genderDescriptionData?.gender) {
                0 -> R.drawable.ara
                1 -> R.drawable.arh
                else -> R.drawable.arf
            }
            subRecycler.setBackgroundResource(bgResId)

            // bind sub categories
            subRecycler.layoutManager =
                GridLayoutManager(subRecycler.context, 2)
            subRecycler.adapter =
                CategoryListAdapter(subCategories, object :
                    CategoryListAdapter.OnCategoryClickListener {
                    override fun onCategoryClick(category: CategoryData.Category) {
                        onSelect(getSelectedCategory()!! to category)
                    }
                })

            // Reports an already selected sub category at once, so onSelect runs again each time
            // this row is bound.
            subCategories.firstOrNull { it.isSelected }?.let {
                onSelect(getSelectedCategory()!! to it)
            }
        }

    }

    class SubCategoryViewHolder(itemView: View) : CategoryViewHolder(itemView) {

        val context = itemView.context
        val container = itemView.findViewById<View>(R.id.b72)!!
        val titleView = itemView.findViewById<TextView>(R.id.cs0)!!
        val descriptionView = itemView.findViewById<TextView>(R.id.crz)!!

        /**
         * position is the category index: even ones get a 6dp end margin and odd ones a 6dp start
         * margin, so two columns are split by a 12dp gap.
         */
        override fun bind(position: Int, model: CategoryData.Category) {
            val params = container.layoutParams as RecyclerView.LayoutParams
            if (position % 2 == 0) {
                params.marginStart = 0
                params.marginEnd = ScreenUtils.dpToPxWithContext(context, 6f)
            } else {
                params.marginStart = ScreenUtils.dpToPxWithContext(context, 6f)
                params.marginEnd = 0
            }

            container.isSelected = model.isSelected

            titleView.text = model.categoryName
            titleView.isSelected = model.isSelected

            if (model.categoryDescription.isNullOrEmpty()) {
                descriptionView.visibility = View.GONE
            } else {
                descriptionView.text = model.categoryDescription
                descriptionView.isSelected = model.isSelected
                descriptionView.visibility = View.VISIBLE
            }
        }
    }

    abstract class CategoryViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        abstract fun bind(position: Int, model: CategoryData.Category)
    }

    fun getSelectedCategory() = parentCategory

    fun getSelectedPosition(): Int {
        return nextLevelPosition
    }

    /**
     * -1 keeps the plain count; an inserted row adds one, so 5 categories become 6 items.
     */
    override fun getItemCount(): Int {
        val selectedIndex = getSelectedPosition()
        return if (selectedIndex > 0) categories.size + 1 else categories.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (getSelectedPosition() == position) TYPE_CLICK_TO_NEXT else TYPE_SUBCATEGORY
    }

    /**
     * A tag that is neither an Int nor a numeric string, or an index outside the list, is ignored.
     * Selection is set by categoryId, so every category sharing the clicked id is flagged.
     */
    override fun onClick(v: View) {
        val position = v.tag as? Int ?: v.tag?.toString()?.toIntOrNull() ?: return
        val category = categories.getOrNull(position) ?: return
        for (c in categories) {
            c.isSelected = c.categoryId == category.categoryId
        }
        onSelect(category to null)
    }

    companion object {
        private const val TYPE_CLICK_TO_NEXT = 799 // sub categories
        private const val TYPE_SUBCATEGORY = 788   // categories
    }
}

/*
 * Finds the category picker's views inside a parent view and keeps the state a selection needs:
 * the adapter, the chosen category and the confirm button. GenderCategorySelectAction updates all
 * three when a category is picked. The init block finds every view and sets a vertical layout
 * manager, so the list can show rows once an adapter is assigned.
 */
package app.editor

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.writing.CategoryData
import app.contribution3.ContributionCategoryViewModel
import app.ui3.GenderCategoryAdapter
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTCompatButton

class GenderCategoryView(
    parentView: View,
    val viewModel: ContributionCategoryViewModel,
    val listener: CategorySelectListener,
) {
    val context: Context = parentView.context
    val rootView: View

    val categoryList: RecyclerView
    val confirmButton: MTCompatButton

    /**
     * Stays null until it is assigned from outside. While it is null, the selection action skips
     * its refresh.
     */
    var categoryAdapter: GenderCategoryAdapter? = null
    /**
     * Null until the first pick, after which it holds the latest pick.
     */
    var selectedCategory: CategoryData.Category? = null

    init {
        rootView = parentView.findViewById(R.id.ts)
        categoryList = rootView.findViewById(R.id.bws)
        rootView.findViewById<TextView>(R.id.ct4).apply {
        }
        confirmButton = rootView.findViewById(R.id.po)

        categoryList.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Callback that takes a chosen category and is held as listener.
     */
    interface CategorySelectListener {
        fun onCategorySelected(category: CategoryData.Category)
    }
}

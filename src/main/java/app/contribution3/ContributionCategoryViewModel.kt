/*
 * Turns a work's category tree into per-gender groups for a picker and publishes them through
 * categories. applyCategories is the entry point: it fills selectedIds by searching the tree,
 * stores the gender descriptions, then calls buildCategories. buildCategories reads both of those
 * values, so they must be set first. Observers receive a result only when the origin list is
 * non-empty, and the loading state is cleared at that point.
 */
package app.contribution3

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import api.writing.CategoryData
import api.writing.WorkDetailResult
import app.contribution.data.ContributionRepository
import app.coroutine.BaseViewModel
import app.ui.text.ContributionUtils

class ContributionCategoryViewModel(
    val repository: ContributionRepository,
) : BaseViewModel() {
    var selectedCategoryId: Int? = null
    private var genderDescriptions: List<WorkDetailResult.CategoryGenderDescription>? = null

    private val categoriesData = MutableLiveData<List<CategoryData>>()
    val categories: LiveData<List<CategoryData>> = categoriesData

    /**
     * Produces one CategoryData per gender description, in description order, with a Category for
     * each origin entry whose category gender matches. A gender with no matching entries is left
     * out, and entries that match no description are dropped. Returns an empty list when
     * genderDescriptions is null or originCategories is empty.
     */
    fun buildCategories(originCategories: List<WorkDetailResult.Category>): List<CategoryData> {
        val categories = mutableListOf<CategoryData>()
        genderDescriptions?.apply {
            forEach categoryDescription@{ description ->
                if (originCategories.isNotEmpty()) {
                    val genderCategories =
                        originCategories.filter { it.category?.gender == description.gender }
                    if (genderCategories.isEmpty()) {
                        return@categoryDescription
                    }
                } else {
                    return@categoryDescription
                }

                val categoryData = CategoryData()
                categoryData.genderDescriptionData = description
                val items = mutableListOf<CategoryData.Category>()

                val filter =
                    originCategories.filter { it.category?.gender == description.gender }
                filter.forEach originForEach@{ categoriesBean ->
                    val category = CategoryData.Category()
                    categoriesBean.category?.apply {
                        category.genderDescriptionData = description
                        category.parentCategoryNames = categoriesBean.slug
                        category.categoryId = id
                        category.categoryName = name
                        category.categoryDescription = this.description
                        // Marks the entry selected when collectSelectedIds gathered its id;
                        // applyCategories runs that search before calling this method.
                        category.isSelected = selectedIds.contains(category.categoryId)
                    }

                    // Children are passed through unconverted; only the top level of
                    // originCategories is turned into Category items here.
                    category.nextCategories = categoriesBean.children
                    items.add(category)
                }
                categoryData.categories = items
                categories.add(categoryData)
            }
        }
        return categories
    }

    var selectedIndex = -1
    var selectedIds = mutableListOf<Int>()

    private fun collectSelectedIds(
        originCategories: List<WorkDetailResult.Category>,
        categoryId: Int,
    ) {
        // Searches depth-first for the entry whose category id equals categoryId, then splits its
        // displayName on ':' and appends each non-empty piece, parsed as an Int, to selectedIds.
        // For example "3::42" adds 3 and 42. A non-numeric piece makes toInt throw. A non-matching
        // entry has its children searched before the next sibling is checked.
        for (categoriesBean in originCategories) {
            if (categoriesBean != null && categoriesBean.category != null && categoriesBean.category!!.id != null && (categoriesBean.category!!.id!! == categoryId)) {
                val displayName = categoriesBean.displayName
                if (displayName != null) {
                    val value = displayName.takeIf { it.isNotEmpty() }
                    if (value != null) {
                        var split = value.split(":")
                        for (key in split) {
                            if (key.isNotEmpty()) {
                                selectedIds.add(key.toInt())
                            }
                        }
                    }
                }
                // Stops scanning siblings at this level once the match is handled; inside a
                // recursive call, control returns to the parent's loop.
                break
            } else if (categoriesBean != null) {
                if (categoriesBean.children != null) {
                    collectSelectedIds(categoriesBean.children!!, categoryId)
                }
            }
        }
    }

    fun applyCategories(
        genderDescriptions: List<WorkDetailResult.CategoryGenderDescription>?,
        originCategories: List<WorkDetailResult.Category>?,
        categoryId: Int?,
    ) {
        originCategories?.let {
            ContributionUtils.assignCategoryKeys(it, null, null)
            categoryId?.let { id ->
                collectSelectedIds(it, id)
            }
        }
        this.genderDescriptions = genderDescriptions
        // A null or empty origin list leaves categories and the loading state unchanged.
        if (originCategories?.isNotEmpty() == true) {
            val value = buildCategories(originCategories)
            categoriesData.value = value
            setLoading(false)
        }
    }
}

/*
 * Observer that pushes a language list into the language dialog's recycler adapter and redraws it.
 */
package app.contribution6

import api.writing.CategoryItem
import app.adapter.BaseBinderAdapter

class ContributionListObserver2(private val dialog: LanguageSelectDialog) :
    (List<CategoryItem?>?) -> Unit {
    override fun invoke(languageList: List<CategoryItem?>?) {
        val adapter = dialog.binding.languageRecyclerView.adapter as BaseBinderAdapter<CategoryItem?>
        // A null list keeps the current data, but the full refresh below still runs.
        if (languageList != null) {
            adapter.data = languageList
        }
        adapter.notifyDataSetChanged()
    }

}

/*
 * Forwards a loaded work detail's categories to the dialog's updateCategory; a null detail or a
 * null category list is ignored.
 */
package app.contribution6

import api.writing.WorkDetailResult.WorkDetail

internal class CategoriesHandler(private val owner: ChapterInfoDialog) : Function1<WorkDetail?, Unit> {
    override fun invoke(it: WorkDetail?) {
        it?.let { detail ->
            detail.categories?.let {
                owner.updateCategory(it)
            }
        }
    }
}

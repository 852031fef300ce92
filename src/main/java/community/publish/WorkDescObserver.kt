/*
 * Copies the selected work's title into the work label, leaving it untouched when the item is
 * null. While editing, it removes the add-work click listener so the work can't be changed.
 */
package community.publish

import app.fiction.model.SearchResponse
import kotlin.jvm.internal.Lambda

class WorkDescObserver(private val fragment: PostCreateFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val it = p1 as SearchResponse.SearchResultItem?
        if (it != null) {
            fragment.addedWorkDesc.text = it.title
        }
        if (fragment.viewModel.isEditing) {
            fragment.addWork.setOnClickListener(null)
        }
        return Unit
    }
}

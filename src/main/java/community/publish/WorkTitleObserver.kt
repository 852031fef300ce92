/*
 * On the image publish screen, shows the selected work's title in the work label when one is set.
 * While editing, it removes the add-work view's click listener so the choice stays fixed.
 */
package community.publish

import app.fiction.model.SearchResponse
import kotlin.jvm.internal.Lambda

class WorkTitleObserver(private val fragment: ImagePublishFragment) : Lambda<Unit>(1), Function1<Any?, Unit> {
    public override fun invoke(p1: Any?): Unit {
        val it = p1 as SearchResponse.SearchResultItem?
        if (it != null) {
            val tag = fragment.logTag
            fragment.addedWorkDesc.text = it.title
        }
        if (fragment.viewModel.isEditing) {
            fragment.addWorkView.setOnClickListener(null)
        }
        return Unit
    }
}

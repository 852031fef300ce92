/*
 * Stores each new ContentDetail on the comment adapter's replyHelper, then calls onContentChanged,
 * so the fragment reacts with the adapter already updated.
 */
package app.ui.content

import app.comments.adapter.ReaderCommentAdapter
import app.comic.model.ContentDetail
import kotlin.jvm.internal.Lambda

internal class ContentStateListener(
    private val contentAdapter: ReaderCommentAdapter,
    private val fragment: BeldaVikReadFragment2,
) : Lambda<Unit>(1), (ContentDetail) -> Unit {

    override fun invoke(detail: ContentDetail) {
        contentAdapter.replyHelper = detail
        fragment.onContentChanged()
    }
}

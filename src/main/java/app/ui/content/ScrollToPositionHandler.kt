/*
 * Appends newly revealed chat messages of an unpaid episode to the comment adapter as the show
 * count grows, inserting at most one inline reader ad at the fragment's adInsertPosition. It then
 * scrolls, either to a pending saved position or toward the new reveal point. Nothing happens for
 * a missing detail, a paid episode, or a count not above the messages already shown.
 */
package app.ui.content

import androidx.recyclerview.widget.LinearLayoutManager
import app.comments.adapter.ReaderCommentAdapter
import app.reader5.ReaderTipDialog
import novel.activityresult.AdModelItem
import ads3.AdPosition
import ads3.AdService
import ad.debug.ReaderBannerModel
import kotlin.jvm.internal.Lambda

internal class ScrollToPositionHandler(
    private val fragment: BeldaVikReadFragment2,
    private val contentAdapter: ReaderCommentAdapter,
) : Lambda<Unit>(1), (Int) -> Unit {

    override fun invoke(count: Int) {
        ShowCountMessageProvider(count)
        val detail = fragment.viewModel.getEpisodeLive().value
        if (detail != null && !detail.isPaid()) {
            // items already in the adapter, not counting an inserted ad
            val shown = (contentAdapter.itemCount - fragment.insertedAdCount).coerceAtLeast(0)
            // Example: count 5 with 3 items shown and no ad gives shown 3, so take(5).drop(3)
            // appends messages 3 and 4.
            if (count - shown > 0) {
                detail.getChatMessages()?.take(count)?.drop(shown)?.forEachIndexed { index, message ->
                    if (fragment.insertedAdCount == 0) {
                        val adPosition = fragment.adInsertPosition
                        // index counts from the start of the dropped slice, so index + shown is
                        // the message's absolute index; an ad is never placed before message 0.
                        if (adPosition == index + shown && adPosition > 0) {
                            if (AdService.instance().isSupported(AdPosition.READER_DIALOG_NOVEL_INSIDE)) {
                                contentAdapter.addItem(AdModelItem(ReaderBannerModel(AdPosition.READER_DIALOG_NOVEL_INSIDE, detail.toSummary())))
                                fragment.insertedAdCount = 1
                            }
                        }
                    }
                    contentAdapter.addItem(message)
                    // The flag stays true only while every appended message has at least one
                    // comment; a single message with zero comments clears it for good.
                    ReaderTipDialog.allHaveComments = ReaderTipDialog.allHaveComments && message.commentCount > 0
                }

                val viewModel = fragment.viewModel
                val pending = viewModel.savedPosition
                // Clearing savedPosition makes a restored position apply only once; a negative
                // value is treated as no saved position.
                viewModel.savedPosition = null
                val target = pending?.takeIf { it >= 0 }
                if (target != null) {
                    ScrollPositionMessageProvider(target, fragment)
                    if (target > 0) {
                        // A saved position n scrolls to adapter index n - 1, so a saved 3 goes to
                        // item 2.
                        fragment.recyclerView.scrollToPosition(target - 1)
                    } else {
                        // A pending 0 falls back to the last read position (the shown count), only
                        // when that is above 1.
                        fragment.viewModel.showCount.value?.takeIf { it > 1 }?.let {
                            fragment.recyclerView.scrollToPosition(it - 1)
                        }
                    }
                } else {
                    // With no saved position, this scrolls only if messages remain beyond count,
                    // placing adapter position count with its top half the list's measured height
                    // above the top edge.
                    if (count < (detail.getChatMessages()?.size ?: 0)) {
                        val manager = fragment.recyclerView.layoutManager as LinearLayoutManager
                        manager.scrollToPositionWithOffset(count, -fragment.recyclerView.measuredHeight / 2)
                    }
                }
            }
        }
    }
}

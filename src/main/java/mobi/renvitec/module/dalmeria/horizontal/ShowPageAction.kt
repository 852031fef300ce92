package mobi.renvitec.module.dalmeria.horizontal

import app.feedback.NovelTextHelper
import handler.MainThread

class ShowPageAction(
    private val pager: StackHorizontalPager,
    private val fragment: NovelHorizontalFragment,
) : () -> Unit {

    /**
     * Binds the text helper to this pageModel and clears firstLoad, then positions the pager on a
     * later main-thread turn.
     */
    override fun invoke() {
        with(fragment) {
            NovelTextHelper.instanceLazy.value.bind(this@ShowPageAction.pager.context, pageModel, childFragmentManager)
            firstLoad = false
            MainThread.mainHandler.post {
                with(pager) {
                    // isStartAtEnd opens on the last page instead of the first. It is reset so it
                    // applies once.
                    setCurrentItem(if (isStartAtEnd) pageCount - 1 else 0, false)
                    isStartAtEnd = false

                    // True when the read progress sits at the end of the episode, and also when
                    // there is no progress yet, since both sides are then null.
                    val history = readViewModel.historyHelper.pending
                    if (history?.page == history?.let { readViewModel.getCurrentEpisodeWeight() }) {
                        UpdateMessage(this@with, binding)
                    }
                }
            }
        }
    }
}

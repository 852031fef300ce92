/*
 * Reports a ShowReaderBorrowPage event each time the unlock pager settles on page 1. The content,
 * episode, read mode and current page name are read from the fragment's view model at that moment.
 */
package app.listener2

import androidx.viewpager2.widget.ViewPager2
import app.util2.ActivityTracker
import mobi.renvitec.common.event.EventReporter

internal class UnlockPageChangeListener(private val fragment: UnlockDetailFragment) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if(position==1){
            EventReporter.EventBuilder("ShowReaderBorrowPage").apply {
                put("content_id", fragment.viewModel.contentId)
                put("episode_id", fragment.viewModel.episodeId)
                put("read_mode", fragment.viewModel.readMode)
                put("page_name", ActivityTracker.getInstance().currentPageName)
            }.build()
        }
    }
}

/*
 * Checks tab selection in TopicTabAdapter. The first of two post-type tabs starts selected.
 * Clicking the row bound at position 1 must leave only the second tab selected, read back from the
 * adapter's items.
 */
package app.feed5

import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.topic4.TopicDetailViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopicTabAdapterTest {

    @Test
    fun tappingAnotherTabMovesTheHighlight() {
        val adapter = TopicTabAdapter(TopicDetailViewModel(ApplicationProvider.getApplicationContext()))
        adapter.submitList(listOf(
            TopicTabAdapter.PostTypeData("hot", "/api/post/list", "Hot", "hot", true),
            TopicTabAdapter.PostTypeData("new", "/api/post/list", "New", "new")))
        // A bare FrameLayout parent and view type 0 are enough here to inflate a row that can be
        // bound and clicked.
        val holder = adapter.onCreateViewHolder(FrameLayout(ApplicationProvider.getApplicationContext()), 0)
        adapter.onBindViewHolder(holder, 1)

        holder.itemView.performClick()

        assertEquals(listOf(false, true), adapter.items.map { it.selected })
    }
}

/*
 * Creates two holders from one SeriesAdapter for the same row, binds first, second, then first
 * again, and checks that the second holder's own views still show the entry title and the gap
 * view. The last bind checks that rebinding the first holder does not take the content away from
 * the second.
 */
package app.detail

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.fiction.model.SearchResponse
import app.novel.response.ContentListResponse
import com.toon.novel.ease.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SeriesAdapterTest {

    /** A second holder for the series row (as after a change animation) shows the entries too. */
    @Test
    fun aNewHolderForTheRowIsBound() {
        // The FrameLayout only serves as the parent for inflation.
        val parent = FrameLayout(ApplicationProvider.getApplicationContext())
        val adapter = SeriesAdapter(7)
        val response = ContentListResponse().apply {
            data = listOf(SearchResponse.SearchResultItem().apply { title = "One" })
        }
        adapter.item = ActionWithIndex(response, 2)
        val first = adapter.onCreateViewHolder(parent, 0)
        val second = adapter.onCreateViewHolder(parent, 0)
        adapter.onBindViewHolder(first, 0)
        adapter.onBindViewHolder(second, 0)
        adapter.onBindViewHolder(first, 0)
        // The title is read from the second holder's item view, not the first's.
        assertEquals("One", second.itemView.findViewById<TextView>(R.id.cpc).text.toString())
        assertEquals(View.VISIBLE, second.itemView.findViewById<View>(R.id.gapView).visibility)
    }
}

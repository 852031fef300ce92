package app.feed

import android.view.LayoutInflater
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.feed.model.FeedListResponse
import com.toon.novel.ease.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RankAdapterTest {

    /** A rank row bound again shows its score tag once, not a second time in the next tag slot. */
    @Test
    fun aRebindShowsTheScoreTagOnce() {
        val row = LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.a1w, null)
        val holder = RankAdapter.RankViewHolder(row)
        val item = FeedListResponse.FeedItem().apply { id = 5; title = "Rainy"; scoreStr = "9.1" }
        holder.bind(item, 4)
        holder.bind(item, 4)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.an8).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.an7).visibility)
    }
}

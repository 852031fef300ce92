/*
 * Robolectric test of view reuse in IconGridDelegate: one holder is bound twice, as a recycled row
 * would be, and the visibility of its slot views is checked afterwards.
 */
package app.actions

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import app.feed.model.FloatIconResponse
import com.toon.novel.ease.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IconGridDelegateTest {

    /** Rebound with one card after two, the home icon row shows the one card alone. */
    @Test
    fun fewerCardsOnARebindHideTheLeftoverSlot() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val delegate = IconGridDelegate()
        val holder = delegate.createViewHolder(LayoutInflater.from(context), FrameLayout(context))
        // Builds a response with n cards, ids 1 to n and titles "Card 1" to "Card n".
        fun icons(n: Int) = FloatIconResponse().apply {
            (1..n).forEach { data.add(FloatIconResponse.FeedCard().apply { id = it; title = "Card $it" }) }
        }
        delegate.bindItem(holder, icons(2))
        delegate.bindItem(holder, icons(1))
        // ant must stay visible and anu must be GONE, so a slot shown by the two-card bind is
        // hidden again when it has no card.
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.ant).visibility)
        assertEquals(View.GONE, holder.itemView.findViewById<View>(R.id.anu).visibility)
    }
}

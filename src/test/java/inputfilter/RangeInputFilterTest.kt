/*
 * Checks RangeInputFilter on an EditText. An edit is kept only when the resulting text is empty or
 * is a number from min to max, both bounds included. Any other edit is dropped whole, and the text
 * stays as it was.
 */
package inputfilter

import android.app.Application
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A number field (a role's height or weight) keeps only edits that leave it empty or in range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RangeInputFilterTest {

    private fun field(min: Int, max: Int) = EditText(ApplicationProvider.getApplicationContext<Application>())
        .apply { filters = arrayOf(RangeInputFilter(min, max)) }

    @Test
    fun editsThatLeaveANumberInRangeOrNothingAreKept() {
        val height = field(0, Int.MAX_VALUE)
        height.text.append("17")
        height.text.append("5.5")
        assertEquals("175.5", height.text.toString())

        height.text.append("cm")
        height.text.insert(0, "-")
        assertEquals("175.5", height.text.toString())
        // Replacing all five characters would leave "-3", below the minimum 0, so the text stays
        // "175.5".
        height.text.replace(0, 5, "-3")
        assertEquals("175.5", height.text.toString())

        height.text.clear()
        assertEquals("", height.text.toString())
    }

    @Test
    fun bothBoundsAreIncludedAndValuesPastThemAreDropped() {
        val percent = field(1, 100)
        // "0" is under the minimum 1 and the text is not empty, so the append is dropped.
        percent.text.append("0")
        assertEquals("", percent.text.toString())

        percent.text.append("100")
        // "1000" would pass the maximum 100, so only the earlier "100" stays.
        percent.text.append("0")
        assertEquals("100", percent.text.toString())

        // Removing "00" leaves "1", the lower bound itself, which is kept.
        percent.text.delete(1, 3)
        assertEquals("1", percent.text.toString())
    }
}

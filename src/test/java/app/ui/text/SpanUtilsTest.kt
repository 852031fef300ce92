/*
 * Checks that applyEditHighlightMatch puts exactly one background-colour span on an EditText's
 * text at the match's offset. The match starts at 2 and is 3 long, covering "cat" in "a cat sat".
 */
package app.ui.text

import android.text.style.BackgroundColorSpan
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.comic.model.GrammarCheckResult.GrammarMatch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpanUtilsTest {

    /** An edit field's text is an Editable, not a SpannableString; the highlight still shows on it. */
    @Test
    fun theMatchIsHighlightedInAnEditField() {
        val edit = EditText(ApplicationProvider.getApplicationContext())
        edit.setText("a cat sat")
        edit.applyEditHighlightMatch(GrammarMatch().apply { editViewOffset = 2; offset = 2; length = 3 })
        val spans = edit.text.getSpans(0, edit.text.length, BackgroundColorSpan::class.java)
        // One highlight only, starting at offset 2.
        assertEquals(1, spans.size)
        assertEquals(2, edit.text.getSpanStart(spans[0]))
    }
}

/*
 * Marks misspelled text with a colored underline. On Android Q and later, it sets the underline
 * color and a 2 dp thickness. Older versions lack these paint fields, so the text is underlined
 * and its own color changes to the underline color.
 */
package spellcheck

import android.os.Build
import android.text.TextPaint
import android.text.style.CharacterStyle
import androidx.core.content.ContextCompat
import app.util2.AppHelper
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class SpellUnderlineStyle : CharacterStyle() {

    private val underlineThickness: Float = ScreenUtils.dpToPx(2f).toFloat()

    override fun updateDrawState(ds: TextPaint) {
        // Draw underline
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ds.underlineColor = underlineColor
            ds.underlineThickness = underlineThickness
        } else {
            ds.color = underlineColor
            ds.isUnderlineText = true
        }
    }

    companion object {
        private val underlineColor: Int = ContextCompat.getColor(AppHelper.application, R.color.sp)
    }
}

/*
 * Widens the character spacing of a TextView while it holds text and resets it when the text is
 * empty, checked after every edit.
 */
package app.episode.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import app.util2.StringUtils2

class LetterSpacingWatcher(val textView: TextView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // The check reads the view's current text, not s. letterSpacing is in ems, so 0.5f adds
        // half the text size between characters.
        if(StringUtils2.isNotEmpty(textView.text.toString())){
            textView.letterSpacing = 0.5f
        }else{
            textView.letterSpacing = 0f
        }
    }
}

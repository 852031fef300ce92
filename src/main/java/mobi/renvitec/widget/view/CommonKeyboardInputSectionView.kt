/*
 * An input bar that sits above the keyboard. The submit button hands the current text to
 * sendInputContent. Each time the bar becomes visible, it copies the text of focusView into its
 * own field, so it mirrors the field that opened it. The constructor casts its context to
 * Activity.
 */
package mobi.renvitec.widget.view

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.util2.KeyboardUtils
import com.toon.novel.ease.R
import mobi.renvitec.widget.databinding.AboveKeyboardInputSectionBinding

class CommonKeyboardInputSectionView(
    context: Context
) : FrameLayout(context) {

    val binding: AboveKeyboardInputSectionBinding
    var sendInputContent: ((Editable) -> Any)? = null
    var focusView: TextView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.a2, this, false).also {
            addView(it)
            binding = AboveKeyboardInputSectionBinding.bind(it)
        }

        binding.submit.setOnClickListener {
            notifySendInput()
        }
        // The cast fails for a non-Activity context. The registered keyboard listener does
        // nothing.
        KeyboardUtils.addKeyboardListener(context as Activity) {
        }
    }

    /**
     * Does nothing when there is no text or no callback. The callback gets the field's own
     * Editable.
     */
    fun notifySendInput() {
        binding.text.text?.also {
            sendInputContent?.invoke(it)
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            val et = binding.text
            focusView?.also {
                // Replaces all existing text. It falls back to setText when the field has no
                // editable text.
                et.editableText?.replace(0, et.length(), it.text) ?: et.setText(it.editableText)
            }
        }
    }
}

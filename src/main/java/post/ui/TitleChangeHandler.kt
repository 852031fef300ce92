/*
 * Applies an edited title: writes it into the title field, stores it as a string in the view
 * model, hides the keyboard from the title field, and returns the content field.
 */
package post.ui

import android.text.Editable
import androidx.appcompat.widget.AppCompatTextView
import app.util2.KeyboardUtils

class TitleChangeHandler(private val fragment: PostCreateFragment) : Function1<Editable, AppCompatTextView> {

    override fun invoke(fg: Editable): AppCompatTextView {
        val binding = fragment.binding
        val ret = binding.contentText

        val binding2 = fragment.binding
        binding2.titleText.setText(fg)

        // Converted to a String, so later edits to the Editable do not reach the view model.
        fragment.postViewModel.titleText.value = fg.toString()
        val binding3 = fragment.binding
        KeyboardUtils.hideKeyboard(binding3.titleText)
        return ret
    }

}

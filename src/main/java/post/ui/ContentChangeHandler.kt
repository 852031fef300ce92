/*
 * Takes edited description text, stores it in the view model's descriptionText, hides the keyboard
 * from the content field, and returns that same content field.
 */
package post.ui

import android.text.Editable
import androidx.appcompat.widget.AppCompatTextView
import app.util2.KeyboardUtils

class ContentChangeHandler(private val fragment: PostCreateFragment) : Function1<Editable, AppCompatTextView> {

    override fun invoke(s: Editable): AppCompatTextView {
        val binding = fragment.binding
        val ret = binding.contentText
        fragment.postViewModel.descriptionText.value = s
        val binding1 = fragment.binding
        KeyboardUtils.hideKeyboard(binding1.contentText)
        return ret;
    }

}

/*
 * Copies the edited title into the title view and, as a String, into the view model. Then it hides
 * the keyboard from the title field.
 */
package post.ui

import android.text.Editable
import androidx.appcompat.widget.AppCompatTextView
import app.util2.KeyboardUtils

class PostTitleInput(private val postFragment: PostFragment) :
    Function1<Editable, AppCompatTextView> {
    override operator fun invoke(editable: Editable): AppCompatTextView {
        val contentText = postFragment.binding.contentText
        postFragment.binding.titleText.text = editable
        postFragment.postViewModel.titleText.value = editable.toString()
        KeyboardUtils.hideKeyboard(postFragment.binding.titleText)
        // The returned view is the content field, not the title field.
        return contentText
    }
}

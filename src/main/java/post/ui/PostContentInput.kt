/*
 * Stores the edited description in the view model, hides the keyboard from the content field and
 * returns that field.
 */
package post.ui

import android.text.Editable
import androidx.appcompat.widget.AppCompatTextView
import app.util2.KeyboardUtils

class PostContentInput(private val postFragment: PostFragment) :
    Function1<Editable, AppCompatTextView> {
    override operator fun invoke(editable: Editable): AppCompatTextView {
        val contentText = postFragment.binding.contentText
        postFragment.postViewModel.descriptionText.value = editable
        KeyboardUtils.hideKeyboard(postFragment.binding.contentText)
        return contentText
    }
}

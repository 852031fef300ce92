/*
 * Shows a short toast with the outcome of an author-info submit: one string resource when
 * state.state is true, and another resource joined with the error message when it is false.
 */
package app.listeners

import android.widget.Toast
import app.contribution3.AuthorNameUpdateViewModel
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity

class AuthorInfoSaveCallback(
    private val owner: AuthorInfoEditActivity
) : Lambda<Unit>(1), (AuthorNameUpdateViewModel.SubmitState) -> Unit {
    override fun invoke(state: AuthorNameUpdateViewModel.SubmitState) {
        val msg = if (state.state) {
            owner.getString(R.string.b_z)
        } else {
            "${owner.getString(R.string.a5f)}:${state.errMsg.orEmpty()}"
        }
        Toast.makeText(owner, msg, Toast.LENGTH_SHORT).show()
    }
}

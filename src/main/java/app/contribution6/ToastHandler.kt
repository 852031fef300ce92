/*
 * Handles the author-name submit result: success shows a fixed message and finishes the host
 * activity, while failure shows the returned error message and leaves the screen open.
 */
package app.contribution6

import android.widget.Toast
import app.contribution3.AuthorNameUpdateViewModel
import com.toon.novel.ease.R

class ToastHandler(private val fragment: ContributionEditAuthorNameFragment) :
    Function1<AuthorNameUpdateViewModel.SubmitState, Unit> {
    override fun invoke(it: AuthorNameUpdateViewModel.SubmitState) {
        if (it.state) {
            Toast.makeText(
                fragment.requireContext(),
                fragment.getString(R.string.g6),
                Toast.LENGTH_SHORT,
            ).show()
            // activity is null once the fragment is detached, and then nothing finishes.
            fragment.activity?.finish()
        } else {
            Toast.makeText(
                fragment.requireContext(),
                it.errMsg ?: "",
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}

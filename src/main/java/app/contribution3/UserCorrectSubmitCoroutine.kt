/*
 * A Runnable that clears all correction state in UserCorrectViewModel.
 */
package app.contribution3

class UserCorrectSubmitCoroutine(
    private val viewModel: UserCorrectViewModel
) : Runnable {
    override fun run() {
        viewModel.clearAll()
    }
}

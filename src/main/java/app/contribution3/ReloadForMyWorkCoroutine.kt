/*
 * A Runnable that resets ContributionViewModel and loads its data again.
 */
package app.contribution3

class ReloadForMyWorkCoroutine(private val viewModel: ContributionViewModel) : Runnable {
    override fun run() {
        viewModel.resetAndLoad()
    }
}

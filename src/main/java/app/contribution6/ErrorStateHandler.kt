/*
 * Shows the fragment's error view with the paired message when the flag is true.
 */
package app.contribution6

import renvitec.mobi.contribution.fragment.ContributionTabFragment

class ErrorStateHandler(private val fragment: ContributionTabFragment) :
    Function1<Pair<Boolean, String>, Unit> {
    override fun invoke(hasError: Pair<Boolean, String>) {
        // A false flag does nothing, so this handler never hides the error view.
        if (hasError.first) {
            fragment.showErrorView(hasError.second)
        }
    }

}

/*
 * Observer that copies the exit-login visibility flag into the fragment, where onBackPressed reads
 * it.
 */
package app.passport

class ShowExitFlagLambda(private val fragment: BaseLoginFragment) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        fragment.showExitDialog = visible
    }
}

/*
 * Callable that dismisses the given second-ads dialog even after state is saved.
 */
package listeners

class DismissDialogAction(
    private val fragment: SecondAdsDialogFragment,
) : (() -> Unit) {
    override fun invoke() {
        fragment.dismissAllowingStateLoss()
    }
}

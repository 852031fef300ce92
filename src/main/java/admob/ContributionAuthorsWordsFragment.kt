/*
 * Supplies the fixed label passed with errors logged during AdmobSupplier initialization.
 */
package admob

object ContributionAuthorsWordsFragment : () -> Any? {
    override fun invoke() = "AdmobSupplier.init"
}

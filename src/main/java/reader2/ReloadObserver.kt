/*
 * Only records each reload reason in the adapter's action log. It starts no reload itself.
 */
package reader2

internal class ReloadObserver(private val host: CartoonContentVerticalFragment) : (String) -> Unit {
    override fun invoke(it: String) {
        host.adapter.actionLog.log("reload($it)")
    }
}

package reader2

class ReloadObserver(private val host: CartoonContentVerticalFragment) : (String) -> Unit {
    /**
     * Only records the reload value in the adapter's logger.
     */
    override fun invoke(it: String) {
        host.adapter.logger.log("reload($it)")
    }
}

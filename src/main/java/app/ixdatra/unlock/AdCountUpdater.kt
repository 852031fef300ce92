/*
 * Writes the ad count into tvAdCount as "count/max", with max from the view model or 10 when there
 * is none.
 */
package app.ixdatra.unlock

class AdCountUpdater constructor(private val unlockView: IxdaTraUnlockView) :
    (Int) -> Unit {
    override fun invoke(count: Int) {
        unlockView.binding.tvAdCount.text = "$count/${unlockView.getViewModel()?.getMaxAdCount() ?: 10}"
    }
}

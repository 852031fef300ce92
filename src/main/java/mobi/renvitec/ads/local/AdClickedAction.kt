/*
 * Forwards an ad click to the bean's listener and does nothing when there is none.
 */
package mobi.renvitec.ads.local

class AdClickedAction(private val bean: LocalAdRegistry.AdBean) : () -> Unit {
    override fun invoke() {
        bean.listener?.onAdClicked()
    }

}

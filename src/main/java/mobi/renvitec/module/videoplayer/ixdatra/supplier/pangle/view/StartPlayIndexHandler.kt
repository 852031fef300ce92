/*
 * Callback taking an index: it hides the activity's play controller, then asks the activity's
 * fragment to start playing at that index.
 */
package mobi.renvitec.module.videoplayer.ixdatra.supplier.pangle.view

class StartPlayIndexHandler(private val activity: PangleIxdaTraActivity) :
    Function1<Int, Unit> {
    override fun invoke(it: Int) {
        onIndexSelected(it)
    }

    fun onIndexSelected(it: Int) {
        activity.playController?.hide()
        activity.fragment?.startPlayIndex(it)
    }
}

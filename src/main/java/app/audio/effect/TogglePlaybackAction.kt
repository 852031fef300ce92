/*
 * Callback that forwards a click to the binder's view model pauseRecord().
 */
package app.audio.effect

class TogglePlaybackAction(private val binder: RecordControlBinder) : (() -> Unit) {
    override fun invoke() {
        binder.vm.pauseRecord()
    }
}

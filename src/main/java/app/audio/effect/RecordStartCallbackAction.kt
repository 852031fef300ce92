/*
 * Callback that asks the binder's confirm dialog, when present, to run StartRecordClick.
 */
package app.audio.effect

class RecordStartCallbackAction(private val binder: RecordControlBinder) : (() -> Unit) {
    override fun invoke() {
        binder.confirmDialog?.request(StartRecordClick(binder))
    }
}

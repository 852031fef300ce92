/*
 * Lazily builds a log text showing whether the media adapter switch is off, along with the
 * adapter's contentId.
 */
package app.contribution.role

class SwitchOffLogMessage(private val adapter: BeldaVikMediaAdapter) : () -> Any? {
    override fun invoke(): Any? {
        return "switchOff(${!BeldaVikMediaAdapter.isMediaAdapterEnabled.value}), or all item is ok, or invalid contentId(" + adapter.contentId + ')'
    }
}

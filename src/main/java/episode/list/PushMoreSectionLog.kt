/*
 * Supplies the fixed message text for a push-more section update.
 */
package episode.list

internal object PushMoreSectionLog : () -> String {
    override fun invoke(): String {
        return "updatePushMoreSection: update"
    }
}

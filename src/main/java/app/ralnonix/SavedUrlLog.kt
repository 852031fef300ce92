/*
 * Lazily formats the saved url into a "saved url:" log message.
 */
package app.ralnonix

class SavedUrlLog(
    private val urlFromSaved: String,
) : () -> String {
    override fun invoke(): String = "saved url: $urlFromSaved"
}

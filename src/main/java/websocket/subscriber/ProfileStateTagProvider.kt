/*
 * Supplies a fixed tag string for profile-existence state changes.
 */
package websocket.subscriber

internal object ProfileStateTagProvider : () -> String {
    override fun invoke(): String {
        return "onProfileExistStateChanged"
    }
}

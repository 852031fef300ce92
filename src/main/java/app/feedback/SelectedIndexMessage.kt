/*
 * Builds its message from the holder's selectedIndex as read when the message is invoked, not when
 * it is created.
 */
package app.feedback

class SelectedIndexMessage(private val holder: HorizontalPagerHolder) : () -> Any? {
    override fun invoke(): Any? {
        return "onSelected: ${holder.selectedIndex}"
    }
}

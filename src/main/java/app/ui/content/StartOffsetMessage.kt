/*
 * Builds a log line with the start offset, printed as null when absent, and the owner's current
 * show count.
 */
package app.ui.content

class StartOffsetMessage(
    val offset: Int?,
    val owner: BeldaVikReadFragment2,
) : () -> Any {
    override fun invoke(): Any {
        return "start offset: ${offset}, shown(${owner.viewModel.showCount.value})"
    }
}

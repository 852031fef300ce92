package app.ui.content

import kotlin.jvm.internal.Lambda

internal class ScrollPositionMessageProvider(
    private val position: Int,
    private val fragment: BeldaVikReadFragment2,
) : Lambda<String>(0), () -> String {

    /**
     * Log text is built only when invoked, reading the fragment's view model at that moment.
     */
    override fun invoke(): String = "scroll to position: $position, shown(${fragment.viewModel.showCount.value})"
}

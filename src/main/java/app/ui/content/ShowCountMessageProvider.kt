/*
 * Builds the text "showCount: <count>" on demand; a null count prints as null.
 */
package app.ui.content

import kotlin.jvm.internal.Lambda

internal class ShowCountMessageProvider(
    private val count: Int?,
) : Lambda<String>(0), () -> String {

    override fun invoke(): String = "showCount: $count"
}

/*
 * Lazy message supplier whose text embeds the held ReadProgress's string form, built only when
 * invoked.
 */
package app.fiction.content

import app.reader.ReadProgress

internal class ProgressMessage(
    private val progress: ReadProgress
) : () -> String {
    override fun invoke(): String {
        return "progress is $progress"
    }
}

/*
 * Writes a file's cached duration into a shared int holder, or 0 when none is cached.
 */
package app.diagnostics2

import java.io.File
import kotlin.jvm.internal.Ref

class DurationLookup(val duration: Ref.IntRef, val file: File) : () -> Unit {
    override fun invoke() {
        duration.element = FileDurationCache.durationCache[FileDurationCache.keyOf(file)] ?: 0
    }
}

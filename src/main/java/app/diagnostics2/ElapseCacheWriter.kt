/*
 * Stores the file's measured duration in FileDurationCache under the file's key, then asks the
 * cache's timeout policy to run DurationCacheSaver.
 */
package app.diagnostics2

import java.io.File
import kotlin.jvm.internal.Ref

class ElapseCacheWriter(
    val file: File,
    val duration: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        FileDurationCache.durationCache[FileDurationCache.keyOf(file)] = duration.element
        FileDurationCache.timeoutPolicy.tryExecute(DurationCacheSaver)
    }
}

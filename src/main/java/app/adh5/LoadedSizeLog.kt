/*
 * Builds the debug message naming the loaded ad size, formatted only when invoked.
 */
package app.adh5

import ads.h5.H5AdLoadResult
import kotlin.jvm.internal.Lambda

class LoadedSizeLog(private val result: H5AdLoadResult) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return "loaded ad size ${result.loadedSize}"
    }
}

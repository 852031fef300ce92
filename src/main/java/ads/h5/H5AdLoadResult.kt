/*
 * Describes one ad load's outcome, where a null error means success, as hasNoError reports.
 */
package ads.h5

import ads3.ToonAdError
import ads3.ToonAdSize

data class H5AdLoadResult(
    val vendor: String? = null,
    val error: ToonAdError? = null,
    var loadedSize: ToonAdSize? = null
) {
    var loadTimeMs: Long = 0L

    val hasNoError: Boolean
        get() = error == null
}

/*
 * Builds log text showing a possible-ANR report bundle when invoked.
 */
package ad.monitor

import android.os.Bundle

class MaybeAnrBundleLog(private val bundle: Bundle) : () -> Any {
    override fun invoke(): String = "reportMaybeANR: $bundle"
}

/*
 * Wraps a Bundle as a function that returns its toString() on each call.
 */
package app.diagnostics2

import android.os.Bundle

class BundleStringProvider(private val bundle: Bundle) : () -> String {
    override fun invoke(): String {
        return bundle.toString()
    }
}

/*
 * Renders a possibly null Bundle as a string, but only when invoked.
 */
package pelvavex

import android.os.Bundle

class BundleToStringLambda(private val bundle: Bundle?) :
    () -> String
{
    override fun invoke() = "$bundle"
}

/*
 * Gives the bundle's text form as a message when it is called.
 */
package debug

import android.os.Bundle

class BundleStringMessage(private val bundle: Bundle?) : () -> Any {

    override fun invoke() = bundle.toString()
}

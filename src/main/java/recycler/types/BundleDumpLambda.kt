/*
 * A string supplier that returns the wrapped bundle's toString().
 */
package recycler.types

import android.os.Bundle

class BundleDumpLambda(private val bundle: Bundle) : (() -> String) by { bundle.toString() }

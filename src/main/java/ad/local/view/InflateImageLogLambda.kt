/*
 * Builds a message with the context and image URL only when invoked.
 */
package ad.local.view

import android.content.Context

class InflateImageLogLambda(val context: Context, val url: String) : () -> String {
    override fun invoke(): String {
        return "inflateImage($context, $url)"
    }
}

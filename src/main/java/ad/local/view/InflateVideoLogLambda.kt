/*
 * Builds a message with the context and video URL only when it is invoked.
 */
package ad.local.view

import android.content.Context

class InflateVideoLogLambda(val context: Context, val url: String) : () -> String {
    override fun invoke(): String {
        return "inflateVideoView($context, $url)"
    }
}

/*
 * Builds a message naming the web URL only when it is invoked.
 */
package ad.local.view

class InflateWebLogLambda(private val url: String) : () -> String {
    override fun invoke(): String {
        return "inflateWebView($url)"
    }
}

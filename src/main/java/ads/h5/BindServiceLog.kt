/*
 * Produces, when called, a log text naming the given package.
 */
package ads.h5

internal class BindServiceLog(private val packageName: String) : () -> String {
    override fun invoke(): String {
        return "bindCustomTabService: $packageName"
    }
}

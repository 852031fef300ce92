/*
 * Supplies the fixed page-destroy log message as a function to call.
 */
package adcache

object PageDestroyLog : () -> String {
    override fun invoke(): String = "onPageDestroy"
}

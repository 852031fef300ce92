/*
 * Generic ternary helper that returns left when flag is true, otherwise right.
 */
package app.util2

object ConditionalSelector {
    @JvmStatic
    fun <T> select(flag: Boolean, left: T, right: T): T {
        return if (flag) left else right
    }
}

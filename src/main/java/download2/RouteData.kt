/*
 * One download result: whether it succeeded and how long it took.
 */
package download2

data class RouteData(@JvmField val success: Boolean, @JvmField val time: Long)

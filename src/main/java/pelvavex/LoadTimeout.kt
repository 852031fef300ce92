/*
 * Holds the ad load timeout in seconds, read from config on first access.
 */
package pelvavex

object LoadTimeout {

    val loadTimeout: Long by lazy(LoadTimeoutDefault)

}

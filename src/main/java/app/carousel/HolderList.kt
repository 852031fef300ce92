/*
 * Shared pool of parked inner holders that containers trade layouts through.
 */
package app.carousel

class HolderList {
    val items = mutableListOf<BoundHolder>()

}

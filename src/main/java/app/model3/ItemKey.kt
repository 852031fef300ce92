/*
 * Pairs a long id with an int position.
 */
package app.model3

class ItemKey(val id: Long, val position: Int)

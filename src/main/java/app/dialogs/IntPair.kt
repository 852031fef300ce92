/*
 * Holds two ints; HeaderItemDelegate reads accumulate as the book-list type.
 */
package app.dialogs

class IntPair(val accumulate: Int, val index: Int)

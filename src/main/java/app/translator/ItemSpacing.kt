/*
 * Immutable holder for one integer spacing value, fixed at construction.
 */
package app.translator

class ItemSpacing(val spacing: Int)

/*
 * Immutable event holding a type code and an id. Events with equal fields compare equal.
 */
package event

data class BlockEvent(val type: Int, val id: Int)

/*
 * Immutable event carrying one user id. Events with the same uid compare equal.
 */
package event

data class UserBlockEvent(val uid: Long)

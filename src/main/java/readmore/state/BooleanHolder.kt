/*
 * Wraps one read-only Boolean so it can be passed as an object.
 */
package readmore.state

class BooleanHolder(val value: Boolean)

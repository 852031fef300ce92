package app.startup

/**
 * Top-level mutable flags with no synchronization; all start as false.
 */
var firstFlag : Boolean = false
var secondFlag: Boolean = false
var thirdFlag: Boolean = false

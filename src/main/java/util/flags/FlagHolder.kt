/*
 * Declares a class with a single Boolean constructor parameter and no body.
 */
package util.flags

class FlagHolder(flag: Boolean)

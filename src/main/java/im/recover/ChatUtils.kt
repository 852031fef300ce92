/*
 * Declares an empty singleton object that has no members.
 */
package im.recover

object ChatUtils {
}

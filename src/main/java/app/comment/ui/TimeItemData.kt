/*
 * Holds a timestamp in epoch milliseconds; the string constructor argument is not stored.
 */
package app.comment.ui

class TimeItemData(string: String, val timeMillis: Long)

/*
 * Read-only view of a sign-in state: validity, completion, day index and reward count.
 */
package app.data

interface Status {
    fun isValid(): Boolean
    fun isDone(): Boolean
    fun getDayIndex(): Int
    fun getRewardCount(): Int
}

/*
 * Supplies the fixed message text for a successful init poll.
 */
package pelvavex

object PollCheckInitSuccessLog : () -> String {
    override fun invoke(): String {
        return "pollCheckInit success"
    }
}

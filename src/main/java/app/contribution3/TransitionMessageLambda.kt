/*
 * A function object that builds a "from … to …" message. It reads the holder's text at call time,
 * so the message can contain null.
 */
package app.contribution3

class TransitionMessageLambda(private val holder: ContributionTextHolder,
    private val finalData: String) : () -> String {

    override fun invoke(): String {
        return "from ${holder.text} to $finalData"
    }
}

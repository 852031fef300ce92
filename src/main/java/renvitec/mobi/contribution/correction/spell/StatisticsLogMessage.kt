/*
 * Builds a one-line debug summary of a checker's Statistics. It is a () -> String handed to
 * logDebug, so the text is assembled only when the logger calls it.
 */
package renvitec.mobi.contribution.correction.spell

class StatisticsLogMessage(
    private val statistics: SpellCheckerForEditText.Statistics,
    private val model: SpellCheckerForEditText
) : () -> String {
    override fun invoke(): String {
        return with(statistics) {
            StringBuilder().run {
                apply {
                    append("Statistics: ")
                    append("start(")
                    // startCount is null until the first check sets it, and then this appends the
                    // text null.
                    append(startCount)
                    append("), ")
                    append("current(")
                    append(currentCount)
                    append("), ")
                    append("max(")
                    append(maxCount)
                    append("), ")
                    append("correct(")
                    append(correctCount)
                    append("), ")
                    append("ignored(")
                    append(ignoredCount)
                    append("), ")
                    append("new(")
                    // Unlike the other fields, this prints the checker's list of distinct error
                    // words, not statistics.newCount.
                    append(model.errorWords)
                    append(')')
                }
            }.toString()
        }
    }
}

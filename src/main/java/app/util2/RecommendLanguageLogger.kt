/*
 * Builds a log message that shows the language returned by the server.
 */
package app.util2

internal class RecommendLanguageLogger(private val lang: String) : () -> String {
    override fun invoke(): String {
        return "getRecommendLanguageByServer language is $lang"
    }
}

/*
 * Builds a message with the original url and each candidate url on its own line, formatted only
 * when invoked.
 */
package download4

class MultilineUrlsLog(private val originalUrl: String, private val resultList: List<Pair<String, String?>>) : () -> Any {

    override fun invoke(): Any {
        return "getMultilineUrls(${originalUrl}) ->\n${
            resultList.joinToString(separator = "\n", transform = FirstOfPairFunction)
        }"
    }
}

/*
 * Builds the text " url is " plus the URL when invoked.
 */
package diskcache2

class UrlLogMessage(private val url: String) : () -> String {
        override fun invoke() = " url is $url"
    }

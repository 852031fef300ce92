/*
 * Lazy log message naming the url shown from a local file.
 */
package ads.image

import java.io.File

class LogShowLocalFile(private val url: String, private val file: File) : () -> Any {
    override fun invoke(): Any {
        return "show $url with local file $file"
    }
}

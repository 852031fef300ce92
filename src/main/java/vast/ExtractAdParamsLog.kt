/*
 * When invoked, returns a debug message that includes the ad parameters text.
 */
package vast

class ExtractAdParamsLog(private val data: String): () -> String {
    override fun invoke(): String {
        return "extractAdParameters: $data"
    }
}

/*
 * Lazy log message that reports an invalid local model with its raw data.
 */
package app.reader.typeface

class InvalidLocalModelMessage(private val data: String): () -> String {
    override fun invoke(): String = "local model is not valid(it should not happen): $data"
}

/*
 * Lazy log message, a fixed string, for an expired local model.
 */
package app.reader.typeface

object LocalModelExpiredMessage : () -> String {
    override fun invoke(): String = "local model is expired"
}

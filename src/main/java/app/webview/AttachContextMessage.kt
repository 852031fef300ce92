/*
 * Lazily builds a message naming the context being attached.
 */
package app.webview

import android.content.Context

class AttachContextMessage(private val context: Context) : () -> Any {
    override fun invoke(): Any {
        return "attachContext $context"
    }
}

/*
 * Lazily describes an intercepted request's URL and file type, reading the int reference only when
 * invoked.
 */
package app.webview

import android.webkit.WebResourceRequest
import kotlin.jvm.internal.Ref

class InterceptMessage(
    private val request: WebResourceRequest,
    private val fileType: Ref.IntRef
) : () -> Any {
    override fun invoke(): Any {
        return "intercept ${request.url} of type ${fileType.element}"
    }
}

/*
 * Checks each WebViewClient set on this view. A client that is not a WebViewClientTask goes
 * through the block given to AppContext.debugOnly, which throws IllegalArgumentException, and then
 * builds an EventReporter event named "ToonWebViewClient". In every case, any client that gets
 * past those steps is still installed.
 */
package mobi.renvitec.widget.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebViewClient
import app.util2.AppContext
import mobi.renvitec.common.event.EventReporter
import app.webview.WebViewClientTask

open class ToonWebView: SafeWebView {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes)

    override fun setWebViewClient(client: WebViewClient) {
        if (client !is WebViewClientTask) {
            AppContext.debugOnly { throw IllegalArgumentException("should be ToonWebViewClient") }
            EventReporter.EventBuilder("ToonWebViewClient").build()
        }
        super.setWebViewClient(client)
    }

}

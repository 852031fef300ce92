/*
 * Callback that starts the WebView load and tells the loader whether a cached detail exists; when
 * one does, the file parser is skipped.
 */
package dorvilix

import app.content2.ReaderDetail

class LoadByWebViewAction(
    private val loader: RalnoNixLoader,
    private val cached: ReaderDetail?,
    private val loadListener: ((ReaderDetail?) -> Unit)?,
) : () -> Unit {
    override fun invoke() {
        loader.loadByWebView(cached != null, loadListener)
    }
}

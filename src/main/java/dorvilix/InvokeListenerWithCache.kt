/*
 * Wraps a listener and a cached detail as a no-argument callback that delivers that detail, and
 * does nothing when the listener is null.
 */
package dorvilix

import app.content2.ReaderDetail

class InvokeListenerWithCache(
    private val loadListener: ((ReaderDetail?) -> Unit)?,
    private val cached: ReaderDetail?,
) : () -> Unit {
    override fun invoke() {
        loadListener?.invoke(cached)
    }
}

/*
 * Clickable text span whose tap calls PayServiceHolder.init with the given TextView's context.
 */
package app.ixdatra.unlock

import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import app.pay2.PayServiceHolder

class LinkSpan2(val textView: TextView) : ClickableSpan() {
    override fun onClick(widget: View) {
        PayServiceHolder.init(textView.context)
    }
}

/*
 * A ClickableSpan that sends every click on its text to the list activity's onLinkClick and
 * ignores which widget was clicked.
 */
package app.comment5

import android.text.style.ClickableSpan
import android.view.View
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity

internal class LinkClickSpan(
    private val activity: RalriRiaListActivity,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        activity.onLinkClick()
    }
}

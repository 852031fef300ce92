/*
 * A CardBase card whose click builds a page URL from a string resource and opens it through
 * UrlHandlerRouter.
 */
package app.clickhandler

import android.view.View
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R

class HotWorksCard(parentView: View) : CardBase(parentView) {

    override fun getBackgroundRes(): Int = R.drawable.we

    override fun getIconTitle(): String = context.getString(R.string.ada)

    override fun getTitle(): String = context.getString(R.string.a9b)

    /**
     * Reached through the debounced click listener that CardBase.bind() installs on parentView.
     */
    override fun onAction() {
        val pageUrl = Router.buildUrlFromResource(R.string.bjg, null)
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, pageUrl, null)
    }
}

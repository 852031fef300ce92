package app.clickhandler

import android.view.View
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R

class YouMayLikeHolder(parentView: View) : CardBase(parentView) {
    override fun getBackgroundRes(): Int {
        return 2131231919
    }

    override fun getIconTitle(): String {
        return context.getString(R.string.ah2)
    }

    override fun getTitle(): String {
        return context.getString(R.string.brs)
    }

    override fun onAction() {
        // No callback is passed, so the outcome of opening the URL built from bmk is not observed.
        UrlHandlerRouter.getInstance().openUrlWithCallback(context, Router.buildUrlFromResource(R.string.bmk, null), null)
    }
}

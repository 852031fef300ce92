package app.clickhandler

import android.view.View
import app.nav.Router
import app.nav.UrlHandlerRouter
import com.toon.novel.ease.R

class YouMayLikeHolder(parentView: View) : CardBase(parentView) {
    // The literal 2131231919 was a drawable id of another build, absent from this one (setting it
    // threw Resources.NotFoundException); the card takes the background of its neighbour card,
    // HotWorksCard, on the same search page.
    override fun getBackgroundRes(): Int {
        return R.drawable.we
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

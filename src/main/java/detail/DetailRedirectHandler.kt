/*
 * Sends contentType 3 or 6 to another screen by opening a /detail/{contentId} URL on a host taken
 * from a string resource. It then closes this activity with no transition animation. Other content
 * types pass through with nothing done.
 */
package detail

import com.toon.novel.ease.R
import app.fiction.model.FictionDetailResponse
import mobi.renvitec.contentdetail.activity.ContentDetailActivity
import app.nav.UrlBuilder

/**
 * 详情重定向处理器
 */
class DetailRedirectHandler(private val activity: ContentDetailActivity) : Function1<FictionDetailResponse, Unit> {
    override fun invoke(fictionDetailResponse: FictionDetailResponse) {
        val contentType = activity.viewModel.contentType()
        if (contentType == 3 || contentType == 6) {
            val urlBuilder = UrlBuilder()
            urlBuilder.setHostFromResource(R.string.bko)
            urlBuilder.path = "/detail/${activity.viewModel.contentId}"
            urlBuilder.open(activity)
            activity.overridePendingTransition(0, 0)
            activity.finish()
        }
    }
}

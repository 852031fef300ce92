/*
 * Sets up a community page from its launching URI. It works out the community type and a page type
 * used for page reporting, and for UGC communities may open a redirect URL. It then connects four
 * LiveData streams of IndependentCommunityViewModel to handler objects that update the title,
 * popup, cover and UGC intro.
 */
package mobi.renvitec.discover.topic.activity

import belnotra.BasePageActivity
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.community.topic.CommunityTopicCoverHandler
import app.community.topic.CommunityTopicPopupHandler
import app.community.topic.CommunityTopicTitleHandler
import app.core2.UserManager
import app.nav.PageInfoHolder
import app.nav.UrlHandlerRouter
import app.topic4.IndependentCommunityViewModel
import app.util2.PrefsUtil
import com.toon.novel.ease.R

class CommunityTopicActivity : BasePageActivity() {
    val viewModel by viewModels<IndependentCommunityViewModel>()
    var pageType: String? = null

    /**
     * type matches the numeric communityType query parameter. No entry has type 2, so
     * communityType=2 matches none of them.
     */
    enum class TopicType(val type: Int, val typeName: String) {
        None(0, "普通社区"),
        UGC(1, "UGC社区"),
        CreatorAcademy(3, "创作者学院")
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "独立社区页"
            putParam("page_type", pageType)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no URI, pageType stays null and topicType keeps the view model's own value.
        intent.data?.let { uri ->
            uri.getQueryParameter("page_type")?.let {
                pageType = it
            }
            // For example, communityType=1 gives 1 (UGC), while "abc" or a missing parameter gives
            // 0.
            viewModel.topicType =
                uri.getQueryParameter("communityType")?.toIntOrNull() ?: DEFAULT_VALUE
            if (viewModel.topicType == TopicType.UGC.type) {
                if (pageType == null) {
                    pageType = TopicType.UGC.typeName
                }
                val redirect = uri.getQueryParameter("redirect")
                // Open the redirect only on the user's first visit
                val key = "${UserManager.getUserId()}FirstInCom"
                // The key includes the user id, so each user on the device has a separate flag.
                // The flag is cleared right after the call, even when redirect is null.
                if (PrefsUtil.getBoolean2(key, true)) {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, redirect, null)
                    PrefsUtil.putBoolean(key, false)
                }
            }
            // pageType comes from the page_type parameter first, then the UGC type name, then the
            // numeric type. For example, communityType=3 with no page_type gives "3".
            if (pageType == null) {
                pageType = viewModel.topicType.toString()
            }
        }
        // The layout is set after parsing, so the handlers below are created once topicType is
        // already known.
        setContentView(R.layout.bu)
        viewModel.hotTopicsLiveData.observe(this, Observer(CommunityTopicTitleHandler(this)))
        viewModel.hotTopicsData.observe(this, Observer(CommunityTopicPopupHandler(this)))
        viewModel.bannersLiveData.observe(this, Observer(CommunityTopicCoverHandler(this)))
        viewModel.scrollProgress.observe(this, Observer(UgcIntroLayoutCallback(this)))
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        /**
         * This equals TopicType.None.type, so missing or non-numeric communityType values count as
         * None.
         */
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Comment detail page built on CommentsDetailActivity: it renames the page, enables hot mode on
 * the parent-built comment item, and blocks reader interstitial ads.
 */
package mobi.renvitec.discover.comment.activity

import android.os.Bundle
import app.nav.PageInfoHolder

class DynamicCommentDetailActivity : CommentsDetailActivity() {

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "评论详情页"
        return pageInfo
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        adapter?.commentItem?.hotEnabled = true
    }

    override fun blockReaderInterstitialAd(): Boolean = true
}

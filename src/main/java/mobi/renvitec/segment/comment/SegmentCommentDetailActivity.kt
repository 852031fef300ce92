/*
 * Opens one segment comment on top of the shared comment detail screen and changes only its
 * layout, animations, labels and navigation. The content area can take its height from a
 * contentHeight Uri parameter. Of the two navigation buttons, one returns a "close" result and the
 * other just finishes.
 */
package mobi.renvitec.segment.comment

import android.view.View
import com.toon.novel.ease.R
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity
import android.app.Activity
import android.content.Intent
import app.nav.PageInfoHolder

class SegmentCommentDetailActivity : CommentsDetailActivity() {

    override fun setContentLayout() {
        overridePendingTransition(R.anim.b8, 0)
        setContentView(R.layout.el)

        intent.data?.apply {
            // toIntOrNull skips a missing or non-numeric value and leaves the layout height
            // unchanged. Otherwise the number is used directly as the height in pixels.
            val contentHeight = getQueryParameter("contentHeight")?.toIntOrNull()
            if (contentHeight != null) {
                val constraintLayout = findViewById<View>(R.id.cl_content)
                val layoutParams = constraintLayout.layoutParams
                layoutParams.height = contentHeight
                constraintLayout.layoutParams = layoutParams
            }
        }
    }

    override fun finish() {
        super.finish()
        // Set after super.finish, so both navigation buttons get this exit animation.
        overridePendingTransition(
            0,
            R.anim.bj
        )
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.apply {
            name = "段评详情页"
        }
        return pageInfo
    }

    override fun initView() {
        // Runs after super.initView. The adapter's items are then labelled with the same source;
        // this step is skipped when the adapter is null.
        super.initView()
        eventSource = "段评"
        adapter?.apply {
            commentDetailItem.bizType = "段评"
            commentItem.sourceTag = "段评"
        }
        adapter?.commentItem?.showLabel = false
        navBar.navIcon2.visibility = View.VISIBLE
        // Closing here also closes the segment's comment list, which reads "close" as its result.
        navBar.navIcon2.setOnClickListener {
            setResult(Activity.RESULT_OK, Intent().putExtra("operation", "close"))
            finish()
        }
        navBar.back.visibility = View.VISIBLE
        // Back sets no result, so the list's RESULT_OK check does not match and it does nothing.
        navBar.back.setOnClickListener { finish() }
    }

    override fun isContributionComplementPage(): Boolean = true

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_COMMENT_TYPE = 0
    }
}

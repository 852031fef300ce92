/*
 * Turns a successful share of a feed item into a repost. It increments repostCount in place and
 * reports the new total, with the position, through the controller's callback.
 */
package app.community.ui

import app.share.listener.ShareListener
import mobi.renvitec.widget.function.topic.TopicFeedData

class RepostListener(
    private val data: TopicFeedData,
    private val controller: TopicLikeController,
    private val position: Int,
) : ShareListener {
    override fun onShareStart(text: String) {
    }

    override fun onShareSuccess(targets: String?, result: Any?) {
        // Incremented before notifying, so the callback gets the new count.
        data.repostCount++
        controller.listener.onRepostCount(position, data.repostCount)
    }

    override fun onShareCancel(targets: String) {
    }

    override fun onShareFail(targets: String, result: String) {
    }
}

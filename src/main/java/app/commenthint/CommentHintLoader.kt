/*
 * Returns a comment hint for the current user, language and topic. A stored hint is reused while
 * its stored expiry time is still ahead. Otherwise the hint is requested from the server, and
 * HintExpireCallback gets the result along with both preference keys and the caller's callback.
 */
package app.commenthint

import app.comment3.CommentDetailResult
import app.core2.UserManager
import app.net.request.RequestBuilder
import app.util2.LanguageManager
import app.util2.PrefsUtil

object CommentHintLoader {

    interface CommentHintCallback {
        fun onHintLoaded(hint: String?)
    }

    fun loadCommentHint(topicId: Int, callback: CommentHintCallback) {

        val hintKey = "${UserManager.getUserId()}${LanguageManager.getCurrentLanguage()}${topicId}SP_KEY_COMMENT_HINT"
        val hintExpireKey = "${UserManager.getUserId()}${LanguageManager.getCurrentLanguage()}${topicId}SP_KEY_COMMENT_HINT_EXPIRE_TIME"
        val expireTime = PrefsUtil.getLong3(hintExpireKey)
        // Reaching the expiry time exactly still counts as valid. For example, expiry 1000 and
        // current time 1000 reuse the hint, but 1001 triggers a request.
        var needExpire = System.currentTimeMillis() > expireTime
        val hint = PrefsUtil.getString4(hintKey)
        if (hint != null && !needExpire) {
            callback.onHintLoaded(hint)
        } else {
            // The topic id is sent as the type parameter, and the builder's cacheable flag is
            // turned off.
            RequestBuilder.Options().apply {
                withParam("type", topicId)
                cacheable = false
            }.execute("GET", "/api/v2/reader-api/extra/commentGuide", CommentDetailResult::class.java)
                .successListener = HintExpireCallback(hintKey, hintExpireKey, callback)

        }
    }

}

/*
 * Builds invite share text and links for a page, and reports share-channel clicks as analytics
 * events. buildShareText fills a string resource with the nickname and the URL from buildShareUrl.
 * The host comes from remote config, and its default depends on whether the app language is
 * Vietnamese. The callback reports the channel on cancel, failure and success; it shows a toast
 * for successes and for failures that carry a message.
 */
package share3

import belnotra.BasePageActivity
import android.content.Context
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.util2.ConditionalSelector
import app.util2.ConfigUtil
import app.util2.LanguageManager
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import app.share.listener.ShareListener

class ShareLinkBuilder(var shareTarget: BasePageActivity) {

    /**
     * Channel ids that trackShareClick maps to event names.
     */
    val channels by lazy {
        listOf(*arrayOf("facebook", "sms", "whatsapp", "clipboard"))
    }

    /**
     * 构建分享文案
     */
    fun buildShareText(context: Context, nickname: String): String {
        val shareFormatStr: String = context.resources.getString(R.string.aq5)
        val msgFormat = shareFormatStr
        // Format arguments are filled in order: nickname first, then the URL.
        return String.format(msgFormat, nickname, buildShareUrl(nickname))
    }

    fun buildShareUrl(nickname: String): String {
        val defaultInviteHost = ConditionalSelector.select(
            LanguageManager.isVietnamese(AppHelper.application),
            "share-vn.example", "share.example"
        )
        val inviteHost = ConfigUtil.getStringOrDefault(
            AppHelper.application, "share.invite_host", defaultInviteHost
        )
        return String.format(
            "https://%s/%s/share/%s?_app_id=%d",
            inviteHost,
            LanguageManager.getLanguage(shareTarget),
            nickname,
            22,
        )
    }

    fun trackShareClick(identifier: String) {
        // An unknown channel maps to an empty event name, which is still passed to reportSimple.
        val eventType = when (identifier) {
            "sms" -> "click-share-message-button"
            "facebook" -> "click-share-fb-button"
            "whatsapp" -> "click-share-whatsapp-button"
            "clipboard" -> "click-copy-link-button"
            else -> ""
        }
        EventReporter.reportSimple(eventType)
    }

    var callback: ShareListener = object : ShareListener {

        override fun onShareCancel(identifier: String) {
            trackShareClick(identifier)
        }

        override fun onShareFail(identifier: String, errMsg: String?) {
            if (errMsg != null) {
                ToastCompat.createShort(errMsg).show()
            }

            trackShareClick(identifier)
        }

        override fun onShareSuccess(identifier: String, result: Any?) {
            ToastCompat.createShortRes(R.string.b_z).show()
            trackShareClick(identifier)
        }

        // Start is not reported; only the outcome callbacks count as a click.
        override fun onShareStart(identifier: String?) {
        }
    }

}

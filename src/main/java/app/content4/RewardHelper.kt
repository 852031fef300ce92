/*
 * Groups process-wide state and helpers for the contribution screens: loading a quote's
 * background, binding a type-3 quote into given views, and once-a-day checks. Each daily check
 * pairs an in-memory flag with a day of the month stored under a per-user preference key and
 * compares it with currentDay().
 */
package app.content4

import app.core.ViewUtils
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.core2.UserManager
import app.ui.popup.ToastCompat
import app.util2.PrefsUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.util.Calendar

object RewardHelper {
    @JvmField
    val calendar: Calendar = Calendar.getInstance()

    @JvmField
    val dayOfMonthLazy = lazy { calendar.get(Calendar.DAY_OF_MONTH) }

    @JvmField
    var showBanner: Boolean = true

    @JvmField
    var firstPublishPending = true

    @JvmField
    var hasPublished = false

    @JvmField
    var firstEnterEditPending = true

    fun loadBackground(bgView: SimpleDraweeView, backgroundUrl: String?, defaultRes: Int, viewGroup: View) {
        if (backgroundUrl.isNullOrEmpty()) {
            return
        }
        // Posting defers the update to the view's message queue instead of running it inside the
        // caller.
        bgView.post(UpdateDrawViewRunnable(bgView, defaultRes, viewGroup, backgroundUrl))
    }

    @JvmStatic
    fun bindQuote(viewGroup: View, imageView: SimpleDraweeView, bgView: SimpleDraweeView, titleView: TextView, subTitleView: TextView) {
        QuoteRepository.load(type = 3, cb = { quote ->
            quote?.imageUrl?.let { imageView.setImageURI(it) }
            quote?.content?.let { titleView.text = it }
            quote?.subContent?.let { subTitleView.text = it }
            loadBackground(bgView, quote?.backgroundUrl, -1, viewGroup)
        })
    }

    fun currentDay(): Int {
        return dayOfMonthLazy.value
    }

    fun isFirstPublish(): Boolean {
        // A key that was never stored reads 0, which no day of the month equals, so a first call
        // on day 5 returns true while the flag is still set.
        if (firstPublishPending && PrefsUtil.getInt2(userScopedKey("sp_key_first_publish"), 0) != currentDay()) {
            return true
        }
        return false
    }

    fun isPublishedToday(): Boolean {
        // Both the in-memory flag and today's stored day are needed, so a fresh process reports
        // false until hasPublished is set again.
        return hasPublished && PrefsUtil.getInt2(userScopedKey("sp_key_has_publish"), 0) == currentDay()
    }

    // Shows the tip at most once a day.
    @JvmStatic
    fun showFirstEditTip(anchor: Activity) {
        if (firstEnterEditPending && PrefsUtil.getInt2(userScopedKey("sp_key_first_enter_edit"), 0) != currentDay()) {
            // The flag is cleared and today is stored before the fetch, so the tip is not retried
            // that day even when the fetch brings no content.
            firstEnterEditPending = false
            PrefsUtil.putInt(userScopedKey("sp_key_first_enter_edit"), currentDay())
            // forceUpdate always fetches type 8 from the server, even when the cache already holds
            // a match.
            QuoteRepository.load(
                type = 8, forceUpdate = true,
                cb = {
                    it?.content?.let { content ->
                        val popup = ToastCompat(anchor)
                        popup.setGravity(17, 0, 0)
                        val contentView = LayoutInflater.from(anchor).inflate(R.layout.fq, null)
                        ViewUtils.showCustomToast(contentView.findViewById<TextView>(R.id.zm), content, popup, 0, contentView)
                    }
                })
        }
    }

    /**
     * For example, sp_key_first_publish for user 42 becomes sp_key_first_publish_42, which keeps
     * each user's daily state separate.
     */
    fun userScopedKey(baseKey: String): String {
        return "${baseKey}_${UserManager.getUserId()}"
    }
}

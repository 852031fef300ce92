/*
 * Builds, in code, a one-line notice pinned to the bottom of a frame. The notice is a fixed
 * message followed by a clickable link that opens the VIP center. Each time the row becomes
 * visible, the notice is shown or hidden from the presenter's read stats, and the holder also
 * receives reader block state changes for as long as its view is attached. The text colour comes
 * from the shared page model, which must be set before the holder is built.
 */
package app.feedback

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import app.reader.block.ReaderBlockState
import app.click.DoubleClickGuard
import app.core2.VipManager
import app.fiction.CountItem
import app.lifecycle.attach.LiveDataObserverWithViewAttach
import app.settings2.ObserverDispatch
import app.text.ClickableLinkMovementMethod
import app.util2.AppContext
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.textview.MTypefaceTextView

class ComingSoonAdHolder(parent: ViewGroup) : BaseNovelHolder<CountItem>(FrameLayout(parent.context)) {
    val container = itemView as FrameLayout
    val textView = MTypefaceTextView(itemView.context)

    init {
        // The frame wraps its content height, so the row is only as tall as the padded single line
        // of text.
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        container.addView(textView)
        textView.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.BOTTOM
        }

        // Horizontal padding uses the full value and vertical padding uses half of it, so the text
        // sits closer to the top and bottom edges than to the sides.
        val padding = ScreenUtils.dpToPx(16f)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        textView.setPadding(padding, padding / 2, padding, padding / 2)
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
        textView.maxLines = 1
        // Throws if the shared page model is still null when the holder is created.
        textView.setTextColor(NovelTextHelper.instance().pageModel!!.fictionReaderConfig.color)
        textView.text = textView.context.getString(R.string.c0)
        textView.append("  ")
        // The link text gets a trailing ' >'. Both the click span and the colour span cover its
        // whole length, so every character of the link can be tapped.
        val mangaNowText = SpannableString(textView.context.getString(R.string.c1) + " >")
        mangaNowText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Rapid repeat taps are dropped before the event is reported or the VIP center is
                // opened.
                if (DoubleClickGuard.isDoubleClick()) {
                    return
                }
                EventReporter.reportButtonClick("横滑小说：即将进入广告", null)
                VipManager.openVipCenter()
            }
        }, 0, mangaNowText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        mangaNowText.setSpan(ForegroundColorSpan(AppContext.getColor(R.color.sl)), 0, mangaNowText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A TextView needs a movement method to pass taps on to its ClickableSpan; without one the
        // link does nothing.
        textView.movementMethod = ClickableLinkMovementMethod.instance

        textView.append(mangaNowText)
        postLayout()

        // The observer follows the view's attachment and dispatches each reader block state to
        // this holder with code 12.
        @Suppress("UNCHECKED_CAST")
        val blockStateObserver = ObserverDispatch(this, 12) as Observer<ReaderBlockState>
        LiveDataObserverWithViewAttach(itemView, presenter.getReadStats().stateLiveData,
            "NovelAdComingVH",
            blockStateObserver
        )
    }

    override fun onVisible() {
        // Visibility is worked out again each time the row is shown: the notice shows while an
        // interstitial is ready or coming.
        textView.isVisible = presenter.getReadStats().isInterstitialState()
    }
}

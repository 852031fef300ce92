/*
 * Supplies a RecyclerView row showing a one-line notice followed by a tappable, colored link that
 * opens the VIP center. createViewHolder builds a plain text view in code. bindViewHolder sets the
 * row's visibility from the read view model's interstitial state and, when it is shown, rebuilds
 * the whole text on every bind, using the theme's color if a theme is given.
 */
package app.feed.holders

import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.adapter.BinderViewHolder
import app.config.ThemeConfig
import pelvavex.AdBean
import delegate.AdapterDelegate
import app.reader.BaseReadViewModel
import app.util2.AppContext
import app.util2.ScreenUtils

import mobi.renvitec.widget.textview.MTypefaceTextView

class SubscribeBannerDelegate(
    private val viewModel: BaseReadViewModel<*>,
    private val theme: ThemeConfig?
) :
    AdapterDelegate() {

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        val view = MTypefaceTextView(parent.getContext())
        view.setMaxLines(1)
        view.setEllipsize(TextUtils.TruncateAt.END)
        // Width -1 fills the parent and height -2 wraps the text; gravity 17 centers it, and text
        // size unit 1 means dp, so the text is 11dp.
        view.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
        view.setGravity(17)
        view.setTextSize(1, 11.0f)
        var padding = ScreenUtils.dpToPx(16.0f)
        view.setPadding(padding, 0, padding, padding)
        return BinderViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: Any) {
        val binderViewHolder = holder as BinderViewHolder
        // Throws ClassCastException if the adapter passes anything other than an AdBean.
        val renderer = item as AdBean
        val itemView = binderViewHolder.itemView
        var visiableText: TextView? = itemView as? TextView
        if (visiableText != null) {
            // Shown while an interstitial is ready or coming, as the reader's read-more block
            // shows the same notice.
            var visiable = viewModel.readStats.isInterstitialState()
            // Visibility is set on both branches because holders are recycled: a row hidden (8,
            // GONE) in one bind must become visible (0) again in a later bind.
            binderViewHolder.itemView.setVisibility(if (visiable) 0 else 8)
            if (visiable) {
                val info = theme
                // With no theme, the text keeps whatever color it already had.
                if (info != null) {
                    visiableText.setTextColor(info.normalColor())
                }
                // setText replaces the previous content, so rebinding does not pile up appended
                // links.
                visiableText.setText(AppContext.getString(com.toon.novel.ease.R.string.c0))
                visiableText.append("  ")
                val spannable = SpannableString(AppContext.getString(com.toon.novel.ease.R.string.c1) + " >")
                // The click span covers the whole second string plus " >", so a tap anywhere in
                // that part goes to AdClickSpan.
                spannable.setSpan(
                    AdClickSpan(),
                    0,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                spannable.setSpan(
                    ForegroundColorSpan(
                        AppContext.getColor(
                            com.toon.novel.ease.R.color.sl
                        )
                    ),
                    0,
                    spannable.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                visiableText.append(spannable)
                // Without LinkMovementMethod, taps would not reach the ClickableSpan.
                visiableText.setMovementMethod(LinkMovementMethod.getInstance())
            }
        }
    }
}

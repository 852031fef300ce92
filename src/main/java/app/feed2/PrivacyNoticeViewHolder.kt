/*
 * Shows a fixed notice in which the phrase 隐私设置 works as a link. bind finds the text view, wraps
 * that phrase in a PrivacySettingsSpan and turns on link handling so taps reach the span.
 */
package app.feed2

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import app.model5.RealmMediaItem
import app.paging2.BaseViewHolder
import com.toon.novel.ease.R
import mobi.renvitec.widget.textview.MTypefaceTextView

class PrivacyNoticeViewHolder(parent: ViewGroup) :
    BaseViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.aea, parent, false)), Bindable {
    override fun bind(data: RealmMediaItem?) {
        // If the layout lacks R.id.cbc, this throws at once and names the missing id, instead of
        // failing later on a null view.
        val textView = ViewBindings.findChildViewById<MTypefaceTextView>(itemView, R.id.cbc)
            ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.cbc)
            )
        val str = "收不到消息，请去隐私设置修改"
        val text = SpannableString(str)
        val privacySettingsText = "隐私设置"
        val startIndex = str.indexOf(privacySettingsText)
        // The -1 check leaves the notice as plain text if the phrase is not found in str.
        if (startIndex != -1) {
            text.setSpan(
                PrivacySettingsSpan(textView),
                startIndex,
                startIndex + privacySettingsText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = text
        // Without LinkMovementMethod the span is still drawn, but taps never reach its onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun release() {
    }
}

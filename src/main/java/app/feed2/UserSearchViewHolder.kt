/*
 * Shows one user search result: an avatar, the nickname, and a click that passes the UserInfo to
 * an optional listener. When a search word is given, bindUser colours the first match of that word
 * in the nickname.
 */
package app.feed2

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.dialog4.setDebouncedClickListener
import app.model4.UserInfo
import app.paging2.BaseViewHolder
import app.util2.StringUtils2
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import java.util.Locale

class UserSearchViewHolder(val rootView: View) : BaseViewHolder(rootView) {
    interface OnUserClickListener {
        fun onUserClick(userInfo: UserInfo)
    }
    companion object {
        const val VIEW_TYPE = 0
    }

    public fun bindUser(
        userInfo: UserInfo, listener: OnUserClickListener?,
        highlightWord: String?
    ) {
        // The views are looked up again on every bind rather than stored in fields.
        val avatar = rootView.findViewById<SimpleDraweeView>(R.id.air)
        val name = rootView.findViewById<TextView>(R.id.ais)

        avatar.setImageURI(userInfo.imageUrl)
        name.text = userInfo.nickname

        // The handler is installed even when the listener is null; a tap then does nothing.
        rootView.setDebouncedClickListener { listener?.onUserClick(userInfo) }
        if (!StringUtils2.isEmpty(highlightWord)) {
            // 忽略大小写，高亮昵称中第一次出现的关键词
            val originalText = name.text.toString()
            val keywords: String = highlightWord ?: ""
            val ss = SpannableString(originalText)
            // Both strings are lowercased with the same locale. For example, searching "an" in
            // "Anna" gives start 0.
            val start = originalText.lowercase(Locale.getDefault()).indexOf(keywords.lowercase(Locale.getDefault()))
            if (start != -1) {
                ss.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            name.context,
                            R.color.po
                        )
                    ),
                    start,
                    start + keywords.length,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                // The text is replaced only when there is a match; otherwise the plain nickname
                // set above stays.
                name.text = ss
            }
        }
    }
}

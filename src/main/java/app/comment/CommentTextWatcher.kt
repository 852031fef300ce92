/*
 * Watches the comment field. Each change refreshes the send button, and typing "@" just before the
 * cursor starts mention picking. Android calls beforeTextChanged, then onTextChanged, then
 * afterTextChanged, so the two snapshots are in place when afterTextChanged compares them. A
 * logged-out user is sent to sign-in. Otherwise the user picker opens with request code 2367,
 * which CommentFragment.onActivityResult handles.
 */
package app.comment

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import app.core2.UserManager
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.util2.StringUtils2
import com.toon.novel.ease.R

class CommentTextWatcher(private val fragment: CommentFragment) : TextWatcher {

    /**
     * Copies taken before and after each edit; null until the first edit.
     */
    private var beforeText: SpannableStringBuilder? = null
    private var afterText: SpannableStringBuilder? = null

    override fun afterTextChanged(s: Editable) {
        fragment.updateSendButtonState()

        // Example: before "hi", after "hi@", cursor 3, so the char at index 2 is "@" and the
        // result is true. A deletion never makes the text longer, and a cursor at 0 gives -1, so
        // both yield false.
        val hasAddedAtSign = run {
            val beforeString = beforeText?.toString() ?: return@run false
            val afterString = afterText?.toString() ?: return@run false
            val selectionEnd = fragment.editText?.selectionEnd ?: 0
            val nextCharPos = selectionEnd - 1
            StringUtils2.isNotEmpty(afterString) &&
                    (StringUtils2.isEmpty(beforeString) || afterString.length > beforeString.length) &&
                    afterString.isNotEmpty() &&
                    nextCharPos >= 0 &&
                    afterString.subSequence(nextCharPos, selectionEnd) == "@"
        }

        if (hasAddedAtSign) {
            if (!UserManager.isLoggedIn()) {
                Router.openSignInPage(fragment?.activity)
            } else {
                // Builds a deep link from a host string resource plus a referrer parameter, then
                // resolves it to an intent.
                val urlBuilder = UrlBuilder()
                urlBuilder.setHostFromResource(R.string.bih)
                urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "评论")
                val targetDeeplink = urlBuilder.build()

                val handler = ActivityUrlHandler()

                val targetIntent: Intent? = handler.resolve(fragment.requireContext(), Uri.parse(targetDeeplink))

                // 2367: request code of the user picker opened for a mention
                fragment.requireActivity().startActivityFromFragment(fragment, targetIntent, 2367)
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        beforeText = SpannableStringBuilder(s)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        afterText = SpannableStringBuilder(s)
    }
}

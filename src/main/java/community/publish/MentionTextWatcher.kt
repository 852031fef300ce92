/*
 * Watches the post creation editor for a freshly typed @. Every change mirrors the text into the
 * view model's content, hides the panel and snapshots the text on both sides of the edit. After
 * the edit, if the text is non-empty, was empty or grew, and the character left of the cursor is
 * @, the user picker page opens. Signed-out users go to the sign-in page instead.
 */
package community.publish

import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import app.core2.UserManager
import app.nav.Router
import app.nav.UrlBuilder
import app.util2.StringUtils2
import com.toon.novel.ease.R

class MentionTextWatcher(private val fragment: PostCreateFragment) : TextWatcher {
    private var beforeText: SpannableStringBuilder? = null
    private var afterText: SpannableStringBuilder? = null

    override fun afterTextChanged(editable: Editable) {
        // Any edit clears exitConfirmed before the mention check runs.
        fragment.exitConfirmed = false
        var shouldShowMentionUserDialog = false

        beforeText.takeIf { afterText != null }
            ?.also {
                val before = it.toString()
                val after = afterText.toString()
                // A cursor at 0 fails the position test below, so the substring read never starts
                // at -1.
                val nextSelectionPosition: Int = fragment.editText.selectionEnd

                fun isInsertedAtFront() = after.length > before.length

                // With "a@" and the cursor at 2, this compares "@" and returns true.
                fun isMentionTrigger(selectionPosition: Int) =
                    after.subSequence(selectionPosition - 1, selectionPosition).equals("@")

                //判断光标前是否刚输入了@，是则跳转到＠查找界面
                shouldShowMentionUserDialog =
                    StringUtils2.isNotEmpty(after)
                            && (StringUtils2.isEmpty(before) || isInsertedAtFront())
                            && after.isNotEmpty()
                            && (nextSelectionPosition - 1 >= 0)
                            && isMentionTrigger(nextSelectionPosition)
            }

        if (shouldShowMentionUserDialog) {
            if (UserManager.isLoggedIn().not()) {
                Router.openSignInPage(fragment.activity)
                return
            }

            UrlBuilder()
                .setHostFromResource(R.string.bih)
                .putString("REFERRER_PAGE_SOURCE_DETAIL", "发帖")
                .setRequestCode(2367)
                .open(fragment.activity)
        }

    }

    override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
        beforeText = SpannableStringBuilder(sequence)
    }

    override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
        fragment.viewModel.contentText.value = sequence.toString()
        fragment.panelViewModel.hide()
        afterText = SpannableStringBuilder(sequence)
    }


}

/*
 * Watches the image post editor. Each edit copies the text into the view model, hides the panel
 * and takes snapshots of the text before and after the change. Once the edit lands, it checks
 * whether the character just before the cursor is an @ typed while the text was empty or got
 * longer. If so, it opens the mention search page, or sends a signed-out user to sign in instead.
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

class ImageMentionTextWatcher(private val fragment: ImagePublishFragment) : TextWatcher {
    private var beforeText: SpannableStringBuilder? = null
    private var afterText: SpannableStringBuilder? = null

    override fun afterTextChanged(editable: Editable) {
        fragment.isEdited = false
        var shouldShowMentionUserDialog = false

        // takeIf passes beforeText on only when an after snapshot exists, so the check is skipped
        // until onTextChanged has run.
        beforeText.takeIf { afterText != null }
            ?.also {
                val before = it.toString()
                val after = afterText.toString()
                val nextSelectionPosition: Int = fragment.editText.selectionEnd

                // Only tests that the text got longer, wherever the change happened; for example
                // "ab" to "a@b" passes.
                fun isInsertedAtFront() = after.length > before.length

                // Reads the one character that ends at the cursor; with "hi@" and the cursor at 3,
                // it reads index 2.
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
                .putString("REFERRER_PAGE_SOURCE_DETAIL",
                    "发帖")
                .setRequestCode(2367)
                .open(fragment.activity)
        }
    }

    override fun beforeTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
        beforeText = SpannableStringBuilder(sequence)
    }

    override fun onTextChanged(sequence: CharSequence, i: Int, i1: Int, i2: Int) {
        fragment.viewModel.contentText.value = sequence.toString()
        fragment.panelModel.hide()
        afterText = SpannableStringBuilder(sequence)
    }


}

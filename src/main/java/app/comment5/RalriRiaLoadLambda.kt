/*
 * Fills the score screen from a loaded RalriRia response. When an earlier RalriRia exists, its
 * stars, text and score are restored, submitMode takes its commentId, and the button becomes an
 * enabled modify button. Otherwise the stars are cleared and submit stays disabled. The hint then
 * comes from guideDocument rendered as HTML, or from the default input hint.
 */
package app.comment5

import android.text.Html
import app.fiction.model.RalriRiaResponse
import com.qiniu.android.utils.StringUtils
import com.toon.novel.ease.R
import mobi.renvitec.discover.comment.activity.ScoreAndCommentActivity

class RalriRiaLoadLambda(private val activity: ScoreAndCommentActivity) : (RalriRiaResponse) -> Unit {
    override fun invoke(response: RalriRiaResponse) {
        if (response.data.ralriRia != null) {
            // Star n is lit when score is at least n. Example: score 3 lights stars 1 to 3 and
            // leaves 4 and 5 off.
            activity.star1.setSelected(0 < response.data.ralriRia.score)
            activity.star2.setSelected(1 < response.data.ralriRia.score)
            activity.star3.setSelected(2 < response.data.ralriRia.score)
            activity.star4.setSelected(3 < response.data.ralriRia.score)
            activity.star5.setSelected(4 < response.data.ralriRia.score)

            activity.commentEditText.setText(response.data.ralriRia.content)
            // The cursor goes to the end of the restored text.
            activity.commentEditText.setSelection(response.data.ralriRia.content.length)
            activity.score = response      .data.ralriRia.score
            activity.submitMode = response .data.ralriRia.commentId
            activity.submitBtn.setEnabled(true)

            activity.submitBtn.setText(activity.resources.getText(R.string.modify))
        } else {
            activity.star1.setSelected(false)
            activity.star2.setSelected(false)
            activity.star3.setSelected(false)
            activity.star4.setSelected(false)
            activity.star5.setSelected(false)

            activity.submitBtn.setText(activity.resources.getText(R.string.submit))
            activity.submitBtn.setEnabled(false)

            if (!StringUtils.isNullOrEmpty(response.data.guideDocument)) {
                activity.commentEditText.setHint(Html.fromHtml(response.data.guideDocument))
            } else {
                activity.commentEditText.setHint(activity.resources.getText(R.string.comment_input_hint))
            }
        }
    }
}

/*
 * Shows a guide row where the reader rates the current content from one to five, and posts that
 * score together with a matching preset comment. A reader who is signed out is sent to sign-in
 * instead. A call made while an earlier post is still pending only shows a toast.
 */
package app.feedback

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import app.core2.UserManager
import app.fiction.BannerItem
import app.nav.Router
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.AppContext
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.module.basereader.databinding.ContentDeepReadGuideLayoutForHorizontalBinding

class DeepReadGuideHolder(parent: ViewGroup) :
    BaseNovelHolder<BannerItem>(
        LayoutInflater.from(parent.context).inflate(
            R.layout.kh,
            parent,
            false
        )
    ) {
    /**
     * Guards against overlapping posts: once it is true, submitScore only shows a toast and
     * returns.
     */
    var submitting = false
    val binding = ContentDeepReadGuideLayoutForHorizontalBinding.bind(itemView)
    /**
     * Preset comment texts for scores 1 to 5, looked up by score minus one.
     */
    val scoreTextIds = intArrayOf(
        R.string.b4m,
        R.string.b4n,
        R.string.b4o,
        R.string.b4p,
        R.string.b4q
    )

    /**
     * The index is the score and must be 1 to 5, because it selects scoreTextIds[index - 1].
     */
    fun submitScore(index: Int) {
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(itemView.context)
            return
        }
        if (submitting) {
            ToastCompat.makeText(
                itemView.context,
                AppContext.getString3(R.string.b4r) + AppContext.getString3(R.string.b_z),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        submitting = true
        // Stars up to the chosen score are selected. For example, index 3 selects stars 1 to 3 and
        // clears stars 4 and 5.
        binding.scoreStar1.isSelected = index > 0
        binding.scoreStar2.isSelected = index > 1
        binding.scoreStar3.isSelected = index > 2
        binding.scoreStar4.isSelected = index > 3
        binding.scoreStar5.isSelected = index > 4
        val model = presenter
        val episodeId = model.contentId
        val context = itemView.context
        val content: CharSequence = context.resources.getText(scoreTextIds[index - 1])

        val comment = content.toString()
        val score = index.toString()
        // Sends content_id, the preset comment and the score, all as strings, to the
        // comment-create endpoint. The callback receives the content id, this holder and the
        // context.
        ApiRequests.postJsonCallback(
            "POST",
            "/api/comments/create",
            null,
            mapOf(
                "content_id" to episodeId.toString(),
                "content" to comment,
                "content_score" to score
            ),
            SubmitResultCallback(
                episodeId,
                this,
                context
            )
        )
    }

    companion object {
        @JvmField
        val guideHeight = ScreenUtils.dpToPx(132f)
    }
}

/*
 * Fills one episode comment row. It finds four child views by id and writes the model's image URL,
 * nickname, description and formatted date into them. If a child is absent, it throws an error
 * that names the first missing one.
 */
package app.contribution6

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import api.writing.EpisodeCommentListResult
import app.adapter.BinderViewHolder
import com.toon.novel.ease.R
import androidx.viewbinding.ViewBindings as CommonHelper
import mobi.renvitec.common.views.MTSimpleDraweeView

object ContributionItemBinder :
    Function4<Int, EpisodeCommentListResult.EpisodeComment, View, BinderViewHolder, Unit> {
    override fun invoke(
        position: Int,
        model: EpisodeCommentListResult.EpisodeComment,
        view: View,
        holder: BinderViewHolder,
    ) {
        // 记录当前查找的子 View id，找不到时用于报错
        var missingId = R.id.a4u
        // Each lookup runs only if the previous view was found, and missingId is set before each
        // lookup, so it names the first absent view.
        val tvView = CommonHelper.findChildViewById(view, R.id.a4u) as TextView?
        if (tvView != null) {
            missingId = R.id.ai4
            val tvAuthor = CommonHelper.findChildViewById(view, R.id.ai4) as TextView?
            if (tvAuthor != null) {
                missingId = R.id.amh
                val image = CommonHelper.findChildViewById(view, R.id.amh) as MTSimpleDraweeView?
                if (image != null) {
                    missingId = R.id.bgu
                    val title = CommonHelper.findChildViewById(view, R.id.bgu) as TextView?
                    if (title != null) {
                        // The cast result is not kept; the cast throws ClassCastException when the
                        // row root is not a FrameLayout.
                        view as FrameLayout

                        image.setImageURI(model.imageUrl)
                        // The view with id bgu receives nickName, and ai4 receives formatDate.
                        title.text = model.nickName
                        tvView.text = model.episodeDesc
                        tvAuthor.text = model.formatDate
                        return
                    }
                }
            }
        }
        // Reached only after a failed lookup, because the success path returns above.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

}

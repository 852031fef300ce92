package app.reader3

import android.view.View
import ad.debug.buildCommentClickParams
import app.cartoon.viewbinder.ItemPayload
import app.nav.Router

/**
 * Click on the footer row under an episode's comments: opens the episode's comment page with the
 * input focused, to add a comment.
 */
internal class NoCommentClickListener(
    private val payload: ItemPayload,
    private val delegate: EpisodeDelegate,
    private val itemView: View
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val url = buildCommentClickParams(
            payload.item,
            false,
            delegate.readViewModel.loadingFlag,
            itemView.context
        )
        Router.openUrl(itemView.context, url)
    }
}

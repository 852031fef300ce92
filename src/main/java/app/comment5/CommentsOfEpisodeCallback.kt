package app.comment5

import app.commenthint.CommentHintLoader
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity

class CommentsOfEpisodeCallback(private val activity: CommentsOfEpisodeActivity) : CommentHintLoader.CommentHintCallback {
    /**
     * The loaded hint goes straight to the activity's setReplyHint; a missing one is stored as
     * blank, which shows the default hint.
     */
    override fun onHintLoaded(hint: String?) {
        activity.setReplyHint(hint ?: "")
    }
}

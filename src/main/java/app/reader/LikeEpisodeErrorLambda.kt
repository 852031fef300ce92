/*
 * Handles a failed like request by printing the exception's stack trace and showing a short error
 * toast from a string resource.
 */
package app.reader

import app.fiction.model.BaseEpisode
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R

// Error handler of likeEpisode
internal class LikeEpisodeErrorLambda(
    val viewModel: BaseReadViewModel<BaseEpisode>
) {
    suspend fun invoke(e1: Exception) {
        viewModel.getTag()
        LikeEpisodeErrorLog(e1)
        e1.printStackTrace()
        ToastCompat.showShortRes(R.string.ar_)
    }

    /**
     * Builds the log text only when invoked, with the message embedding the exception's toString.
     */
    class LikeEpisodeErrorLog(val error: Exception) : Function0<String> {
        override fun invoke(): String {
            return "likeEpisode() called with error $error"
        }
    }
}

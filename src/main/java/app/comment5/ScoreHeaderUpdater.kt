/*
 * Updates the score header and title bar of the list activity from a fiction detail response. It
 * rounds the score to one decimal and shows it both as text and as a star rating. The title is
 * replaced only when it is present and has changed.
 */
package app.comment5

import app.fiction.model.FictionDetailResponse
import java.math.BigDecimal
import java.math.RoundingMode
import mobi.renvitec.discover.comment.activity.RalriRiaListActivity
import mobi.renvitec.widget.view.StarsView

internal class ScoreHeaderUpdater(
    private val activity: RalriRiaListActivity,
) : suspend (FictionDetailResponse?) -> Unit {

    override suspend fun invoke(response: FictionDetailResponse?) {
        val data = response?.data
        // Scores of zero or below are shown as 0.0.
        val positiveScore = data?.score?.takeIf { it > 0.0f }
        // The float goes through its decimal string so that BigDecimal rounds the digits as
        // printed; for example, 3.45f becomes "3.45" and then 3.5 with HALF_UP.
        val str = positiveScore?.toString()
        val averageScore = if (str != null) BigDecimal(str).setScale(1, RoundingMode.HALF_UP).toFloat() else 0.0f
        // The format "%1.1f" always prints one decimal, for example 0.0 when the score is missing.
        // It uses the default locale, so the separator may be a comma.
        val string = String.format("%1.1f", averageScore)
        activity.getBinding().scoreTopView.scoreValue.setText(string)
        activity.getBinding().scoreTopView.scoreValue.bindTextStyle(-1)
        val scoreStars = activity.getBinding().scoreTopView.scoreStars
        val initialRating = StarsView.INITIAL_VALUE
        // The stars get the same rounded value as the text, together with the view's own
        // maxRating.
        scoreStars.setRating(averageScore, scoreStars.maxRating)
        // The title is only replaced when it differs from the current one.
        val title = data?.title?.takeIf { it != activity.lastTitle }
        // A null title also leaves the title bar untouched.
        if (title != null) {
            activity.getBinding().titleBar.bindTextOrHide(activity.getBinding().titleBar.titleView, 0, title)
        }
    }
}

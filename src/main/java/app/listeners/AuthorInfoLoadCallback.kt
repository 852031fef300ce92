/*
 * Handles the result of loading author info for AuthorInfoEditActivity. It always hides the
 * loading view first. If the payload's data is missing, it shows the error page and logs a quality
 * event. Otherwise it fills the view and the location from the result.
 */
package app.listeners

import android.view.View
import api.writing.AuthorInfo
import kotlin.jvm.internal.Lambda
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity
import mobi.renvitec.module.base.sensors.AppQualityLogger

class AuthorInfoLoadCallback(
    private val owner: AuthorInfoEditActivity
) : Lambda<Unit>(1), (AuthorInfo?) -> Unit {
    override fun invoke(authorInfo: AuthorInfo?) {
        owner.loadingView.visibility = View.GONE
        val data = authorInfo?.data
        // A null authorInfo and a null data field both take the error branch.
        val shouldShowError = data == null

        if (shouldShowError) {
            owner.errorPage.visibility = View.VISIBLE
                val fields = AppQualityLogger.Fields().apply {
                    bizType = "修改作者名"
                    errorMessage = "result data is null"
                }
                AppQualityLogger.logQuality(fields)
            } else {
                // The !! cannot fail here, because a non-null data implies a non-null authorInfo;
                // country and city each fall back to 0.
                owner.updateView(authorInfo!!)
                owner.updateLocation(
                    authorInfo.data?.authorCountry ?: 0,
                    authorInfo.data?.authorCity ?: 0
                )
            }
    }
}

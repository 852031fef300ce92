/*
 * Unless the splash activity is already finishing, opens the page whose URL host comes from a
 * string resource, then finishes the splash activity.
 */
package app.splash

import app.nav.UrlBuilder
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda

internal class FinishSplashAction(private val activity: ToonSplashActivity) :
    Lambda<Unit>(1), (Boolean?) -> Unit {
    override fun invoke(isLastComic: Boolean?) {
        if (!activity.isFinishing) {
            OpenMainPageLog2
            UrlBuilder().apply {
                setHostFromResource(R.string.bir)
            }.open(activity)

            activity.finish()
        }
    }
}

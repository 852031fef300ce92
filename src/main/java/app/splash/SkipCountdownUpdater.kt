/*
 * Shows the countdown value it receives in the countdown text, formatted through a string
 * resource.
 */
package app.splash

import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda

internal class SkipCountdownUpdater(private val activity: ToonSplashActivity) :
    Lambda<Unit>(1), (Int?) -> Unit {
    override fun invoke(p1: Int?) {
        activity.binding.textCountDown.text = String.format(activity.getString(R.string.b_5), p1)
    }
}

/*
 * Saves a non-empty language code for the activity, then asks the view model to open the main
 * page; a null or empty code only opens it.
 */
package app.splash

import app.util2.LanguageManager
import kotlin.jvm.internal.Lambda

internal class ShowLoadErrorAction(
    private val activity: ToonSplashActivity,
) : Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(targetLang: String?) {
        if (!targetLang.isNullOrEmpty()) {
            LanguageManager.saveLanguage(activity, targetLang)
        }
        HandleNewInstallDoneLog
        activity.viewModel.tryOpenMainPage()
    }
}

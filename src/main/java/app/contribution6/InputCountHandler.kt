/*
 * Takes a selected language id, shows its name in the language item, then refreshes the create
 * button; null ids are ignored.
 */
package app.contribution6

import app.util2.AppHelper
import app.util2.LanguageManager

internal class InputCountHandler(private val owner: CreateNovelFragment) : Function1<Int?, Unit> {
    override fun invoke(it: Int?) {
        it?.let {
            owner.binding.languageItem.setInputString(LanguageManager.getLanguageNameById(AppHelper.getContext(), it))

            owner.updateCreateButton()
        }
    }
}

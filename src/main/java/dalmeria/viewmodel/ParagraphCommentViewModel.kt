/*
 * Holds the reader's display settings for paragraph comments, built from the theme, font size and
 * line spacing stores. It also keeps LiveData for a selected index and a submit result.
 * commentParams is built once on first access, with the show-paragraph-comments preference
 * defaulting to true.
 */
package dalmeria.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.config.ThemeConfig
import app.reader.AutoPlayViewModel
import app.reader5.ReadFontSizeStore
import app.reader5.ReadModeTheme
import app.lifecycle2.DistinctLiveData
import app.util2.PrefsUtil
import comment.list.ThemeLoadCallback
import reader.ReadLineSpacingStore

class ParagraphCommentViewModel(application: Application) : AutoPlayViewModel(application) {
    val commentRepository = ReadModeTheme(application, false)
    val userInfo = ReadFontSizeStore.forPrefix("")
    val sessionHolder = ReadLineSpacingStore()
    /**
     * The config is handed to ThemeLoadCallback before the lazy caches it, so later reads get that
     * same object.
     */
    private val commentParamsLazy = lazy {
        val params = ThemeConfig()
        params.index = userInfo.getFontSize()
        params.alpha=sessionHolder.getLineSpace()
        params.alpha=sessionHolder.getLineSpace()
        params.color=commentRepository.getTextColor()
        params.type=commentRepository.getBackgroundColor()
        params.visible=PrefsUtil.getBoolean2("KEY_IS_SHOW_PARAGRAPH_COMMENTS", true)
        ThemeLoadCallback(params, 1).onResult(0)
        params
    }
    val commentParams: ThemeConfig by commentParamsLazy
    var indexLiveData: MutableLiveData<Int> = DistinctLiveData<Int>()

    var submitResultLiveData: MutableLiveData<Boolean> = DistinctLiveData<Boolean>()
}

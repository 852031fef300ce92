package reader

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.config.ConfigBase
import app.config.ThemeConfig
import app.reader.AutoPlayViewModel
import app.reader5.ReadFontSizeStore
import app.reader5.ReadModeTheme
import app.util2.PrefsUtil

class ReaderViewModel(app: Application) : AutoPlayViewModel(app) {
    enum class ReadingMode {
        Normal, Manga, Scroll
    }

    class DefaultReaderState : ConfigBase()
    private class NotScrollMapper : Function<ReadingMode, Boolean> {
        override fun apply(param: ReadingMode): Boolean {
            // True for Normal and Manga, and false only for Scroll.
            return param != ReadingMode.Scroll
        }
    }

    val loading = MutableLiveData(false)
    /**
     * The reader state starts out disabled until something posts a new state.
     */
    val readerState = MutableLiveData(DefaultReaderState().apply { enabled = false })
    /**
     * True only when the stored definition is exactly "hd".
     */
    val isHdEnabled = MutableLiveData<Boolean>(PrefsUtil.getDefinition(app) == "hd")

    val readingMode = MutableLiveData<ReadingMode>()
    /**
     * Emits nothing until readingMode is first given a value, since readingMode starts empty.
     */
    val isNotScroll: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        val mapper = NotScrollMapper()
        addSource(readingMode) { value = mapper.apply(it) }
    }

    val modeName: String
        get() = when (readingMode.value) {
            ReadingMode.Normal -> "horizon-normal"
            ReadingMode.Manga -> "horizon-jan"
            ReadingMode.Scroll -> "vertical"
            // An empty name is returned until a reading mode has been set.
            null -> ""
        }

    val isVisible = MutableLiveData(false)

    /** True while the page seek bar is held, from finger down until release. */
    val trackingTouch = MutableLiveData(false)

    /**
     * 界面设置, 字号，行距，主题
     */
    val searchText = ReadFontSizeStore.forPrefix("")
    val lineSpacing = ReadLineSpacingStore()
    val chapterRepository = ReadModeTheme(app, false)

    /** The reading theme (the same object as chapterRepository); the toolbar's dark-mode switch changes it. */
    @JvmField val theme = chapterRepository

    /** The current theme's text and background colours, posted after each theme change. */
    @JvmField val themeLiveData = MutableLiveData<Pair<Int, Int>>()

    fun getConfig(): ThemeConfig = settingsLazy.value
    /**
     * Built on the first access to value, using the font size, line index and colours as they are
     * at that moment.
     */
    val settingsLazy = lazy {
        ThemeConfig().apply {
            index = searchText.getFontSize()
            // readLineIndex defaults to 1. The modulo keeps the index inside speedSteps; for
            // example, a stored 7 with 5 steps picks index 2.
            alpha = ReadLineSpacingStore.speedSteps[PrefsUtil.getInt("readLineIndex", 1) % ReadLineSpacingStore.speedSteps.size]
            alpha = ReadLineSpacingStore.speedSteps[PrefsUtil.getInt("readLineIndex", 1) % ReadLineSpacingStore.speedSteps.size]
            color = chapterRepository.getTextColor()
            type = chapterRepository.getBackgroundColor()
        }
    }

    /** The reading-settings switch; on until the user turns it off. */
    val switchState = MutableLiveData(true)
}

package app.reader5

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.theme.ThemeManager
import app.util2.ConditionalSelector
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import java.lang.ref.WeakReference

/**
 * 章节阅读模式管理工具类
 * 统一管理四种阅读模式的主题切换
 */
class ReadModeTheme(context: Context, @JvmField val isBeldaVik: Boolean = false) {


    /**
     * Views are held weakly so the theme does not keep them alive. Cleared references are skipped
     * on every apply.
     */
    private val textViews: MutableList<WeakReference<View>> = mutableListOf()
    private val bgViews: MutableList<WeakReference<View>> = mutableListOf()
    private val tintViews: MutableList<WeakReference<View>> = mutableListOf()
    private val editTexts: MutableList<WeakReference<EditText>> = mutableListOf()
    val hintViews: MutableList<WeakReference<View>> = mutableListOf()

    // 当前阅读模式（-1 表示未初始化）
    private var currentMode: Int = -1

    /** 选中状态 */
    private val selectedState = android.R.attr.state_selected
    /**
     * A dark-mode default resolves to index defaultMode - 1 = 3, the last theme and the one
     * isNightMode tests for.
     */
    private val defaultMode = 4
    /** 非选中状态  */
    private val trialStates = -android.R.attr.state_selected

    /** 选中状态的颜色 */
    private val neutralColor = ContextCompat.getColor(context, R.color.po)

    /**
     * 添加文本视图引用
     * 添加到统管的字体颜色中时，之后切换阅读模式时会同时规定颜色
     *
     * @param textViews 文本视图列表
     */
    fun addTextViews(vararg textViews: View) {
        this.textViews.addAll(textViews.map { WeakReference(it) })
        // 立即应用主题
        applyTextTheme(themes[currentIndex()])
    }

    /**
     * 添加背景视图引用
     *
     * @param bgViews 背景视图列表
     */
    fun addBgViews(vararg bgViews: View) {
        this.bgViews.addAll(bgViews.map { WeakReference(it) })
        // 立即应用背景主题
        applyBackground(themes[currentIndex()])
    }

    /**
     * 添加着色视图引用
     *
     * @param tintViews 需要着色的视图列表
     */
    fun addTintViews(vararg tintViews: View) {
        this.tintViews.addAll(tintViews.map { WeakReference(it) })
        // 立即应用着色主题
        applyTintTheme(themes[currentIndex()])
    }

    /**
     * 加载保存的阅读模式
     *
     * @return 保存的阅读模式索引
     */
    private fun loadSavedMode(): Int {
        // Dialog novels and fiction keep separate keys. -1 means nothing is saved yet.
        val savedMode = PrefsUtil.getInt2(if (isBeldaVik) "beldavikReadColor" else "fictionReadColor", -1)
        return if (savedMode >= 0) {
            savedMode
        } else {
            // 使用默认模式：根据深色模式决定索引
            ConditionalSelector.select(ThemeManager.isDarkMode(), defaultMode -1, 0)
        }
    }

    /**
     * 获取当前背景颜色
     *
     * @return 背景颜色值
     */
    fun getBackgroundColor(): Int = themes[currentIndex()].second

    /**
     * 获取当前文本颜色
     *
     * @return 文本颜色值
     */
    fun getTextColor(): Int = themes[currentIndex()].first

    /**
     * 获取当前淡文本颜色（带透明度）
     *
     * @return 淡文本颜色值
     */
    fun getDimTextColor(): Int = (themes[currentIndex()].first and 0x00FFFFFF) or 0x1A000000

    /**
     * 获取当前强调颜色
     *
     * @return 强调颜色值
     */
    fun getHintColor(): Int = (themes[currentIndex()].first and 0x00FFFFFF) or 0x7F000000

    /**
     * 获取当前阅读模式索引
     *
     * @return 当前阅读模式索引
     */
    fun getCurrentIndex(): Int = currentIndex()

    /** Saves index as the current mode (and, unless it is the dark one, as the last non-dark mode). */
    fun setCurrentIndex(index: Int) = saveMode(index)

    /** Applies the text and background colours of theme to the registered views. */
    fun setTheme(theme: Pair<Int, Int>) = applyTheme(theme)

    fun getCurrentTheme(): Pair<Int, Int> = themes[currentIndex()]

    fun currentIndex(): Int {
        // Loaded from prefs on first use. After that, saveMode keeps currentMode in step.
        if (currentMode < 0) {
            currentMode = loadSavedMode()
        }
        return currentMode
    }

    /**
     * 获取文本颜色的 ColorStateList（用于选择状态）
     *
     * @return 文本颜色的 ColorStateList
     */
    fun getTextColorStateList(): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(selectedState),
            intArrayOf(trialStates)
        ),
        intArrayOf(
            neutralColor,
            getTextColor()
        )
    )

    /**
     * 获取强调颜色的 ColorStateList（用于选择状态）
     *
     * @return 强调颜色的 ColorStateList
     */
    fun getHintColorStateList(): ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(selectedState),
            intArrayOf(trialStates)
        ), intArrayOf(neutralColor, getHintColor()))

    /**
     * 切换到指定的阅读模式
     *
     * @param mode 阅读模式索引
     */
    fun switchMode(mode: Int) {
        // An index outside the theme list is ignored: nothing is applied, saved or reported.
        if (mode in 0 until themes.size) {
            applyTheme(themes[mode])
            // Saved after applying, so currentIndex() returns the new mode from here on.
            saveMode(mode)
            val be = Bundle()
            be.putInt("state", mode)
            EventReporter.reportButtonClick("switch_read_mode", be)
        }
    }

    /**
     * 是否暗黑皮肤
     *
     * @return true:是暗黑 false:否暗黑
     */
    fun isNightMode(): Boolean = loadSavedMode() == 3

    /**
     * 应用背景主题
     */
    private fun applyBackground(idx: Pair<Int, Int>) {
        // Uses the second colour of the pair, the background.
        bgViews.mapNotNull { it.get() }.forEach { v ->
                v.setBackgroundColor(idx.second)
        }
    }

    /**
     * 应用主题颜色
     */
    private fun applyTheme(idx: Pair<Int, Int>) {
        applyTextTheme(idx)
        applyAccentTheme(idx)
        applyBackground(idx)
        applyTintTheme(idx)
        // 更新输入框颜色
        val hintColor = ColorUtils.setAlphaComponent(idx.first, 0x80)
        val textColor = idx.first
        editTexts.mapNotNull { it.get() }.forEach { editText ->
            editText.setHintTextColor(hintColor)
            editText.setTextColor(textColor)
        }
    }

    /**
     * 应用文本主题（直接修改传入的 TextView 列表）
     */
    private fun applyTextTheme(idx: Pair<Int, Int>) {
        // EditText and TextView get the text colour. Any other view gets the text colour as its
        // background.
        textViews.mapNotNull { it.get() }.forEach { v ->
            when (v) {
                is EditText -> v.setTextColor(idx.first)
                is TextView -> v.setTextColor(idx.first)
                else -> v.setBackgroundColor(idx.first)
            }
        }
    }

    /**
     * 应用主色调主题 亮度 50%
     */
    fun applyAccentTheme(idx: Pair<Int, Int>) {
        // Keeps the RGB and sets alpha to 0x7F, the same as getHintColor. For example, 0xFF333333
        // becomes 0x7F333333.
        val accentColor = (idx.first and 0x00FFFFFF) or 0x7F000000
        hintViews.mapNotNull { it.get() }.forEach { v ->
            when (v) {
                is EditText -> v.setTextColor(accentColor)
                is TextView -> v.setTextColor(accentColor)
                else -> v.setBackgroundColor(accentColor)
            }
        }
    }

    /**
     * 应用着色主题（TextView 专用）
     */
    private fun applyTintTheme(idx: Pair<Int, Int>) {
        // Selected state uses neutralColor, everything else uses the theme text colour. Views that
        // are not TextViews are left unchanged.
        tintViews.mapNotNull { it.get() }.forEach { v ->
            val tintColor = ColorStateList(
                arrayOf(
                    intArrayOf(selectedState),
                    intArrayOf(trialStates)
                ),
                intArrayOf(
                    neutralColor,
                    idx.first
                )
            )
            when (v) {
                is TextView -> v.setTextColor(tintColor)
            }
        }
    }

    /**
     * 保存阅读模式到 PrefsUtil
     *
     * @param mode 阅读模式索引
     */
    private fun saveMode(mode: Int) {
        currentMode = mode
        // Mode 3 is the dark theme. The last mode other than 3 is kept under its own key.
        if (mode != 3) {
            PrefsUtil.putInt(if (isBeldaVik) "beldavikReadLastNotDarkMode" else "fictionReadLastNotDarkMode", mode)
        }
        PrefsUtil.putInt(if (isBeldaVik) "beldavikReadColor" else "fictionReadColor", mode)
    }

    /**
     * 各阅读模式的文本颜色与背景颜色
     */
    @JvmField val themes: MutableList<Pair<Int, Int>> = mutableListOf<Pair<Int, Int>>().apply {
        // List order defines the saved index, so reordering changes what stored values mean. Index
        // 3 is the one treated as dark.
        add(ContextCompat.getColor(context, R.color.ul) to ContextCompat.getColor(context, R.color.ub))
        add(ContextCompat.getColor(context, R.color.um) to ContextCompat.getColor(context, R.color.uc))
        add(ContextCompat.getColor(context, R.color.un) to ContextCompat.getColor(context, R.color.ud))
        add(ContextCompat.getColor(context, R.color.uo) to ContextCompat.getColor(context, R.color.ue))
    }
}

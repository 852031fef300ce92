/*
 * TabLayout whose look is chosen by an integer style, read from XML or passed to applyStyle. Each
 * style writes text sizes, typefaces, colours and indicator settings into a shared TabLayoutStyle
 * helper and into the tab layout itself. newTab then builds each tab around a TabTextView styled
 * from that helper, so the helper and style have to be set before tabs are added. While attached
 * to a window the view is registered with EventBus and recolours its tab text whenever a
 * ThemeChangedEvent arrives. A tab shows a dot only when both this layout and the tab's view have
 * a positive dotViewType.
 */
package mobi.renvitec.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat

import com.google.android.material.tabs.TabLayout

import com.toon.novel.ease.R

import belnotra.BasePageActivity

import org.greenrobot.eventbus.EventBus as EventCenter
import org.greenrobot.eventbus.Subscribe as EventSubscribe

import app.theme.ThemeManager

import tabs.TabSelectedListener

import app.dialog4.TabLayoutStyle
import app.dialog4.TextStyleInitializer

import app.theme.ThemeChangedEvent

import app.util2.ConditionalSelector
import app.util2.DeviceInfo2
import app.util2.FontManager
import app.util2.LanguageManager
import app.util2.ScreenUtils

import mobi.renvitec.widget.textview.TabTextView

import org.greenrobot.eventbus.ThreadMode

class ThemeTabLayout : TabLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        DeviceInfo2.getCachedInt(10)
        var withRipple = false
        DeviceInfo2.getCachedInt(2)
        // The helper is created before the attributes are read because applyTabRipple and
        // applyStyle below both use it.
        helper = TabLayoutStyle(this, null, 2)
        if (attrs != null) {
            val ta = context.obtainStyledAttributes(
                attrs, intArrayOf(
                    R.attr.l6,
                    R.attr.abo,
                    R.attr.af6
                )
            )
            // Indices follow the order of the attribute array: 0 is the dot type, 1 the style and
            // 2 the ripple flag. Missing attributes default to 0, 0 and false.
            this.style = ta.getInt(1, 0)
            dotViewType = ta.getInt(0, 0)
            withRipple = ta.getBoolean(2, false)
            ta.recycle()
        }

        // applyTabRipple reads helper.highlightEnabled before applyStyle assigns it here. The
        // wrapper calls applyStyle first and then applyTabRipple.
        applyTabRipple(withRipple)
        applyStyle(this.style)

        if (LanguageManager.isArabicCurrent()) {
            layoutDirection = LAYOUT_DIRECTION_RTL
        }
    }

    /**
     * Styles 5, 6 and 7 appear below as bare numbers, and so does 8 in places.
     */
    val STYLE_TITLE = 1//普通标题风格
    val STYLE_SUB_TITLE = 2//副标题风格
    val STYLE_SUB_TITLE_SCROLL = 3//副标题风格
    val FIXED_STYLE_TITLE = 4
    val STYLE_NOVEL_CHAPTER = 8

    /**
     * Last style passed to applyStyle. newTab and onThemeChanged branch on it.
     */
    private var style = STYLE_TITLE

    /**
     * Dot support is on only when this is positive. The value is copied into each new TabTextView
     * and checked again in updateTabDot.
     */
    var dotViewType: Int = 0

    /**
     * Shared style state: applyStyle fills it, and newTab and onThemeChanged read it. It is
     * assigned in the constructor before any other use.
     */
    var helper: TabLayoutStyle

    /**
     * Does nothing unless this layout's dot type is positive, the tab's custom view is a
     * TabTextView and that view's dot type is also positive. A null tab is ignored.
     */
    fun updateTabDot(tab: Tab?, show: Boolean) {
        if (dotViewType > 0) {
            val view = tab?.customView
            if (view is TabTextView && view.dotViewType > 0) {
                view.dotOrNumView.showDot(show)
            }
        }
    }

    /**
     * Each tab gets a TabTextView that is wrap-content wide with a cached fixed height and is
     * styled by the helper. Its tab view also loses the default minimum width.
     */
    override fun newTab(): Tab {
        return super.newTab().also { tab ->
            val tabTextView = TabTextView(helper.context, null, 0)
            tabTextView.setDotViewType(dotViewType)
            TextStyleInitializer(helper).invoke(tabTextView.binding.text1)
            tabTextView.layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                DeviceInfo2.getCachedInt(30)
            )
            tab.customView = tabTextView
            val tabView: LinearLayout = tab.view
            tabView.minimumWidth = 0
            tabView.minimumHeight = DeviceInfo2.getCachedInt(36)
            // Style 8 pads tabs with tabSpacing and no bottom padding. Other styles use tabPadding
            // and reserve indicatorHeight as bottom padding.
            if (style == 8) {
                ViewCompat.setPaddingRelative(
                    tabView, helper.tabSpacing, 0, helper.tabSpacing, 0
                )
            } else {
                ViewCompat.setPaddingRelative(
                    tabView, helper.tabPadding, 0, helper.tabPadding, helper.indicatorHeight
                )
            }
            // Style 8 also gives the inner text a fixed height, horizontal padding and its own
            // background drawable.
            if (style == 8) {
                tabTextView.textView.layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT,
                    DeviceInfo2.getCachedInt(28)
                )
                tabTextView.textView.setPadding(
                    DeviceInfo2.getCachedInt(12), 0, DeviceInfo2.getCachedInt(12), 0
                )
                tabTextView.textView.setBackgroundResource(R.drawable.awz)
            }
        }
    }

    /**
     * With ripple on, the colour resource comes from ConditionalSelector.select, given a flag that
     * is true only in dark mode with helper.highlightEnabled set. It is applied through
     * helper.tabLayout. With ripple off, one fixed colour resource is used.
     */
    fun applyTabRipple(useRipple: Boolean) {
        if (useRipple) {
            //选中后的水波纹颜色处理
            val darkSup =
                ThemeManager.isDarkMode() && helper.highlightEnabled
            val rippleColor =
                ConditionalSelector.select(darkSup, R.color.y6, R.color.bk)
            helper.tabLayout.setTabRippleColorResource(rippleColor)
        } else {
            setTabRippleColorResource(R.color.x6)
        }
    }

    override fun onAttachedToWindow() {
        // The guard stops a second attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventCenter.getDefault().isRegistered(this)) {
            EventCenter.getDefault().register(this)
        }
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Unregistering on detach stops theme events from reaching a view that is off the window
        // and drops the bus's reference to it.
        EventCenter.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Delivered on the main thread because it changes text colours of views.
     */
    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onThemeChanged(event: ThemeChangedEvent?) {
        // Skipped when there are no tabs or the event is null. Style 8 gets the selected-colour
        // set, and every other style gets createTextColors, matching what applyStyle chose for
        // styles 1 to 8.
        if (tabCount > 0 && event != null) {
            with(helper) {
                //更新文本颜色
                textColor = when (style) {
                    STYLE_TITLE,
                    6,
                    7 -> {
                        createTextColors()
                    }
                    STYLE_NOVEL_CHAPTER -> {
                        createSelectedTextColors()
                    }
                    else -> {
                        createTextColors()
                    }
                }

                //通知所有tabTextView更新文本颜色
                for (tabIndex in 0..tabCount) {
                    // Indexes with no tab, and tabs whose custom view is not a TabTextView, are
                    // passed over by the safe cast and calls.
                    val tabText = getTabAt(tabIndex)?.customView as? TabTextView
                    tabText?.binding?.text1?.setTextColor(textColor)
                }
            }
        }
    }

    /**
     * Stores the style, then sets highlightEnabled from whether the hosting activity supports a
     * dark theme; this is false when the context is not a BasePageActivity. After that it applies
     * the style's settings. Styles outside 1 to 8 change only the stored value and the highlight
     * flag.
     */
    fun applyStyle(style: Int) {
        this.style = style

        with(helper) {
            val h = this@ThemeTabLayout.context as? BasePageActivity
            highlightEnabled = h?.isDarkThemeSupport() ?: false
            // Styles 1 to 5 use the same indicator drawable, with a height from badgeTextSize.
            // Styles 6 and 7 use another drawable, 7 at a fixed 9dp, and style 8 sets no
            // indicator.
            if (style == STYLE_TITLE) {
                //选中文字较小,未选中文字较大
                selectedTextSize = 16f
                unselectedTextSize = 18f
                textColor = createTextColors()
                selectedTypeface = FontManager.getRobotoRegularAlt(context)
                typeface = FontManager.getRobotoMedium(context)

                //tab基础配置
                tabLayout.apply {
                    //tab高度
                    minimumHeight = tabMinWidth
                    isTabIndicatorFullWidth = false
                    tabGravity = GRAVITY_FILL
                    //指示条
                    setSelectedTabIndicator(context.resources.getDrawable(R.drawable.aws))
                    setSelectedTabIndicatorHeight(ScreenUtils.dpToPx(badgeTextSize))
                    //模式,处理横向滚动事件
                    tabMode = MODE_SCROLLABLE
                }

            } else if (style == STYLE_SUB_TITLE
                || style == STYLE_SUB_TITLE_SCROLL
            ) {
                // Styles 2 and 3 differ only in tab mode: 2 is fixed and 3 is scrollable. Both
                // tint the indicator with a fixed colour.
                selectedTextSize = 14f
                unselectedTextSize = 16f
                textColor = createTextColors()
                selectedTypeface = FontManager.getRobotoRegularAlt(context)
                typeface = FontManager.getRobotoMedium(context)

                //tab基础配置
                tabLayout.apply {
                    //tab高度
                    minimumHeight = tabMinWidth
                    isTabIndicatorFullWidth = false
                    tabGravity = GRAVITY_FILL
                    //指示条
                    setSelectedTabIndicator(context.resources.getDrawable(R.drawable.aws))
                    setSelectedTabIndicatorHeight(ScreenUtils.dpToPx(badgeTextSize))
                    //模式,处理横向滚动事件
                    when (style) {
                        STYLE_SUB_TITLE -> tabMode = MODE_FIXED
                        STYLE_SUB_TITLE_SCROLL -> tabMode = MODE_SCROLLABLE
                    }
                    setSelectedTabIndicatorColor(resources.getColor(R.color.po))
                }

            } else if (style == FIXED_STYLE_TITLE) {
                //选择后和未被选中后,大小相同
                selectedTextSize = 16f
                unselectedTextSize = 16f
                textColor = createTextColors()
                selectedTypeface = FontManager.getRobotoRegularAlt(context)
                typeface = FontManager.getRobotoMedium(context)

                //tab基础配置
                tabLayout.apply {
                    //tab高度
                    minimumHeight = tabMinWidth
                    isTabIndicatorFullWidth = false
                    //样式带有指定居中
                    this.tabGravity = GRAVITY_CENTER
                    //指示条
                    setSelectedTabIndicator(context.resources.getDrawable(R.drawable.aws))
                    setSelectedTabIndicatorHeight(ScreenUtils.dpToPx(badgeTextSize))
                    //模式,处理横向滚动事件
                    tabMode = MODE_FIXED
                }

                // Only styles 4 and 5 change tabPadding. newTab reads that value, so it affects
                // only tabs created after this call.
                tabPadding = DeviceInfo2.getCachedInt(24)
            } else if (style == 5) {
                // Style 5 uses one size and one typeface for both states, so selected and
                // unselected text match in size and weight.
                selectedTextSize = 14f
                unselectedTextSize = 14f
                textColor = createTextColors()
                selectedTypeface = FontManager.getRobotoMedium(context)
                typeface = FontManager.getRobotoMedium(context)

                //tab基础配置
                tabLayout.apply {
                    //tab高度
                    minimumHeight = tabMinWidth
                    isTabIndicatorFullWidth = false
                    this.tabGravity = GRAVITY_FILL
                    //指示条
                    setSelectedTabIndicator(context.resources.getDrawable(R.drawable.aws))
                    setSelectedTabIndicatorHeight(ScreenUtils.dpToPx(badgeTextSize))
                    //模式,处理横向滚动事件
                    tabMode = MODE_FIXED
                    setSelectedTabIndicatorColor(resources.getColor(R.color.po))
                }

                tabPadding = indicatorHeight
            } else if (style == 6) {
                // 加粗页签
                selectedTextSize = 16f
                unselectedTextSize = 18f

                textColor = createTextColors()

                selectedTypeface = FontManager.getRobotoRegularAlt(context)
                typeface = FontManager.getRobotoBold(context)

                tabLayout.apply {
                    minimumHeight = tabMinWidth
                    isTabIndicatorFullWidth = false
                    tabGravity = GRAVITY_FILL
                    // 指示条
                    setSelectedTabIndicator(context.resources.getDrawable(R.drawable.awr))
                    setSelectedTabIndicatorHeight(ScreenUtils.dpToPx(badgeTextSize))
                    // 模式,处理横向滚动事件
                    tabMode = MODE_SCROLLABLE
                }

                // Adds 4 cached units to the bottom margin only when the layout params are margin
                // params. When this runs from the constructor the view has no layout params yet,
                // so the margin is added only on later calls, once for each call with this style.
                tabLayout.run {
                    val layoutParams = layoutParams
                    val lp =
                        if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams
                        else null
                    lp?.apply {
                        bottomMargin += DeviceInfo2.getCachedInt(4)
                        tabLayout.layoutParams = this
                    }
                }
            } else if (style == 7) {
                // 加粗页签
                selectedTextSize = 16f
                unselectedTextSize = 16f

                textColor = createTextColors()

                selectedTypeface = FontManager.getRobotoRegularAlt(context)
                typeface = FontManager.getRobotoBold(context)

                tabLayout.apply {
                    isTabIndicatorFullWidth = false
                    tabGravity = GRAVITY_FILL
                    // 指示条
                    setSelectedTabIndicator(context.resources.getDrawable(R.drawable.awr))
                    // Style 7 leaves minimumHeight unchanged.
                    setSelectedTabIndicatorHeight(ScreenUtils.dpToPx(9f))
                    // 模式,处理横向滚动事件
                    tabMode = MODE_FIXED
                }


                tabLayout.run {
                    val layoutParams = layoutParams
                    val lp =
                        if (layoutParams is ViewGroup.MarginLayoutParams) layoutParams
                        else null
                    lp?.apply {
                        bottomMargin += DeviceInfo2.getCachedInt(4)
                        tabLayout.layoutParams = this
                    }
                }
            } else if (style == STYLE_NOVEL_CHAPTER) {
                // Style 8 uses the selected-colour set and a full-width indicator. It leaves the
                // indicator drawable, its height and the tab mode as they were.
                selectedTextSize = 13f
                unselectedTextSize = 13f

                textColor = createSelectedTextColors()

                selectedTypeface = FontManager.getRobotoRegularAlt(context)
                typeface = FontManager.getRobotoRegularAlt(context)

                tabLayout.apply {
                    isTabIndicatorFullWidth = true
                    tabGravity = GRAVITY_FILL
                }
            }

        }
        // Runs for every style, including unknown ones. Each call adds one more
        // TabSelectedListener.
        addOnTabSelectedListener(TabSelectedListener(this))
    }
}

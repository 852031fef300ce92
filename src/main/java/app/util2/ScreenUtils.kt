/*
 * Converts between dp, sp and px, and measures the screen, the status bar and the content area.
 * Density, real width and height, status bar height, the size key and the small-screen flag are
 * each computed on first use and kept in fields for the process. Zero or null means not yet known,
 * and nothing here resets these fields, so the cached getters do not see later rotations or
 * configuration changes.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.os.Build
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

object ScreenUtils {
    /**
     * Zero means not yet measured.
     */
    private var screenWidthCache = 0
    private var screenHeightCache = 0
    private var density = 0f
    private var statusBarHeightCache = 0
    private var screenSizeKey: String? = null
    /**
     * Holds isSmallScreen's result; it stays null until the first call.
     */
    private var smartBarCache: Boolean? = null
    /**
     * True when Build declares a public hasSmartBar method. The reflection runs once, on first
     * use.
     */
    private val hasSmartBarLazy = lazy {
        try {
            Build::class.java.getMethod("hasSmartBar")
            return@lazy true
        } catch (e: java.lang.Exception) {
        }
        false
    }

    @JvmStatic
    fun dpToPx(dpValue: Float): Int {
        return dpToPxWithContext(MTAppUtil.getContext(), dpValue)
    }

    @JvmStatic
    fun dpToPx(dpValue: Int): Int = dpToPx(dpValue.toFloat())

    /** A size in dp scaled to px. */
    @JvmStatic
    fun scaleSize(size: Int): Int {
        return dpToPx(size.toFloat())
    }

    @JvmStatic
    fun dp2px(dpValue: Float): Int {
        return dpToPx(dpValue)
    }

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        return dpToPxWithContext(context, dpValue)
    }

    @JvmStatic
    fun dpToPxWithContext(context: Context?, dpValue: Float): Int {
        // Rounds to nearest: density 2.75 and 10dp give 27.5 + 0.5, truncated to 28px. A null
        // context falls back to the application.
        return (getDensity(context ?: MTAppUtil.app()) * dpValue + 0.5f).toInt()
    }

    @JvmStatic
    fun getDensity(context: Context): Float {
        // The density of the first context passed is kept and reused for every later context.
        if (density <= 0f) {
            density = context.resources.displayMetrics.density
        }
        return density
    }

    @JvmStatic
    fun getContentHeight(activity: Activity): Int {
        var screenHeight = if (activity.windowManager != null && activity.windowManager.defaultDisplay != null) {
            val point = Point()
            activity.windowManager.defaultDisplay.getSize(point)
            point.y
        } else {
            0
        }

        // A bar height is taken off the display height only on devices that expose hasSmartBar.
        if (hasSmartBarLazy.value) {
            // Smart bar height is read from an internal dimen resource
            val actionBar = activity.actionBar
            val safeBarHeight = if (actionBar != null) {
                try {
                    val fieldBuild = Class.forName("com.android.internal.R\$dimen")
                    val instance = fieldBuild.newInstance()
                    val actionBarField = fieldBuild.getField("mz_action_button_min_height")
                    val hc = actionBarField[instance]?.toString()
                    // A null field value gives resource id 0, whose lookup throws and lands in the
                    // catch, which yields 0.
                    val resId = if (hc != null) Integer.parseInt(hc) else 0
                    activity.resources.getDimensionPixelSize(resId)
                } catch (e: Exception) {
                    actionBar.height
                    0
                }
            } else {
                0
            }
            screenHeight -= safeBarHeight
        }

        if (activity.actionBar != null) {
            val actionBar = activity.actionBar!!
            var actionBarHeight = actionBar.height
            // A height of 0 falls back to the theme's actionBarSize attribute.
            if (actionBarHeight == 0) {
                val array = activity.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
                actionBarHeight = array.getDimension(0, 0f).toInt()
                array.recycle()
            }
            screenHeight -= actionBarHeight
        }
        // Example: a display height of 2000, an action bar of 150 and a status bar of 80 give
        // 1770.
        return screenHeight - getStatusBarHeight()
    }

    @JvmStatic
    fun getScreenWidthWithContext(context: Context?): Int {
        val point = Point()
        (context ?: MTAppUtil.app()).getSystemService(Context.WINDOW_SERVICE).run {
            val windowManager = this as WindowManager
            windowManager.defaultDisplay.getSize(point)
        }
        return point.x
    }

    @JvmStatic
    fun getScreenSizeKey(): String? {
        // Built once from the system display metrics as width_height, such as 1080_2340.
        if (TextUtils.isEmpty(screenSizeKey)) {
            val metrics = Resources.getSystem().displayMetrics
            screenSizeKey = "${metrics.widthPixels}_${metrics.heightPixels}"
        }

        return screenSizeKey
    }

    @JvmStatic
    fun getScreenHeight(): Int {
        return getScreenHeightWithContext(MTAppUtil.app())
    }

    @JvmStatic
    fun getScreenHeightWithContext(context: Context?): Int {
        // The heights and widths below use getRealMetrics and are cached after the first positive
        // reading.
        if (screenHeightCache > 0) {
            return screenHeightCache
        }
        (context ?: MTAppUtil.app()).getSystemService(Context.WINDOW_SERVICE).run {
            val windowManager = this as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metrics)
            screenHeightCache = metrics.heightPixels
        }
        return screenHeightCache
    }

    @JvmStatic
    fun getScreenWidth(): Int {
        return getCachedScreenWidth(MTAppUtil.app())
    }

    @JvmStatic
    fun getCachedScreenWidth(context: Context?): Int {
        if (screenWidthCache > 0) {
            return screenWidthCache
        }
        (context ?: MTAppUtil.app()).getSystemService(Context.WINDOW_SERVICE).run {
            val windowManager = this as WindowManager
            val metrics = DisplayMetrics()
            windowManager.defaultDisplay.getRealMetrics(metrics)
            screenWidthCache = metrics.widthPixels
        }
        return screenWidthCache
    }

    /** The cached real screen width; the name some callers use for getCachedScreenWidth. */
    @JvmStatic
    fun getScreenWidthWithContext2(context: Context?): Int {
        return getCachedScreenWidth(context)
    }

    /** Wide means at least 600dp across, the usual tablet breakpoint. */
    @JvmStatic
    fun isWideScreen(): Boolean {
        // Example: 1600px at density 2 is 800dp, so the screen counts as wide.
        return pxToDp(getScreenWidth()) >= 600
    }

    @JvmStatic
    fun getStatusBarHeight(): Int {
        return getStatusBarHeightWithContext(MTAppUtil.app())
    }

    @SuppressLint("PrivateApi", "InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeightWithContext(context: Context?): Int {
        // A failed lookup returns 0 without caching, so the next call tries again.
        if (statusBarHeightCache > 0) {
            return statusBarHeightCache
        }
        val ctx = context ?: MTAppUtil.getContext()
        try {
            // Internal dimen first, then the public identifier lookup
            val fieldBuild = Class.forName("com.android.internal.R\$dimen")
            val instance = fieldBuild.newInstance()
            val actionBarField = fieldBuild.getField("status_bar_height")
            val hc = actionBarField[instance]?.toString()
            // A null field value throws here to reach the public-identifier fallback.
            val id = hc?.toInt() ?: throw NullPointerException("empty resId")
            statusBarHeightCache = ctx.resources.getDimensionPixelSize(id)
            return statusBarHeightCache
        } catch (e: Exception) {
            try {
                val id = ctx.resources.getIdentifier("status_bar_height", "dimen", "android")
                if (id > 0) {
                    statusBarHeightCache = ctx.resources.getDimensionPixelSize(id)
                    return statusBarHeightCache
                }
            } catch (e2: Exception) {
            }
            return 0
        }
    }

    @JvmStatic
    fun getWindowAlpha(activity: Activity?): Float {
        if (activity != null) {
            return activity.window.attributes.alpha
        }
        // Without an activity, the window is treated as fully opaque.
        return 1f
    }

    @JvmStatic
    fun isSmallScreen(): Boolean {
            // The first result is kept, even a false one computed while the width or height was
            // still 0.
            return smartBarCache?.also {
                return smartBarCache!!
            } ?: run {
                val screenWidth = getScreenWidth()
                val screenHeight = getScreenHeight()
                // Small means a height-to-width ratio below 16:9 and a density below 2. For
                // example, 800x1280 at density 1.5 has a ratio of 1.6, so it is small.
                return (screenWidth > 0 && screenHeight > 0 && screenHeight.toFloat() / screenWidth < 1.7777778f && getDensity(MTAppUtil.app()) < 2.0f).also {
                    smartBarCache = it
                }
            }
        }

    @JvmStatic
    fun pxToDp(i: Int): Int {
        return pxToDpWithContext(MTAppUtil.app(), i)
    }

    @JvmStatic
    fun pxToDpWithContext(context: Context, i: Int): Int {
        // Rounds to nearest: 1601px at density 2 gives 800.5 + 0.5, truncated to 801dp.
        return (i / getDensity(context) + 0.5f).toInt()
    }

    @JvmStatic
    fun setWindowAlpha(activity: Activity?, alpha: Float) {
        if (activity != null) {
            val attributes = activity.window.attributes
            attributes.alpha = alpha
            // An alpha of exactly 1 clears the dim flag; any other alpha dims what is behind the
            // window.
            if (alpha == 1f) {
                activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            } else {
                activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            }
            // Reassigning the attributes is what applies the new alpha to the window.
            activity.window.attributes = attributes
        }
    }

    @JvmStatic
    fun spToPx(f: Float): Int {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP. The result is truncated, not rounded as in dpToPx.
        return TypedValue.applyDimension(
            2,
            f,
            MTAppUtil.app().resources.displayMetrics
        ).toInt()
    }
}

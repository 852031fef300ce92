/*
 * Chapter row that inflates its layout and offers two helpers: one makes new styled tag labels,
 * the other finds a child view by id and casts it to the caller's type.
 */
package app.feedback

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.IdRes
import app.dialog4.DrawableHelper
import app.fiction.ChapterItem
import app.util2.FontManager
import app.util2.ScreenUtils
import com.toon.novel.ease.R

class NovelTagHolder(parent: ViewGroup) : BaseNovelHolder<ChapterItem>(
    LayoutInflater.from(parent.context).inflate(R.layout.r9, parent, false)
) {
    val context: Context = itemView.context

    /**
     * Makes a new tag on each call. Colors are read from config at that moment, so tags made
     * before a rebind keep their old colors.
     */
    fun createTag(): TextView {
        val view = TextView(context)
        view.setBackgroundResource(R.drawable.amd)
        val bg = view.background
        // The background is tinted with pressedColor while the text uses normalColor from the same
        // config.
        DrawableHelper.tintDrawable(bg, config.pressedColor())
        view.typeface = FontManager.getRobotoRegular(context)
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11f)
        view.setTextColor(config.normalColor())
        view.gravity = Gravity.CENTER
        view.setPadding(
            ScreenUtils.dpToPx(12f),
            ScreenUtils.dpToPx(3f),
            ScreenUtils.dpToPx(12f),
            ScreenUtils.dpToPx(3f)
        )
        // Wraps content horizontally and fills the parent's height.
        view.layoutParams = LinearLayout.LayoutParams(-2, -1)
        return view
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewAs(@IdRes res: Int): T {
        // A missing id throws here, because the result is assigned to a non-null View.
        val view: View = itemView.findViewById(res)
        // The cast is unchecked, so a view of another type fails with ClassCastException only
        // where the caller uses it.
        return view as T
    }
}

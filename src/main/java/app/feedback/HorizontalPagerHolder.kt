/*
 * Builds one page of the horizontal reader. The page is a full-size frame holding a decorative
 * image pinned to its bottom-end corner, with a vertical content layout on top that serves as the
 * parent for child holders. The content layout is padded below the page header, either in init or
 * later through setupContent when the page model arrives afterwards. The pager identifies the page
 * through selectedIndex, and the activity's reader view model is looked up only when first needed.
 */
package app.feedback

import belnotra.ActivityViewModels
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.ComponentActivity
import app.novel.pager.ReaderViewModel
import app.reader2.Page
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.module.dalmeria.horizontal.HorizontalPager

class HorizontalPagerHolder(parent: ViewGroup) : BaseDataHolder<Page>(FrameLayout(parent.context)), HorizontalPager.PageItem {
    val container: ViewGroup = itemView as ViewGroup
    /**
     * Returned as the page id; it stays null until a page index is assigned.
     */
    var selectedIndex: Int? = null
    val contentLayout: LinearLayout = LinearLayout(itemView.context)
    val childHolders: MutableList<BaseNovelHolder<*>> = ArrayList()
    /** The coming-soon view attached to this page, or null when none is. */
    var state: ViewAttacher? = null
    /**
     * Resolved on first access. It is null when the parent's context is not a ComponentActivity
     * itself, for example when the context wraps one.
     */
    val activityModel: ReaderViewModel? by lazy {
        val activity: ComponentActivity? = parent.context as? ComponentActivity

        if (activity != null) {
            ActivityViewModels.getVM(
                activity,
                ReaderViewModel::class.java
            )
        } else {
            null
        }
    }

    init {
        container.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val bg = ImageView(itemView.context)
        bg.setImageResource(R.drawable.qk)
        container.addView(bg)
        (bg.layoutParams as? FrameLayout.LayoutParams)?.run {
            width = ViewGroup.LayoutParams.WRAP_CONTENT; height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.END or Gravity.BOTTOM
            bottomMargin = HorizontalPagerHolder.bottomMargin
            marginEnd = endMargin
        }

        contentLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentLayout.orientation = LinearLayout.VERTICAL
        container.addView(contentLayout)
        // When the page model is not yet set, no top padding is applied here, and setupContent
        // must be called later.
        NovelTextHelper.instance().pageModel?.let {
            contentLayout.setPadding(0, it.headerHeight, 0, 0)
        }
    }

    /**
     * Applies the page header padding, for a holder built before the page model was set.
     */
    fun setupContent() {
        pageModel?.let { contentLayout.setPadding(0, it.headerHeight, 0, 0) }
    }

    override fun getPageId(): Int? {
        return selectedIndex
    }

    override val view: View
        get() = container

    companion object {
        @JvmField
        val bottomMargin = ScreenUtils.dpToPx(60f)

        @JvmField
        val endMargin = ScreenUtils.dpToPx(20f)
    }
}

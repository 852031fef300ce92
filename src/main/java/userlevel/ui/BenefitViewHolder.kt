/*
 * Row holder for one benefit in the user level list. It inflates the benefit item layout, binds
 * its four child views by hand, colors the title from the current level theme, and opens the
 * benefit pager on request. The binding is built once in the constructor, so construction throws
 * if the layout lacks any looked-up id. The click method reaches the screen only through
 * UserLevelRefs.activityRef.
 */
package userlevel.ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBindings
import app.core.ViewUtils
import app.paging2.BaseViewHolder
import app.works.select.BenefitPagerFragment
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.userlevel.databinding.ItemUserLevelBenefitBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import userlevel.UserLevelAdapter
import userlevel.UserLevelRefs

class BenefitViewHolder(parent: ViewGroup) : BaseViewHolder(
    ViewUtils.inflateView(parent, R.layout.mobi_item_user_level_benefit, parent, false)
) {
    /**
     * Built eagerly during construction. The title color is read from LevelThemeManager at that
     * moment only, so a later theme switch does not recolor holders that already exist.
     */
    val binding: ItemUserLevelBenefitBinding = run {
        // 逐个查找子视图，缺少任一视图时抛出异常
        var id = R.id.iv_benefit_image
        val ivBenefitImage = ViewBindings.findChildViewById(itemView, R.id.iv_benefit_image) as MTSimpleDraweeView?
        if (ivBenefitImage != null) {
            id = R.id.iv_benefit_icon
            val ivBenefitIcon = ViewBindings.findChildViewById(itemView, R.id.iv_benefit_icon) as ImageView?
            if (ivBenefitIcon != null) {
                id = R.id.tv_benefit_title
                val tvBenefitTitle = ViewBindings.findChildViewById(itemView, R.id.tv_benefit_title) as MTypefaceTextView?
                if (tvBenefitTitle != null) {
                    id = R.id.tv_benefit_desc
                    val tvBenefitDesc = ViewBindings.findChildViewById(itemView, R.id.tv_benefit_desc) as MTypefaceTextView?
                    if (tvBenefitDesc != null) {
                        // The root is cast to LinearLayout, so a layout with any other root type
                        // fails here with a ClassCastException.
                        val itemBinding = ItemUserLevelBenefitBinding(
                            itemView as LinearLayout, ivBenefitImage, ivBenefitIcon, tvBenefitTitle, tvBenefitDesc
                        )
                        tvBenefitTitle.setTextColor(LevelThemeManager.getTextColorRes())
                        return@run itemBinding
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the failing id into
        // its full resource name for the exception message.
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Opens the benefit pager at this row's benefit (type 1, the whole list). Nothing opens while
     * the level screen is gone.
     */
    fun handleBenefitClick(wrapper: UserLevelAdapter.BenefitItemWrapper, view: View) {
        val activity = UserLevelRefs.activityRef?.get() ?: return
        BenefitPagerFragment.newInstance(wrapper.index, 1, 0).show(activity.supportFragmentManager, null)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}

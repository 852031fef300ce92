/*
 * Row holder for one reward. It binds six child views, applies the level theme to the claim and
 * used buttons, and switches among three button states (continue, claim, already used) through
 * updateButtons. The listener that decides each reward's state is chosen lazily from the shared
 * view model: the claimable variant when isSlvLevel() returns true, the unclaimed variant
 * otherwise. Every action method sets the visible button and its click handler in one
 * updateButtons call. Both the view model and the action choice are read once per holder and then
 * cached.
 */
package userlevel.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.adapters.ContentClickListener
import app.click2.ItemClickListener
import androidx.viewbinding.ViewBindings
import app.core.ViewUtils
import app.level.BenefitPageResponse
import app.nav.Router
import app.paging2.BaseViewHolder
import app.ui3.ActionClickListener
import app.works.select.SelectWorksFragment
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.userlevel.databinding.ItemUserLevelRewardBinding
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import userlevel.UserLevelRefs
import userlevel.UserLevelViewModel

class RewardViewHolder(parent: ViewGroup) : BaseViewHolder(
    ViewUtils.inflateView(parent, R.layout.mobi_item_user_level_reward, parent, false)
) {
    /**
     * Read by onProgressClick and onLocked at the moment they run; while it is false, those calls
     * fall through to the used state. Holders start with false.
     */
    var claimable = false
    /**
     * Same lookup-and-throw pattern as the other holders: id follows each lookup so the error
     * names the missing view, and the root must be a LinearLayout.
     */
    val binding: ItemUserLevelRewardBinding = run {
        // 逐个查找子视图，缺少任一视图时抛出异常
        var id = R.id.bt_level_reward_onuse
        val btLevelRewardOnuse = ViewBindings.findChildViewById(itemView, R.id.bt_level_reward_onuse) as MTypefaceTextView?
        if (btLevelRewardOnuse != null) {
            id = R.id.bt_level_reward_used
            val btLevelRewardUsed = ViewBindings.findChildViewById(itemView, R.id.bt_level_reward_used) as MTCompatButton?
            if (btLevelRewardUsed != null) {
                id = R.id.bt_level_reward_claim
                val btLevelRewardClaim = ViewBindings.findChildViewById(itemView, R.id.bt_level_reward_claim) as MTCompatButton?
                if (btLevelRewardClaim != null) {
                    id = R.id.iv_level_reward_icon
                    val ivLevelRewardIcon = ViewBindings.findChildViewById(itemView, R.id.iv_level_reward_icon) as MTSimpleDraweeView?
                    if (ivLevelRewardIcon != null) {
                        id = R.id.tv_level_reward_title
                        val tvLevelRewardTitle = ViewBindings.findChildViewById(itemView, R.id.tv_level_reward_title) as MTypefaceTextView?
                        if (tvLevelRewardTitle != null) {
                            id = R.id.tv_level_reward_desc
                            val tvLevelRewardDesc = ViewBindings.findChildViewById(itemView, R.id.tv_level_reward_desc) as MTypefaceTextView?
                            if (tvLevelRewardDesc != null) {
                                return@run ItemUserLevelRewardBinding(
                                    itemView as LinearLayout, btLevelRewardOnuse, btLevelRewardUsed, btLevelRewardClaim,
                                    ivLevelRewardIcon, tvLevelRewardTitle, tvLevelRewardDesc
                                )
                            }
                        }
                    }
                }
            }
        }
        val resourceName = itemView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Resolved on the first use of viewModel and then cached, so the holder keeps whatever the
     * reference held at that moment, including null.
     */
    val viewModelLazy = lazy {
        UserLevelRefs.viewModelRef?.get()
    }
    val viewModel: UserLevelViewModel? by viewModelLazy
    
    /**
     * 领奖按钮的点击事件处理类
     */
    interface RewardActionListener {
        /**
         * 处理领奖按钮点击事件
         */
        fun onClaimClick(item: BenefitPageResponse.PrivilegeItem)
        
        /**
         * 处理奖励详情按钮点击事件
         */
        fun onInfoClick(item: BenefitPageResponse.PrivilegeItem)
        
        /**
         * 处理去使用按钮点击事件
         */
        fun onProgressClick(item: BenefitPageResponse.PrivilegeItem)
        /**
         * 处理锁定状态下点击事件
         */
        fun onLocked(item: BenefitPageResponse.PrivilegeItem)
    }

    /**
     * Shared defaults for both action sets. onLocked is left to the subclasses, and each method
     * turns one reward situation into a single updateButtons call.
     */
    internal abstract inner class RewardActionsBase : RewardActionListener {
        /**
         * 处理领奖按钮点击事件
         */
        override fun onClaimClick(item: BenefitPageResponse.PrivilegeItem) {
            // Shows the continue button and routes its click to an ActionClickListener built with
            // this holder and the item.
            updateButtons(showContinue = true, onClick = ActionClickListener(
                this@RewardViewHolder, item, 13
            ))
        }

        /**
         * 处理奖励详情按钮点击事件
         */
        override fun onInfoClick(item: BenefitPageResponse.PrivilegeItem) {
            // a received reward's button goes on to where it is used
            updateButtons(showContinue = true, onClick = View.OnClickListener {
                Router.openUrl(getContext2(), item.clickUrl)
            })
        }

        /**
         * 处理去使用按钮点击事件
         */
        override fun onProgressClick(item: BenefitPageResponse.PrivilegeItem) {
            // With showContinue false, the state depends on claimable. When it is true, the claim
            // button appears and calls receiveReward. When it is false, the used button appears
            // and the listener built here is never attached.
            updateButtons(false, claim = claimable, onClick = View.OnClickListener {
                // Does nothing if the view model reference was empty when viewModel was first
                // read.
                viewModel?.receiveReward(item.id)
            })
        }
    }

    /**
     * 普通等级下的点击事件处理
     */
    internal inner class UnclaimedRewardActions : RewardActionsBase() {
        /**
         * 处理锁定状态下点击事件
         */
        override fun onLocked(item: BenefitPageResponse.PrivilegeItem) {
            // Same claim-or-used choice as onProgressClick, but a visible claim button sends its
            // click to an ItemClickListener built with this holder and the item.
            updateButtons(false, claim = claimable, onClick = ItemClickListener(
                this@RewardViewHolder, item, 9
            ))
        }
    }

    /**
     * SLV 等级下的点击事件处理
     */
    internal inner class ClaimableRewardActions : RewardActionsBase() {

        /**
         * 锁定状态下点击事件
         */
        override fun onLocked(item: BenefitPageResponse.PrivilegeItem) {
            // A visible claim button sends its click to a ContentClickListener given the item,
            // this action set and the holder.
            updateButtons(false, claim = claimable, onClick = ContentClickListener(
                item, this, this@RewardViewHolder, 2
            ))
        }

        /**
         * Replaces the base behavior: the continue button opens the selection dialog for this
         * reward's id instead of the item's clickUrl.
         */
        override fun onInfoClick(item: BenefitPageResponse.PrivilegeItem) {
            updateButtons(true, onClick = View.OnClickListener { showInfoDialog(item.id) })
        }

        /**
         * 显示信息弹窗
         */
        fun showInfoDialog(privilegeId: Int) {
            // No dialog appears when no activity is held. The privilege id is passed in the
            // fragment arguments under the key "type".
            UserLevelRefs.activityRef?.get()?.let { activity ->
                SelectWorksFragment().apply {
                    arguments = Bundle().apply { putInt("type", privilegeId) }
                }.show(activity.supportFragmentManager, null)
            }
        }
    }

    /**
     * Decided once, on the first access of rewardActions. If the view model is missing or not SLV
     * at that point, the holder keeps the unclaimed variant for its whole lifetime.
     */
    internal val rewardActionsLazy = lazy {
        if (UserLevelRefs.viewModelRef?.get()?.isSlvLevel() == true) {
            ClaimableRewardActions()
        } else {
            UnclaimedRewardActions()
        }
    }

    val rewardActions: RewardActionListener by rewardActionsLazy

    /**
     * Puts the reward id and the string form of its type into the given bundle, or into a new one
     * when null is passed, then reports the click. A bundle that is passed in is modified in
     * place.
     */
    fun trackEvent(eventName: String, data: BenefitPageResponse.PrivilegeItem, bundle: Bundle?) {
        EventReporter.reportButtonClick(
            eventName, (bundle ?: Bundle()).apply {
                putInt("element_id", data.id)
                putString("element_type", data.type.toString())
            }
        )
    }

    /**
     * showContinue takes priority over claim, so a call with (true, true) still shows only the
     * continue button. Exactly one of the three buttons is visible after each call. Only the
     * continue and claim buttons receive onClick, and a null onClick clears that button's
     * listener.
     */
    fun updateButtons(showContinue: Boolean, claim:Boolean = false, onClick: View.OnClickListener? = null) {
        binding.run {
            if (showContinue) {
                btLevelRewardOnuse.visibility = View.VISIBLE
                btLevelRewardUsed.visibility = View.GONE
                btLevelRewardClaim.visibility = View.GONE
                btLevelRewardOnuse.setOnClickListener(onClick)
            } else if (claim) {
                btLevelRewardOnuse.visibility = View.GONE
                btLevelRewardUsed.visibility = View.GONE
                btLevelRewardClaim.visibility = View.VISIBLE
                btLevelRewardClaim.setOnClickListener(onClick)
            } else {
                btLevelRewardOnuse.visibility = View.GONE
                btLevelRewardUsed.visibility = View.VISIBLE
                btLevelRewardClaim.visibility = View.GONE
            }
        }
    }

    /**
     * The theme is read once, when the holder is built. The claim button gets either the SLV
     * drawable or a tinted background, and the used button takes the theme's text color and
     * background resource.
     */
    init {
        binding.run {
            LevelThemeManager.applyThemeBackground(btLevelRewardClaim)
            
            btLevelRewardUsed.setTextColor(LevelThemeManager.getTextColorRes())
            btLevelRewardUsed.setBackgroundResource(LevelThemeManager.getBackgroundRes())
        }
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}

/*
 * Shows a mixed list on the user-level page, choosing each row's view type from the item's runtime
 * class. Plain Int items act as their own view type. onCreateViewHolder turns each type into a
 * holder. onBindViewHolder then matches on the holder's class and safe-casts the item, returning
 * early when the item does not fit. The nested wrapper classes carry the fields each row reads;
 * the header row is driven by an LvProgressModel.
 */
package userlevel

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.core2.BannerAd2
import app.dialog4.TextHighlightUtils
import app.fiction.model.BannerImage
import app.level.BenefitPageResponse.BenefitItem
import app.level.BenefitPageResponse.PrivilegeItem
import app.level.LvProgressModel
import app.paging2.BaseListAdapter3
import app.paging2.BaseViewHolder
import app.ui3.ClickHandler2
import app.util2.AppContext
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import handler.MainThread
import mobi.renvitec.userlevel.widget.LvHeaderViewHolder
import mobi.renvitec.widget.textview.MTypefaceTextView
import ui.widget.BannerImageViewHolder
import userlevel.ui.BenefitViewHolder
import userlevel.ui.LevelThemeManager
import userlevel.ui.PaddedViewHolder
import userlevel.ui.RewardBatchTitleViewHolder
import userlevel.ui.RewardViewHolder
import userlevel.ui.SpaceViewHolder
import userlevel.ui.TitleViewHolder

class UserLevelAdapter : BaseListAdapter3<Any, BaseViewHolder>() {
    /**
     * Kotlin's lazy keeps the first result, including null, so reading this before the view model
     * is registered in UserLevelRefs pins null for this adapter's lifetime.
     */
    val viewModelLazy = lazy(ViewModelGetter)
    var subAdapter: BannerImage? = null

    /**
     * Reads the weak reference on every call, so it gives false while no view model is set or
     * after it has been collected.
     */
    fun isSlvLevel() = UserLevelRefs.viewModelRef?.get()?.isSlvLevel() ?: false

    override fun getItemViewType(position: Int): Int {
        // A class with no branch here gets type 8, which becomes a SpaceViewHolder. An Int item is
        // returned unchanged: 6 gives the footer text and 9 a PaddedViewHolder. An Int equal to
        // another type's number, such as 3, gets that type's holder, and its bind then returns
        // early because the cast fails.
        return when (val item = getItem(position)) {
            is LvProgressModel -> 1
            is TitleWrapper -> 2
            is RewardItemWrapper -> 3
            is GrayButtonWrapper -> 4
            is BenefitItemWrapper -> 5
            is BannerImage -> 7
            is Int -> item
            else -> 8
        }
    }

    /**
     * Initializer for viewModelLazy; it returns whatever UserLevelRefs holds at the moment of
     * first access.
     */
    private object ViewModelGetter : Function0<UserLevelViewModel?> {
        override fun invoke(): UserLevelViewModel? {
            return UserLevelRefs.getViewModel()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (viewType) {
            1 -> LvHeaderViewHolder(parent)
            2 -> RewardBatchTitleViewHolder(parent)
            3 -> RewardViewHolder(parent)
            4 -> TitleViewHolder(parent)
            5 -> BenefitViewHolder(parent)
            6 -> {
                // The text of this row is set only here: onBindViewHolder has no branch for a
                // plain BaseViewHolder, so binding leaves the row untouched.
                val view = MTypefaceTextView(parent.context)
                view.gravity = Gravity.CENTER
                view.text = AppContext.getString3(R.string.alh)
                view.setTextColor(ContextCompat.getColor(parent.context, R.color.qc))
                view.textSize = 12f
                // Padding is 16dp at the sides, 12dp on top and 28dp at the bottom.
                view.setPadding(
                    ScreenUtils.dpToPx(16f),
                    ScreenUtils.dpToPx(12f),
                    ScreenUtils.dpToPx(16f),
                    ScreenUtils.dpToPx(28f)
                )
                BaseViewHolder(view)
            }
            7 -> {
                BannerImageViewHolder.create(parent.context)
                    .apply {
                        bannerView.setAspectRatio(5f)
                        bannerView.layoutParams.height =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        card.layoutParams.height =
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        // This is a safe cast, so if the card's layout params carry no margins,
                        // the 16dp side margins are skipped.
                        val params = card
                            .layoutParams as? ViewGroup.MarginLayoutParams
                        params?.run {
                            marginStart = ScreenUtils.dpToPx(16f)
                            // The end margin copies the start margin, so both sides get 16dp.
                            marginEnd = marginStart
                        }
                        card.radius = ScreenUtils.dpToPx(12f).toFloat()
                    }
            }
            // Type 8 and any other number not listed fall through to a SpaceViewHolder.
            9 -> PaddedViewHolder(parent)
            else -> SpaceViewHolder(parent)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is LvHeaderViewHolder -> {
                val data = item as? LvProgressModel ?: return
                // The header is rebuilt only when a model unequal to the last bound one arrives,
                // so rebinding the same model leaves the tabs and pager where they are.
                if (data != holder.levelInfo) {
                    holder.levelInfo = data
                    // Cancels a scroll runnable that may still be queued on the main handler, so
                    // it cannot act on the old level data after the reset below.
                    MainThread.handler.removeCallbacks(holder.scrollRunnable)

                    holder.binding.userInfoView.setMedals(
                        listOf(
                            BannerAd2().apply {
                                // If currentStep or its size fields are null, the badge falls back
                                // to width 2 and height 1.
                                width = data.currentStep?.userLevelBadgeWidth ?: 2
                                height = data.currentStep?.userLevelBadgeHeight ?: 1
                                icon = data.currentStep?.userLevelBadge
                            }
                        )
                    )

                    holder.tabAdapter.items = data.items
                    holder.pagerAdapter.items = data.items
                    holder.pagerAdapter.levelData = data
                    // The current position is cleared before both adapters are notified.
                    // lastSelectedPosition is then preset to the same index that selectPage
                    // receives.
                    holder.currentPosition = -1

                    holder.pagerAdapter.notifyDataSetChanged()
                    holder.tabAdapter.notifyDataSetChanged()
                    holder.selectionEnabled = false
                    holder.lastSelectedPosition = data.currentIndex
                    holder.selectPage(data.currentIndex)
                }
            }
            is RewardViewHolder -> {
                val data = item as? RewardItemWrapper ?: return
                val privilegeItem = data.item
                val type = data.rewardType
                // Claimable when forced by type, when a popup image exists, or when claimable free contents exist
                holder.claimable = type == 1 ||
                    !privilegeItem.popImageUrl.isNullOrEmpty() ||
                    (privilegeItem.canClaim() && !privilegeItem.freeContents.isNullOrEmpty())
                with(holder.binding) {
                    // A null image URL is passed on as an empty string.
                    ivLevelRewardIcon.setImageURI(privilegeItem.imageUrl ?: "")
                    tvLevelRewardTitle.text = privilegeItem.title
                    val subString = privilegeItem.subtitle
                    tvLevelRewardDesc.apply {
                        // The description line is hidden when the subtitle is null or empty.
                        if (TextUtils.isEmpty(subString)) {
                            visibility = View.GONE
                        } else {
                            visibility = View.VISIBLE
                            text = subString
                        }
                    }
                    // All three buttons get the same text whatever the status. The status branch
                    // below decides how the holder presents the row.
                    btLevelRewardOnuse.text = privilegeItem.operateText
                    btLevelRewardUsed.text = privilegeItem.operateText
                    btLevelRewardClaim.text = privilegeItem.operateText
                }
                // Status -2 and -1 both show the unreceived (locked) state; 0 is in progress, 1
                // completed and ready to claim, 2 claimed. Any other status calls no action
                // method, so a recycled holder keeps its earlier state.
                when (privilegeItem.status) {
                    -2,
                    -1 -> holder.rewardActions.onLocked(privilegeItem)
                    0 -> holder.rewardActions.onProgressClick(privilegeItem)
                    1 -> holder.rewardActions.onClaimClick(privilegeItem)
                    2 -> holder.rewardActions.onInfoClick(privilegeItem)
                }
            }
            is RewardBatchTitleViewHolder -> {
                val wrapper = item as? TitleWrapper ?: return
                val title = wrapper.title
                val subTitle = wrapper.subtitle
                holder.binding.subtitleView.text = title
                holder.binding.titleView.apply {
                    // The second line is hidden when the wrapper's subtitle is null or empty.
                    if (TextUtils.isEmpty(subTitle)) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        text = subTitle
                    }
                }
            }
            is BenefitViewHolder -> {
                val wrapper = item as? BenefitItemWrapper ?: return
                with(holder.binding) {
                    val benefit = wrapper.item
                    tvBenefitTitle.text = benefit.title
                    // The description is hidden when benefitDesc is null or empty.
                    if (TextUtils.isEmpty(benefit.benefitDesc)) {
                        tvBenefitDesc.visibility = View.GONE
                    } else {
                        tvBenefitDesc.visibility = View.VISIBLE
                        tvBenefitDesc.text = benefit.benefitDesc
                    }
                    ivBenefitImage.setImageURI(benefit.iconUrl)
                    // A status of zero or more hides the overlay icon. A negative status, for
                    // example -1, shows the current theme's icon.
                    if (benefit.unlockStatus >= 0) {
                        ivBenefitIcon.visibility = View.GONE
                    } else {
                        ivBenefitIcon.visibility = View.VISIBLE
                        ivBenefitIcon.setImageResource(LevelThemeManager.theme.getIconRes())
                    }
                    // The listener is replaced on every bind, so a recycled holder reports the
                    // wrapper it currently shows and not an earlier one.
                    rootView.setOnClickListener { holder.handleBenefitClick(wrapper, it) }
                }
            }
            is BannerImageViewHolder -> {
                val data = item as? BannerImage ?: return
                holder.bind(data.imageUrl)
                // As with the other rows, the listener is re-created per bind with the current
                // banner.
                holder.itemView.setOnClickListener(ClickHandler2(holder, data, 12))
            }
            is TitleViewHolder -> {
                val data = item as? GrayButtonWrapper ?: return

                holder.titleView.text = data.text
                TextHighlightUtils.appendIconFontSuffix(holder.titleView)
                holder.itemView.setOnClickListener(data.clickListener)
            }
        }
    }

    /**
     * index is not read by this adapter; the whole wrapper is handed to handleBenefitClick.
     */
    data class BenefitItemWrapper(val index: Int, val item: BenefitItem)
    /**
     * A rewardType of 1 makes the row claimable regardless of the item's own fields.
     */
    data class RewardItemWrapper(val item: PrivilegeItem, val rewardType: Int)
    /**
     * A null or empty subtitle hides the row's second text line.
     */
    data class TitleWrapper(val title: String, val subtitle: String?)
    /**
     * Rendered by TitleViewHolder under view type 4; the listener becomes the whole row's click
     * handler.
     */
    data class GrayButtonWrapper(val text: String, val clickListener: View.OnClickListener)
}

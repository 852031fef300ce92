/*
 * Shows the user header of the mine page: avatar, nickname, medals, count rows for points, coins
 * and coupons, a check-in entry and nav icons. The holder is the click listener for the avatar,
 * the bh0 view, the check-in view and each count row. onClick routes these by view id and sends
 * logged-out users to sign-in for everything except the points row. bindProfile stores the profile
 * that onClick later reads, and fills the views from it and from UserManager, showing dashes and
 * placeholder text when the profile is null.
 */
package app.feed.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import belnotra.ActivityViewModels
import app.core.ViewUtils
import app.core2.UserManager
import app.core2.UserResponse
import app.dialog4.setDebouncedClickListener
import app.mine.MineViewModel
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.pay2.PayServiceHolder
import app.settings2.ClickDispatcher
import app.util2.AppHelper
import app.util2.ColorHelper
import app.util2.StatusBarInsetHelper
import app.util2.StringUtils2
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.textview.SpecialColorThemeTextView
import mobi.renvitec.widget.textview.TabTextView
import mobi.renvitec.widget.view.NTUserHeaderView
import ui.widget.UnreadBadgeBinder

open class MineHeaderHolder(parent: ViewGroup) : BaseViewHolder(ViewUtils.inflateView(parent, R.layout.alu, parent, false)), View.OnClickListener {
    companion object {
        const val NONE = 0
    }

    val coinsItem: CountItemView
    val pointsItem: CountItemView
    val couponsItem: CountItemView
    val navBar: NavBarWrapper
    val avatar: NTUserHeaderView
    val nickname: SpecialColorThemeTextView
    val checkinImage: View
    val checkinLayout: ViewGroup
    val checkinText: MTypefaceTextView
    val medalsView: MedalsLayout
    /**
     * Holds the last value passed to bindProfile. The coupons click reads it for the card wallet
     * URL, so that click opens nothing until a non-null profile is bound.
     */
    var profile: UserResponse.UserData? = null
    /**
     * Read by the check-in click, which opens it only when it is not empty; nothing in this holder
     * assigns it.
     */
    var checkinUrl: String? = null
    /**
     * Resolved on the first access to value and cached after that. It yields null when the item's
     * context is not a ComponentActivity, which turns the check-in flag write into a no-op.
     */
    val lazyModel = lazy {
        val context = itemView.context
        (context as? ComponentActivity)?.let {
            ActivityViewModels.getVM(
                it,
                MineViewModel::class.java
            )
        }
    }

    init {
        StatusBarInsetHelper.applyTopPadding(itemView.findViewById<View>(R.id.cd1))

        val topInfoImageView = itemView.findViewById<ImageView>(R.id.ayq)
        val coinItem = itemView.findViewById<View>(R.id.b0t)
        coinsItem = CountItemView(coinItem, R.string.aoq)
        // This check must come after the CountItemView is built, because that constructor forces
        // the row visible. The coin row is hidden whenever PayServiceHolder.isAvailable() returns
        // true.
        if (PayServiceHolder.isAvailable()) {
            coinItem.visibility = View.GONE
        }
        val pointsItemView = itemView.findViewById<View>(R.id.b2l)
        pointsItem = CountItemView(pointsItemView, R.string.ap3)
        val couponsItemView = itemView.findViewById<View>(R.id.b15)
        couponsItem = CountItemView(couponsItemView, R.string.aot)
        navBar = itemView.findViewById(R.id.bg3)
        avatar = itemView.findViewById(R.id.amp)
        nickname = itemView.findViewById(R.id.bgz)
        checkinLayout = itemView.findViewById(R.id.sv)
        checkinText = itemView.findViewById(R.id.sw)
        checkinImage = itemView.findViewById(R.id.su)
        medalsView = itemView.findViewById(R.id.bap)
        avatar.setDebouncedClickListener(this)

        itemView.findViewById<View>(R.id.bh0).setDebouncedClickListener(this)

        navBar.setShadow(false)
        // The second nav icon opens the settings page (settings2.ClickDispatcher kind 23, which
        // reports mine_settings_click); the first is the messages icon with its unread badge.
        navBar.navIcon2.setDebouncedClickListener(ClickDispatcher(this, 23))
        val checkInView = itemView.findViewById<View>(R.id.tt)
        checkInView.setDebouncedClickListener(this)

        AppHelper.isAdEnabled()
        AppHelper.isDevBuild()
        AppHelper.isLogEnabled()
        // The unread badge is bound only when the context is a LifecycleOwner.
        if (itemView.context is LifecycleOwner) {
            val imageView: TabTextView = navBar.navIcon1
            imageView.setDotViewType(2)
            val context = itemView.context as LifecycleOwner
            UnreadBadgeBinder(
                context,
                imageView,
                imageView
            )
        }
        AppHelper.isDevBuild()
    }

    /**
     * The points row is checked before the login test. Logged-in users open the bju/bno page on
     * tab position 1, and others open the bj2 page with page_source 0. For every other id, a
     * logged-out user is sent to sign-in before any id is matched.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.b2l) {
            if (UserManager.isLoggedIn()) {
                val args = ViewUtils.createBundle("defaultTabPosition", 1)
                UrlHandlerRouter.getInstance().openUrlWithCallback(
                    getContext(),
                    Router.buildUrlFromResources(
                        R.string.bju,
                        R.string.bno,
                        args
                    ),
                    null
                )
                EventReporter.report(view.context, "mine_points_click", null)
            } else {
                val context = getContext()
                val bundle = Bundle()
                bundle.putInt("page_source", 0)
                UrlHandlerRouter.getInstance().openUrl(context, Router.buildUrlFromResource(R.string.bj2, bundle))
            }
        } else {
            when {
                !UserManager.isLoggedIn() -> {
                    Router.openSignInPage(getContext())
                }

                view.id == R.id.b0t -> {
                    Router.openPageByResource(getContext(), R.string.bje)
                    EventReporter.report(view.context, "mine_coins_click", null)
                }

                view.id == R.id.b15 -> {
                    // Without a bound profile nothing opens, but the click is still reported.
                    if (profile != null) {
                        UrlHandlerRouter.getInstance().openUrlWithCallback(
                            getContext(),
                            profile!!.cardWalletClickUrl,
                            null
                        )
                    }
                    EventReporter.report(view.context, "mine_card_wallet_click", null)
                }

                view.id == R.id.tt -> {
                    EventReporter.report(getContext(), "mine_egg_click", null)
                    if (StringUtils2.isNotEmpty(checkinUrl)) {
                        UrlHandlerRouter.getInstance().openUrlWithCallback(
                            getContext(),
                            checkinUrl!!,
                            null
                        )
                        // checkinLayout is selected only when bindProfile saw the gashapon already
                        // opened. So the view model is flagged only for a check-in that has not
                        // been opened yet.
                        if (checkinLayout.isSelected.not()) {
                            lazyModel.value?.headDialogPending = true
                        }
                    }
                }

                view.id == R.id.amp || view.id == R.id.bh0 -> {
                    Router.openUserProfile(getContext(), UserManager.getUserId())
                }
            }
        }
    }

    /**
     * The nickname and avatar come from UserManager, not from user, and an empty or null name
     * shows Anonymous. A null user turns the counts into dashes and hides the medals. If no one is
     * logged in, it also clears the avatar and replaces the name with the aol string, then returns
     * before any count is set.
     */
    fun bindProfile(user: UserResponse.UserData?) {
        profile = user

        checkinLayout.isSelected = user != null && user.isGashaponOpened

        nickname.text = getContext().let { UserManager.getUserName().orEmpty().takeIf { it.isNotEmpty() } } ?: "Anonymous"
        val vipModel = UserManager.currentUser?.data?.vipModel
        // The special colour applies only to a VIP level above 0. Every other case clears it, so a
        // recycled view does not keep the colour.
        if (vipModel != null && vipModel.level > 0) {
            nickname.setSpecialColor(ColorHelper.getColor(nickname.context, R.color.q3))
        } else {
            nickname.clearSpecialColor()
        }

        avatar.setHeader(UserManager.getUserHeader(), UserManager.getUserHeaderBox())

        if (user == null) {
            medalsView.visibility = View.GONE
            coinsItem.setCount(null)
            pointsItem.setCount(null)
            couponsItem.setCount(null)
            if (!UserManager.isLoggedIn()) {
                avatar.setHeader("", "")
                nickname.setText(R.string.aol)
            }
            checkinText.setText(
                getContext().resources.getText(R.string.aou)
            )

            return
        }

        pointsItem.setCount(user.points)
        coinsItem.setCount(user.coinBalance)
        // Adds three counts, leaving out couponsCount when AppHelper.isLogEnabled() is true. For
        // example, couponsCount 2, recommendTicketCount 3 and no ad-free info give 5, or 3 with
        // logging enabled.
        val couponsCount = (if (!AppHelper.isLogEnabled()) user.couponsCount else 0) +
                user.recommendTicketCount +
                (user.userAdFreeInfo?.adFreeCardCount ?: 0)
        couponsItem.setCount(couponsCount)

        medalsView.visibility = View.VISIBLE
        medalsView.setMedals(user.medals)

        // A streak of 1 day or less uses aoo, and 2 or more uses aop. Either format receives the
        // day count, so 5 days gives aop formatted with 5.
        val checkInText = getContext().resources.getString(
            if (user.gashaponContinuousDays > 1) R.string.aop else R.string.aoo
        )
        checkinText.text = String.format(checkInText, user.gashaponContinuousDays)
    }

    /**
     * Wraps one count row: it sets the label from the key string, makes the row visible, and sends
     * its clicks to the outer holder's onClick, where the row's own id picks the action.
     */
    open inner class CountItemView(val view: View, key: Int) {
        val countView: TextView

        init {
            countView = view.findViewById(R.id.cii)
            view.visibility = View.VISIBLE
            val keyTextView = view.findViewById<TextView>(R.id.ciw)
            keyTextView.setText(key)
            view.setDebouncedClickListener(this@MineHeaderHolder)
        }

        /**
         * Null means no data and shows a dash, while zero is shown as 0.
         */
        open fun setCount(count: Int?) {
            if (count == null) {
                countView.text = "-"
            } else {
                countView.text = count.toString()
            }
        }
    }
}

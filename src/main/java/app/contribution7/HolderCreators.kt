/*
 * Seven creators turn a parent view into a card holder for ContributionPresenter. Each invoke
 * casts its untyped argument to ViewGroup, builds one holder, writes it into a presenter field
 * through also, and returns it, so the presenter keeps the latest holder of each card type.
 */
package app.contribution7

import android.view.ViewGroup
import app.click4.AuthorBroadcastHolder
import app.click4.ContributionBroadcastHolder
import app.click4.ContributionListHolder
import app.click4.ContributionPerformanceHolder
import app.click4.ContributionSectionHolder
import app.click4.ConversationListHolder
import app.click4.GrowCardHolder

/*
 * The view creators that ContributionPresenter registers, one per card type. Each is handed the
 * parent ViewGroup, builds the card's holder and keeps it on the presenter.
 */

class AuthorInfoHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    /**
     * Any parent that is not a ViewGroup throws ClassCastException. also stores the holder on
     * presenter.configInfo and returns that same holder, so each call replaces the one stored
     * before.
     */
    override fun invoke(parent: Any?): Any? =
        ContributionBroadcastHolder(parent as ViewGroup).also { presenter.configInfo = it }
}

class SingleLineHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    override fun invoke(parent: Any?): Any? =
        ConversationListHolder(parent as ViewGroup).also { presenter.networkInfo = it }
}

class AuthorBroadcastHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    /**
     * presenter.broadCastVm must be set before this creator runs; while it is null the !! throws
     * NullPointerException and no holder is built or stored.
     */
    override fun invoke(parent: Any?): Any? =
        AuthorBroadcastHolder(parent as ViewGroup, presenter.broadCastVm!!).also { presenter.appInfo = it }
}

class PerformanceHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    override fun invoke(parent: Any?): Any? =
        ContributionPerformanceHolder(parent as ViewGroup).also { presenter.userInfo = it }
}

class SingleLineNItemHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    override fun invoke(parent: Any?): Any? =
        ContributionSectionHolder(parent as ViewGroup).also { presenter.rewardInfo = it }
}

class PerformanceIconHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    override fun invoke(parent: Any?): Any? =
        GrowCardHolder(parent as ViewGroup).also { presenter.dotInfo = it }
}

class RecentUpdateHolderCreator(private val presenter: ContributionPresenter) : (Any?) -> Any? {
    override fun invoke(parent: Any?): Any? =
        ContributionListHolder(parent as ViewGroup).also { presenter.settingInfo = it }
}

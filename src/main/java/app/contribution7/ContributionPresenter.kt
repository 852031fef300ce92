/*
 * Holds the state that a contribution feed screen shares with its card holder creators: the
 * fragment, the list, two view models, a feed adapter, an item list and seven holder references.
 * actionMap builds a TypesAdapter that maps each of seven card data classes to a creator. Every
 * creator receives this presenter, so each one can reach back into the shared state.
 */
package app.contribution7

import androidx.recyclerview.widget.RecyclerView
import app.click4.AuthorBroadcastHolder
import app.click4.ContributionBroadcastHolder
import app.click4.ContributionListHolder
import app.click4.ContributionPerformanceHolder
import app.click4.ContributionSectionHolder
import app.click4.ConversationListHolder
import app.click4.GrowCardHolder
import app.comment.BaseFragment
import app.common.CommonUtils
import app.contribution3.ContributionViewModel
import app.feed.FeedAdapter
import discover.DiscoverRecommendViewModel
import recycler.types.TypesAdapter

class ContributionPresenter(fragment: BaseFragment, recyclerView: RecyclerView?, viewModel: ContributionViewModel, broadCastVm: DiscoverRecommendViewModel) {
    /**
     * These seven lateinit holders are assigned after construction. Reading any of them before it
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var configInfo: ContributionBroadcastHolder
    lateinit var appInfo: AuthorBroadcastHolder
    lateinit var networkInfo: ConversationListHolder
    lateinit var settingInfo: ContributionListHolder
    lateinit var userInfo: ContributionPerformanceHolder
    lateinit var dotInfo: GrowCardHolder
    lateinit var rewardInfo: ContributionSectionHolder

    val items: MutableList<Any> = mutableListOf()

    var adapter = FeedAdapter(fragment, false, true)

    /**
     * Built on the first access to value, so registration runs only once. Each registerCreator
     * call pairs a data class with the creator used for items of that class.
     */
    val actionMap: Lazy<TypesAdapter> = lazy {
        TypesAdapter().apply {
            CommonUtils.registerCreator(this, ContributionBroadcastHolder.ContributionBroadcastData::class.java, AuthorInfoHolderCreator(this@ContributionPresenter))
            CommonUtils.registerCreator(this, ConversationListHolder.ConversationCardData::class.java, SingleLineHolderCreator(this@ContributionPresenter))
            CommonUtils.registerCreator(this, AuthorBroadcastHolder.BroadcastData::class.java, AuthorBroadcastHolderCreator(this@ContributionPresenter))
            CommonUtils.registerCreator(this, ContributionListHolder.ListCardData::class.java, RecentUpdateHolderCreator(this@ContributionPresenter))
            CommonUtils.registerCreator(this, ContributionPerformanceHolder.PerformanceData::class.java, PerformanceHolderCreator(this@ContributionPresenter))
            CommonUtils.registerCreator(this, GrowCardHolder.GrowCardData::class.java, PerformanceIconHolderCreator(this@ContributionPresenter))
            CommonUtils.registerCreator(this, ContributionSectionHolder.SectionData::class.java, SingleLineNItemHolderCreator(this@ContributionPresenter))
        }
    }

    /**
     * The constructor arguments are kept in nullable vars, so code reading these fields must
     * handle null if they are later set to null.
     */
    var fragment: BaseFragment? = fragment
    var recyclerView: RecyclerView? = recyclerView
    var viewModel: ContributionViewModel? = viewModel
    var broadCastVm: DiscoverRecommendViewModel? = broadCastVm

}

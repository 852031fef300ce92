/*
 * Shows a role's profile page, with a header, a paged list of role tags and a placeholder for an
 * empty list stacked in one ConcatAdapter. The role id comes from the launching intent's data URI.
 * It is stored on the view model before the paged adapter is first built, because that adapter
 * reads it on creation. Role info, paged data, save results and load failures reach the page
 * through LiveData observers that wrap small handler classes, and role info is fetched again on
 * every resume. The page stays registered with EventBus from onCreate to onDestroy and refreshes
 * the paged list when a SwitchState event arrives.
 */
package mobi.renvitec.module.beldavik.role

import belnotra.BasePageActivity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.LoadingStateAdapter2
import app.click2.SelectorLambdaObserver
import app.dialog4.setDebouncedClickListener
import app.listener2.SwitchClickListener
import app.nav.PageInfoHolder
import app.observer.ContributionNavObserver
import app.observer.IndexedObserverB
import app.observer.IndexedObserverD
import androidx.paging.LoadState
import app.util2.StatusBarInsetHelper
import com.toon.novel.ease.R
import beldavik.role.PlaceholderAdapter
import beldavik.role.RoleInfoAdapter
import beldavik.role.RoleInfoBackgroundLoader
import beldavik.role.RoleInfoLoadLauncher
import beldavik.role.RoleInfoRefreshHandler
import beldavik.role.RoleInfoScrollListener
import beldavik.role.RoleInfoVisibilityHandler
import beldavik.role.RoleInfoViewModel
import beldavik.role.RoleTagAdapter
import org.greenrobot.eventbus.EventBus as EventHub
import org.greenrobot.eventbus.Subscribe as EventSubscribe
import mobi.renvitec.module.beldavik.databinding.ActivityBeldaVikRoleInfoBinding
import model.state.SwitchState
import org.greenrobot.eventbus.ThreadMode
import androidx.paging.liveData
import app.statusbar.BaseUtils

class BeldaVikRoleInfoActivity : BasePageActivity() {
    /**
     * The factory ignores modelClass and always builds a RoleInfoViewModel, which matches only
     * because this delegate requests that type.
     */
    val viewModel by viewModels<RoleInfoViewModel> {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T = RoleInfoViewModel() as T
        }
    }

    /**
     * Inflated lazily on first access; onCreate touches it first through setContentView.
     */
    internal val binding by lazy { ActivityBeldaVikRoleInfoBinding.inflate(LayoutInflater.from(this)) }

    internal val headerAdapter by lazy { RoleInfoAdapter() }

    private val emptyAdapter by lazy {
        // Single-item placeholder at the end of the list; the load-state listener below gives it
        // height only when the paged list is empty.
        PlaceholderAdapter(R.string.v6, 230, 150)
    }

    private val footerAdapter by lazy { LoadingStateAdapter2() }

    /**
     * Built on first access, and it captures viewModel.characterId at that moment, so the id must
     * already be set by then.
     */
    internal val roleAdapter by lazy {
        RoleTagAdapter(viewModel.characterId).apply {
            addLoadStateListener { loadStates ->
                val isNotLoading = loadStates.source.refresh is LoadState.NotLoading
                val isEndReached = loadStates.append.endOfPaginationReached
                // The list is empty only once loading finished without any item
                val isEmpty = isNotLoading && isEndReached && itemCount < 1
                footerAdapter.enabled = !isEmpty
                footerAdapter.notifyDataSetChanged()
                emptyAdapter.heightEnabled = isEmpty
                // Position 0 is the placeholder's only item, redrawn so its new height takes
                // effect.
                emptyAdapter.notifyItemChanged(0)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        BaseUtils.setStatusBarColor(this, Color.TRANSPARENT, null)

        // Paired with the unregister in onDestroy, so the page receives events for its whole
        // lifetime.
        EventHub.getDefault().register(this)

        // A missing URI or a missing roleId parameter leaves -1. This must run before the adapters
        // are assembled below, because that first touch of roleAdapter reads the id.
        viewModel.characterId =
            intent.data?.getQueryParameter("roleId")?.toInt() ?: -1

        // Pads the nav bar by the status bar height, since the status bar above is made
        // transparent.
        StatusBarInsetHelper.applyTopPadding(binding.navBar)
        binding.navBar.subActionTv.visibility = View.GONE
        binding.navBar.titleView.setCustomTextColor(
            ContextCompat.getColor(
                binding.navBar.titleView.context,
                R.color.y4
            )
        )
        binding.navBar.back.setCustomTextColor(
            ContextCompat.getColor(
                binding.navBar.back.context,
                R.color.y4
            )
        )
        binding.recyclerView.addOnScrollListener(RoleInfoScrollListener(this))

        // The order of addAdapter calls sets the screen order: header first, then the tags with
        // their load-state footer, then the empty placeholder.
        val concatAdapter = ConcatAdapter()
        concatAdapter.addAdapter(headerAdapter)
        concatAdapter.addAdapter(roleAdapter.withLoadStateFooter(footerAdapter))
        concatAdapter.addAdapter(emptyAdapter)
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = concatAdapter

        binding.sendBtn.setDebouncedClickListener(SwitchClickListener(this, 2))

        viewModel.roleInfo.observe(this, SelectorLambdaObserver(RoleInfoBackgroundLoader(this), 14))

        viewModel.pager.liveData
            .observe(this, IndexedObserverB(RoleInfoLoadLauncher(this), 19))

        viewModel.saveResult.observe(this, IndexedObserverD(RoleInfoRefreshHandler(this), 22))

        viewModel.loadFailed.observe(this, ContributionNavObserver(RoleInfoVisibilityHandler(this), 16))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventHub.getDefault().unregister(this)
    }

    /**
     * Being sticky, this also receives the last posted SwitchState when the page registers. It
     * runs on the main thread and reloads the paged tags from their source.
     */
    @EventSubscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: SwitchState) {
        roleAdapter.refresh()
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "对话小说角色主页"
        }
    }

    override fun isDarkThemeSupport() = true

    /**
     * Refetches role info each time the page comes to the foreground, including the first start
     * after onCreate.
     */
    override fun onResume() {
        super.onResume()
        viewModel.fetchRoleInfo()
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

/*
 * Loads filter groups into an activity-scoped UserStateViewModel and turns its LiveData into pager
 * tabs, a loading overlay and an error view. A direct link, from the arguments or from a sticky
 * DirectUriEvent, puts its integer type parameter in errorCode. Once the tabs exist,
 * selectTabForType moves the pager to the matching tab and then clears errorCode. binding is
 * assigned in onCreateView, so no other method may run before it.
 */
package app.channel2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import belnotra.ActivityViewModels
import callbacks.ResultCallback
import app.syrenor.FilterGroupResponse
import app.content.UserStateViewModel
import app.deeplink2.MediaUri
import app.error.ArgsMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.feed4.FilterPagerAdapter
import hometab.HomeTabFragment
import hometab.HomeTabController
import account.GenericClickListener
import app.nav.PageInfoHolder
import app.payaction.PayActionEvent
import app.net.request.RequestBuilder
import app.net.request.RequestBuilder.Options
import app.util2.ApiRequests
import app.util2.StatusBarInsetHelper
import androidx.viewbinding.ViewBindings
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.pub.databinding.CartoonListerWithViewPagerBinding
import mobi.renvitec.pub.databinding.FragmentChannelBinding
import mobi.renvitec.widget.databinding.DialogLoadingDefaultBinding
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import com.toon.novel.ease.R.id as ViewId

class ChannelFragment : HomeTabFragment() {

	/**
	 * Assigned only at the end of onCreateView, once every required view is found; reading it
	 * earlier throws.
	 */
	lateinit var binding : FragmentChannelBinding

	fun reportTabEnter() {
		// Looks up the filter group at the pager's current index; when it is missing or has no
		// name, the event is reported with an empty bundle.
		val filter = binding.cartoonListLay.viewPager.currentItem
		val data = viewModel.userInfo.value?.data?.getOrNull(filter)
		val tabType = data?.name
		val bundle = Bundle()
		if (data != null && tabType!=null){
			bundle.putString("tabName", tabType)
			bundle.putInt("type", data.type)
		}
		EventReporter.report(context,"channel_enter_tab",bundle)
	}

	fun selectTabForType(filterTab: Int?) {
		// The pager is moved and errorCode cleared only when some tab's type equals filterTab, so
		// an unmatched type stays pending for the next loaded list. Example: tab types [1, 5, 7]
		// with filterTab 5 give page 1; with no list the index is -1 and nothing changes.
		if (filterTab != null && (viewModel.userInfo.value?.data?.indexOfFirst { tab -> tab?.type == filterTab } ?: -1).takeIf { p -> (p >= 0).also { if (it) binding.cartoonListLay.viewPager.apply { setCurrentItem(p) } } }!=null)
			viewModel.errorCode.setValue(null)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val view = inflater.inflate(com.toon.novel.ease.R.layout.sg, container, false)
		// binds the layout by hand and names the first required view that is missing
		var missingId = ViewId.ld
		run {
			val navBar = ViewBindings.findChildViewById(view, ViewId.ld) as NavBarWrapper? ?: return@run
			missingId = ViewId.r2
			val listView = ViewBindings.findChildViewById<View>(view, ViewId.r2) ?: return@run
			// tabLayout and viewPager are looked up inside listView, so a missing one is named
			// through listView's resources below.
			var missingListId = ViewId.c99
			val tabLayout = ViewBindings.findChildViewById(listView, ViewId.c99) as ThemeTabLayout?
			if (tabLayout != null) {
				missingListId = ViewId.d3r
				val viewPager = ViewBindings.findChildViewById(listView, ViewId.d3r) as ViewPager2?
				if (viewPager != null) {
					val cartoonListLay = CartoonListerWithViewPagerBinding(listView as LinearLayout, tabLayout, viewPager)
					val errorStub = ViewBindings.findChildViewById(view, ViewId.abh) as ViewStub?
					if (errorStub == null) {
						missingId = ViewId.abh
						return@run
					}
					val loadingView = ViewBindings.findChildViewById<View>(view, ViewId.b8w)
					if (loadingView == null) {
						missingId = ViewId.b8w
						return@run
					}
					val loadingLay = DialogLoadingDefaultBinding.bind(loadingView)
					val root = view as ConstraintLayout
					binding = FragmentChannelBinding(root, navBar, cartoonListLay, errorStub, loadingLay, root)
					return root
				}
			}
			throw NullPointerException("Missing required view with ID: " + listView.resources.getResourceName(missingListId))
		}
		throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
	}

	override fun onHiddenChanged(hidden: Boolean) {
		super.onHiddenChanged(hidden)
		// Reports again each time the fragment is shown after being hidden.
		if (!hidden) reportTabEnter()
	}

	class DirectUriEvent(uri:Uri) : MediaUri(uri) {}

	/**
	 * Sticky, so an event posted before this subscriber registers is still delivered when it
	 * registers.
	 */
	@Subscribe(sticky = true)
	fun onReceive(event : DirectUriEvent) {
		handleDirectUri(event.uri)
		// the sticky copy is dropped once it has been handled
		val bus = EventBus.getDefault()
		bus.removeStickyEvent(event)
	}

	override fun onTabReselected() { viewModel.isDismissed.setValue(true) }

	override fun onPageEvent(event: PayActionEvent) {
		ArgsMessage(arrayOf<Any?>(event))
		// Any PayActionEvent reloads the filter groups.
		loadFilters()
	}

	override fun getPageInfo(): PageInfoHolder.PageInfo {
		return super.getPageInfo().apply { this.name = "频道" }
	}

	override fun onViewCreated(view:View, savedInstanceState:Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		StatusBarInsetHelper.applyTopInset(binding.navBar)
		binding.navBar.setClickListenerById(6,GenericClickListener(this,2))

		loadFilters()

		// LiveData hands its latest value to each newly active observer, so these observers still
		// see what loadFilters just set.
		viewModel.userInfo.observe(viewLifecycleOwner, FilterListLoadedLambda(this)::invoke)
		viewModel.errorCode.observe(viewLifecycleOwner, TabTypeSelectedLambda(this)::invoke)
		viewModel.isBusy.observe(viewLifecycleOwner, LoadingVisibilityLambda(this)::invoke)
		viewModel.isRefreshing.observe(viewLifecycleOwner, ErrorVisibilityLambda(this)::invoke)

		try {
			// The argument's link goes through the same handleDirectUri path as a sticky
			// DirectUriEvent.
			arguments?.getString("CONST_PARAM_DIRECT")?.let(Uri::parse)?.let( ::handleDirectUri )
		} catch (t: Throwable) {
			// a malformed direct link is ignored
		}
	}

	fun handleDirectUri(uri: Uri) {
		// Query parameters without a value are dropped; a valid integer type goes to errorCode,
		// and only then does the whole map go to extras. Example: ?type=3&from=x sets 3 and
		// {type=3, from=x}; type=abc changes nothing.
		uri.queryParameterNames.mapNotNull { k -> uri.getQueryParameter(k)?.let { v -> k to v } }.toMap().let {
			it["type"]?.toString()?.toIntOrNull()?.let(viewModel.errorCode::setValue)?.let { _ -> viewModel.extras.setValue(it) }
		}
	}

	fun loadFilters() {
		with(viewModel){
			// isBusy is raised before the request; on success the listener lowers isBusy and
			// isRefreshing before publishing the response to userInfo, so the overlay hides before
			// the tabs are filled.
			isBusy.setValue(true)
			Options().apply {
				cacheTimeout = 500
				setSkipCache(true)
			}.execute("GET", "/api/content/filtersInChannelPageNew", FilterGroupResponse::class.java).apply { successListener = RequestBuilder.ItemListener { response -> isBusy.setValue(false); isRefreshing.setValue(false); userInfo.setValue(response) }; responseListener = ResultCallback(this@with,6) as ApiRequests.ResponseListener<FilterGroupResponse> }
		}
	}

	/**
	 * Inflates the error stub on first access only; a ViewStub can be inflated once, so later
	 * reads reuse the same view.
	 */
	val errorView : View by lazy { binding.errorStub.inflate() }

	/**
	 * Fetched for the hosting activity on first access, so the fragment must be attached by then.
	 */
	val viewModel : UserStateViewModel by lazy { ActivityViewModels.getVM(requireActivity(), UserStateViewModel::class.java) }

	val tabAdapter : FilterPagerAdapter by lazy { FilterPagerAdapter(childFragmentManager, requireActivity().lifecycle) }

	companion object {
		const val DEFAULT_VALUE = 0

		/**
		 * Created on first access by DefaultTabsInitializer, which returns
		 * GenreChannelUriMatcher.INSTANCE.
		 */
		val tabsFactory: Lazy<HomeTabFragment.OpenTabHandler> = lazy(DefaultTabsInitializer)

		/**
		 * The home page's tabs after the first, set each time HomeActivity builds its tabs.
		 */
		val tabs = ArrayList<HomeTabController>()

		/**
		 * The home page's first tab.
		 */
		var openTabHandler: HomeTabFragment.OpenTabHandler? = null
	}

	internal object DefaultTabsInitializer : ()->HomeTabFragment.OpenTabHandler {
		override fun invoke() : HomeTabFragment.OpenTabHandler { return GenreChannelUriMatcher.INSTANCE }
	}

}

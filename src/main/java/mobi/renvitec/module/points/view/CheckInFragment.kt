/*
 * Builds the check-in page: its views are bound by hand into a FragmentCheckInBinding, and its
 * data comes from a CheckInViewModel shared with the host activity. onCreateView must run first,
 * because it assigns the lateinit binding that every other method reads. onViewCreated then starts
 * the coupon loads, fills the two lists and subscribes handler objects to the view model's
 * LiveData. onResume reloads the daily welfare and switches the title and login views to match the
 * sign-in state. Check-in taps, the extra reward and the daily welfare dialog all go through
 * handleCheckIn, which posts the claim on a worker; the result comes back through the observers.
 */
package mobi.renvitec.module.points.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.nav.Router
import app.dialog2.InfoDialog
import app.comment.BaseFragment
import app.settings2.SettingsObserver
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.feed2.ClickDispatcher
import app.gift.ResponseHandler
import app.listeners.IndexedLiveDataObserver
import app.listeners.LambdaObserver
import app.listeners.LiveDataObserver
import app.listeners.TypedLiveDataObserver
import app.nav.PageInfoHolder
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.net.request.RequestBuilder
import app.observer.ContributionFlagObserver
import app.observer.ReadFlagObserver
import app.executor.NamedTimer
import app.points2.ActivityResponse
import app.points2.CheckInResponse
import app.points2.CouponListResponse
import app.postdetail2.ClickHandler
import androidx.viewbinding.ViewBindings
import ads3.AdPosition
import ads3.AdRequest2
import ads3.AdService
import com.toon.novel.ease.R
import handler.WorkerHelper
import java.util.Timer
import mobi.renvitec.module.points.databinding.FragmentCheckInBinding
import mobi.renvitec.module.points.databinding.ItemCouponBinding
import mobi.renvitec.module.points.databinding.ItemCouponCardBinding
import mobi.renvitec.module.points.databinding.ItemCouponWorksBinding
import mobi.renvitec.module.points.databinding.ItemCheckInBinding
import mobi.renvitec.widget.ripple.RippleSimpleDraweeView
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout
import points.ui.CheckInUiUpdater
import points.ui.ConfigDialogHandler
import points.ui.CouponListUpdater
import points.ui.CouponSectionUpdater
import points.ui.DailyWelfareOpener
import points.ui.OpenBoxHandler
import points.ui.ReceiveCouponHandler
import points.viewmodel.CheckInViewModel
import points.viewmodel.TakeWelfareCoroutine

class CheckInFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentCheckInBinding
    /**
     * activityViewModels scopes the view model to the host activity, so it outlives this
     * fragment's view and is shared with other fragments of that activity.
     */
    val viewModel : CheckInViewModel by activityViewModels()
    /**
     * Cancelled in onDestroyView.
     */
    var hookTimer: Timer = NamedTimer("Hook-Timer-mobi/renvitec/module/points/view/CheckInFragment")
    companion object {
        /** The constants that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
        const val FLAGS = 0
        const val INITIAL_VALUE = 0
        const val INIT_MARKER = 0
        const val VALUE = 0
        const val DEFAULT_POSITION = 0
    }

    /**
     * Smoothly scrolls the root NestedScrollView back to (0, 0); it needs the binding, so it works
     * only while the view exists.
     */
    override fun scrollToTop() {
        binding.scrollView.smoothScrollTo(0, 0)
    }

    /**
     * A signed-out user is sent, by a URL built from a string resource host with page_source 0, to
     * another page, and nothing is claimed. A signed-in user's non-null, non-zero id is claimed;
     * for example, day 5 posts takeCheckInWelfare(5) inside TakeWelfareCoroutine's scope.
     */
    fun handleCheckIn(day: Int?) {
        if (!UserManager.isLoggedIn()) {
            val context = requireContext()
            val pageSource = 0
            val urlBuilder = UrlBuilder()
            val bundle = Bundle()
            bundle.putInt("page_source", pageSource)
            urlBuilder.setHostFromResource(R.string.bj2)
            urlBuilder.params = bundle
            UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build())
            return
        }
        // Zero is treated like null: there is no award to claim, so the call does nothing.
        day?.takeIf { it != 0 }?.let {
            WorkerHelper.postSuspend { with(TakeWelfareCoroutine) { viewModel.takeCheckInWelfare(it) } }
        }
    }

    /**
     * Claims the extra reward the response names, the way a day is checked in.
     */
    fun onExtraRewardClick(info: CheckInResponse?) {
        handleCheckIn(info?.data?.extraRewardId)
    }

    /**
     * Opens the recommended banner's link.
     */
    fun onTransformRecommendClick(banner: CheckInResponse.CheckInRecommend) {
        UrlHandlerRouter.getInstance().openUrlWithCallback(requireContext(), banner.clickUrl, null)
    }

    /**
     * Claims today's award for a signed-in user who has not checked in today; the claim's result
     * opens the daily welfare dialog. Nothing happens without a response or once the view is gone.
     */
    fun openDailyWelfareDialog(info: CheckInResponse?) {
        val data = info?.data ?: return
        if (view == null || !data.isLogin || data.isCheckedInToday) return
        handleCheckIn(data.todayAwardId)
    }

    /**
     * A daily coupon time slot was tapped; what happens depends on the slot's type.
     */
    fun onCouponClick(timeData: ActivityResponse.ActivityItem) {
        ClickHandler(timeData, this, 11).onClick(binding.couponLay.root)
    }

    /**
     * Keeps the base page info but replaces its name for this page.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "app签到页"
        return pageInfo
    }

    /**
     * The Lazy itself is a public field, so other code can check isInitialized; tabAdapter
     * delegates to it, so both names refer to the same single CheckInAdapter.
     */
    val rewardAdapterLazy = lazy {
        CheckInAdapter().apply {
            // The day-click listener is attached once, when the adapter is first created, which is
            // in onViewCreated when it is set on the day list.
            listener = CheckInDayClickListener(this@CheckInFragment)
            notifyDataSetChanged()
        }
    }
    private val tabAdapter: CheckInAdapter by rewardAdapterLazy
    /**
     * Created once per fragment instance and reused when the view is recreated; its item clicks go
     * to RewardItemClickListener with this fragment.
     */
    val worksAdapter: ContentUpdateAdapter by lazy {
        ContentUpdateAdapter().apply {
            listener = RewardItemClickListener(this@CheckInFragment)
            notifyDataSetChanged()
        }
    }

    /**
     * Builds each nested binding from explicit view ids instead of calling a generated inflate.
     * Any missing id aborts inflation with a NullPointerException naming that resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(R.layout.sj, container, false)
        val frameLayout: FrameLayout = findRequiredView(inflate, R.id.sg)
        val checkInView: View = findRequiredView(inflate, R.id.sk)
        val checkInBinding = ItemCheckInBinding(
            checkInView as ConstraintLayout,
            findRequiredView<MTypefaceTextView>(checkInView, R.id.sa),
            findRequiredView<MTypefaceTextView>(checkInView, R.id.sb),
            findRequiredView<RippleSimpleDraweeView>(checkInView, R.id.sc),
            findRequiredView<RCRelativeLayout>(checkInView, R.id.sd),
            findRequiredView<MTypefaceTextView>(checkInView, R.id.ae4),
            findRequiredView<RecyclerView>(checkInView, R.id.bwk),
            findRequiredView<MTypefaceTextView>(checkInView, R.id.ckd),
            findRequiredView<MTypefaceTextView>(checkInView, R.id.cl7),
            findRequiredView<MTypefaceTextView>(checkInView, R.id.cqi),
            findRequiredView<LinearLayout>(checkInView, R.id.d65)
        )
        val linearLayout: LinearLayout = findRequiredView(inflate, R.id.y5)
        val couponView: View = findRequiredView(inflate, R.id.a25)
        val couponBinding = ItemCouponBinding(
            couponView as LinearLayout,
            ItemCouponCardBinding.bind(findRequiredView(couponView, R.id.qs)),
            ItemCouponCardBinding.bind(findRequiredView(couponView, R.id.qt)),
            ItemCouponCardBinding.bind(findRequiredView(couponView, R.id.qu)),
            ItemCouponCardBinding.bind(findRequiredView(couponView, R.id.qv)),
            ItemCouponCardBinding.bind(findRequiredView(couponView, R.id.qw)),
            findRequiredView<MTypefaceTextView>(couponView, R.id.a29),
            findRequiredView<MTypefaceTextView>(couponView, R.id.a2_),
            findRequiredView<MTypefaceTextView>(couponView, R.id.cat),
            findRequiredView<MTypefaceTextView>(couponView, R.id.cau),
            findRequiredView<MTypefaceTextView>(couponView, R.id.caw),
            findRequiredView<MTypefaceTextView>(couponView, R.id.cax),
            findRequiredView<MTypefaceTextView>(couponView, R.id.cay),
            findRequiredView<MTypefaceTextView>(couponView, R.id.caz)
        )
        val worksView: View = findRequiredView(inflate, R.id.a28)
        val worksBinding = ItemCouponWorksBinding(
            worksView as LinearLayout,
            findRequiredView<RecyclerView>(worksView, R.id.bvs),
            findRequiredView<MTypefaceTextView>(worksView, R.id.d71)
        )
        val rootView = inflate as NestedScrollView
        // The root NestedScrollView is passed twice, as the binding's root and as its scrollView,
        // so scrollToTop scrolls the page root.
        binding = FragmentCheckInBinding(rootView, frameLayout, checkInBinding, linearLayout, couponBinding, worksBinding, rootView)
        return rootView
    }

    // Looks up a required child view, failing like a generated view binding does when it is missing
    private fun <T : View> findRequiredView(parent: View, id: Int): T {
        // The cast to T is unchecked because of type erasure, so a view of the wrong class passes
        // here and fails only where the caller uses it as its concrete type.
        @Suppress("UNCHECKED_CAST")
        return ViewBindings.findChildViewById(parent, id) as T?
            ?: throw NullPointerException("Missing required view with ID: " + parent.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is stopped together with the view it belongs to.
        hookTimer.cancel()
    }

    /**
     * Runs every time the page returns to the foreground, for example after the sign-in page, so
     * the sign-in-dependent views are refreshed here rather than once in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        val binding = binding
        // The loaded result is delivered to the dailyWelfare observer registered in onViewCreated.
        viewModel.loadDailyWelfare()
        binding.checkInLay.tvWelfareTitle.setText(if (UserManager.isLoggedIn()) R.string.bqa else R.string.bqk)
        // checkDays and tvLogin are exclusive: exactly one of them is visible for a given sign-in
        // state.
        binding.checkInLay.checkDays.visibility = if (UserManager.isLoggedIn()){View.VISIBLE}  else View.GONE
        binding.checkInLay.tvLogin.visibility = if (!UserManager.isLoggedIn()){View.VISIBLE}  else View.GONE

        // Both listeners are set again on each resume; each call replaces the previous listener,
        // so they do not stack.
        binding.checkInLay.tvWelfareTitle.setDebouncedClickListener(ClickDispatcher(this,11))
        binding.checkInLay.tvLogin.setDebouncedClickListener { Router.openSignInPage(requireContext()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs once per view creation; the coupons arrive through the generalCoupons observer.
        viewModel.loadGeneralCoupons()
        // The reward list is the daily coupon index.
        RequestBuilder.Options().get3(viewModel.couponIndexUrl, CouponListResponse::class.java).successListener =
            ResponseHandler(viewModel, 1) as RequestBuilder.ItemListener<CouponListResponse>
        // preload ads
        AdService.instance
            .requestAd(AdPosition.CHECKIN_GET_COUPONS, AdRequest2().apply { requestReason = "prepare" })

        // Help opens the check-in rules in an info dialog that the back key closes.
        binding.checkInLay.tvHelp.setDebouncedClickListener {
            // Each tap builds a new dialog; cancelable lets the back key dismiss it.
            val builder = InfoDialog.InfoDialogBuilder(activity)
            builder.setTitle(R.string.bql)
            builder.setMessage(R.string.bqm)
            builder.cancelable = true
            InfoDialog(builder).show()
        }

        // Check-in days scroll horizontally, and the works list below is vertical.
        binding.checkInLay.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.checkInLay.recyclerView.adapter = tabAdapter
        binding.couponWorksLay.worksList.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.couponWorksLay.worksList.adapter = worksAdapter


        // Observers tied to viewLifecycleOwner are removed in onDestroyView, so a recreated view
        // does not receive duplicate callbacks. LiveData sends the latest stored value on
        // subscription, so a handler can run right away with data loaded before the view was
        // recreated.
        viewModel.dailyWelfare.observe(viewLifecycleOwner, ReadFlagObserver(CheckInUiUpdater(this),18))
        viewModel.couponState.observe(viewLifecycleOwner, ContributionFlagObserver(DailyWelfareOpener(this),19))
        viewModel.generalCoupons.observe(viewLifecycleOwner, LambdaObserver(CouponSectionUpdater(this),19))
        viewModel.rewardState.observe(viewLifecycleOwner, TypedLiveDataObserver(CouponListUpdater(this),16))
        viewModel.couponContentId.observe(viewLifecycleOwner, SettingsObserver(ReceiveCouponHandler(this),19))
        viewModel.boxResult.observe(viewLifecycleOwner, IndexedLiveDataObserver(OpenBoxHandler(this),16))
        viewModel.couponReceiveResult.observe(viewLifecycleOwner, LiveDataObserver(ConfigDialogHandler(this),18))
    }
}

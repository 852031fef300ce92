/*
 * Hosts the benefit center screen: a collapsing app bar with a nav bar, points and coupon
 * counters, an auto-unlock switch and a ViewPager2 of tabs built from PointsViewModel data.
 * onViewCreated binds the views and attaches observers tied to the view lifecycle. loadPoints and
 * updateLoginState refresh the tabs and the account area on resume, on check-in taps and on
 * EventBus events. The selected page index lives in pointsViewModel.pointsCount; it is seeded from
 * the arguments and then updated by TabPageChangeListener. EventBus registration runs from
 * onCreate to onDestroy, longer than the view exists, so the methods that need the view return
 * early when there is none.
 */
package points.ui

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.toon.novel.ease.R
import ads3.AdPosition
import app.callbacks3.BaseResponse
import app.comment.BaseFragment
import app.core2.UserManager
import app.core2.UserResponse
import app.events.NamedValue
import app.itemcard.ClickHandler
import app.nav.Router
import app.util2.ApiRequests
import app.util2.ScreenUtils
import app.util2.getContextColor
import app.util2.getContextDrawable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobi.renvitec.module.points.models.BenefitCenterTabModel
import mobi.renvitec.module.points.view.BenefitsCenterActivity
import mobi.renvitec.module.points.view.CheckInFragment
import mobi.renvitec.widget.nav.NavBarWrapper
import mobi.renvitec.widget.tablayout.ThemeTabLayout
import model.state.SwitchState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import points.viewmodel.PointsViewModel
import points.viewmodel.StatusCallback

class BenefitCenterFragment : BaseFragment(), View.OnClickListener {
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private var autoUnlockSwitch: SwitchCompat? = null
    @JvmField
    var navBar: NavBarWrapper? = null
    private var loadingView: View? = null
    private var appBarLayout: AppBarLayout? = null
    private var helpEntry: ViewGroup? = null
    private var rulesEntry: ViewGroup? = null
    @JvmField
    var tabLayout: ThemeTabLayout? = null
    var checkInButton: View? = null

    val pointsViewModel: PointsViewModel by activityViewModels()
    val tabAdapter by lazy { BenefitTabAdapter() }

    var unlockPanel: View? = null

    var viewPager: ViewPager2? = null
    var tabLayoutMediator: TabLayoutMediator? = null

    val pageHeaderStyle = AdPosition.REWARD_DOUBLE_POINTS

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.s_, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // getInt already returns 0 for a missing key, so DEFAULT_TAB only applies when the
        // fragment has no arguments bundle; both cases start on page 0.
        pointsViewModel.taskIndex = arguments?.getInt("KEY_DEFAULT_TAB_POSITION") ?: DEFAULT_TAB
        // pointsCount carries the selected page index; seeding it with the starting tab gives
        // observers a value before any page change is reported.
        pointsViewModel.pointsCount.value = pointsViewModel.taskIndex
        this.view?.let { view ->
            helpEntry = view.findViewById(R.id.be5)
            helpEntry?.setOnClickListener(this)
            rulesEntry = view.findViewById(R.id.bdy)
            rulesEntry?.setOnClickListener(this)

            appBarLayout = view.findViewById(R.id.fa)
            navBar = view.findViewById(R.id.ld)
            loadingView = view.findViewById(R.id.bkk)
            viewPager = view.findViewById(R.id.d3r)
            viewPager?.registerOnPageChangeCallback(TabPageChangeListener(this))
            viewPager?.adapter = tabAdapter
            tabLayout = view.findViewById(R.id.c99)
            view.findViewById<View>(R.id.b8y).visibility = View.VISIBLE

            checkInButton = view.findViewById(R.id.bki)
            checkInButton?.setOnClickListener(this)

            // The top padding equals the status bar height, which keeps the nav bar content below
            // the status bar when the layout draws behind it.
            navBar?.setPadding(
                0,
                ScreenUtils.getStatusBarHeightWithContext(context),
                0,
                0
            )
            navBar?.setTextColorForAll(view.context.getContextColor(R.color.qi))
            // 初始为全透明
            navBar?.background?.mutate()?.alpha = 0
            navBar?.back?.setOnClickListener { requireActivity().finish() }
            navBar?.actionTv?.background = view.context.getContextDrawable(R.drawable.akq)
            // Tapping the action text expands the app bar with animation. If the host is a
            // BenefitsCenterActivity, it is also asked to select the current task index, falling
            // back to DEFAULT_TAB when taskIndex is null.
            navBar?.actionTv?.setOnClickListener {
                appBarLayout?.setExpanded(true, true)
                (activity as? BenefitsCenterActivity)?.updateTabSelection(
                    pointsViewModel.taskIndex ?: DEFAULT_TAB
                )
            }
            // This view is inflated with a null parent, so it belongs to no hierarchy here;
            // updateLoginState only toggles its visibility by login state.
            unlockPanel = LayoutInflater.from(requireContext()).inflate(R.layout.i0, null)
            autoUnlockSwitch = view.findViewById(R.id.c93)
            // A click listener is used rather than a checked-change listener, so isChecked updates
            // from the observers and from bindPoints send no request; onClick reads the already
            // toggled state.
            autoUnlockSwitch?.setOnClickListener(this)
            appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))
        }
        // historyLiveData sets the switch state directly, which does not fire onClick.
        pointsViewModel.historyLiveData.observe(viewLifecycleOwner) { isOpen ->
            autoUnlockSwitch?.isChecked = isOpen
        }

        // Every observer uses viewLifecycleOwner, so each is removed when the view is destroyed
        // and added again for a new view.
        pointsViewModel.checkInResult.observe(viewLifecycleOwner, RewardClaimHandler(this))

        pointsViewModel.rewards.observe(viewLifecycleOwner, TaskDataHandler(this))

        pointsViewModel.loading.observe(viewLifecycleOwner, LoadingStateHandler(this))
        pointsViewModel.unusedData.observe(viewLifecycleOwner, TabsLoadedHandler(this))
        // This cast assumes the host is BenefitsCenterActivity and throws otherwise. The loading
        // view and the container are always shown one at a time.
        pointsViewModel.taskLoading.observe(viewLifecycleOwner) { taskLoading ->
            (activity as BenefitsCenterActivity).run {
                loadingView?.isVisible = taskLoading
                viewPager?.isVisible = !taskLoading
            }
        }
    }

    /**
     * Hides the check-in button, then starts loadTabs in viewModelScope.
     * Dispatchers.Main.immediate runs it at once when called on the main thread, and the job is
     * tied to the view model rather than to this fragment.
     */
    fun loadPoints() {
        checkInButton?.isVisible = false
        pointsViewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            pointsViewModel.loadTabs()
        }
    }

    // Formats the RGB channels of a color as "#rrggbb"
    fun colorToHex(color: Int): String {
        val sb = StringBuffer()
        var red = Integer.toHexString(Color.red(color))
        var green = Integer.toHexString(Color.green(color))
        var blue = Integer.toHexString(Color.blue(color))
        // Channels below 16 give one hex digit and are left-padded. For example, red 10, green 123
        // and blue 3 give "a", "7b" and "3", which become "#0a7b03"; alpha is dropped.
        if (red.length == 1) {
            red = "0$red"
        }
        if (green.length == 1) {
            green = "0$green"
        }
        if (blue.length == 1) {
            blue = "0$blue"
        }
        sb.append("#").append(red).append(green).append(blue)
        return sb.toString()
    }

    /**
     * Shows one of two account areas. Logged out: it hides the unlock panel, sets the login label,
     * shows b9c, hides bng and routes taps on b9c to ClickHandler. Logged in: it shows bng, binds
     * the cached user at once, then fetches the profile and binds again in the callback.
     */
    fun updateLoginState() {
        // Returns early when an EventBus event or a callback arrives after the view is gone.
        val view = view?: return
       if (!UserManager.isLoggedIn()) {
            val loginBtn = view.findViewById<TextView>(R.id.al9)
            unlockPanel?.isVisible = false
            loginBtn?.run {
                text = resources.getString(R.string.akj)
                textSize = 16F
            }
            view.findViewById<View>(R.id.b9c)?.setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.bng)?.setVisibility(View.GONE)

            view.findViewById<View>(R.id.b9c).setOnClickListener(ClickHandler(
                this,
                9
            ))
        } else {
            view.findViewById<View>(R.id.bng)?.setVisibility(View.VISIBLE)
            view.findViewById<View>(R.id.b9c)?.setVisibility(View.GONE)
            val currentUserData = UserManager.currentUser?.data
            bindPoints(currentUserData)
            unlockPanel?.isVisible = true
            // bindPoints ignores null data, so a failed fetch leaves the cached values on screen.
            UserManager.fetchProfile(
                context
            ) { response -> bindPoints(response?.data) }
        }
    }

    /**
     * Writes the points, the coupon count and the auto-unlock flag from data; null data or a
     * missing view changes nothing.
     */
    @SuppressLint("SetTextI18n")
    fun bindPoints(data: UserResponse.UserData?) {
        if (data == null) return
        val view = view?: return
        view.findViewById<TextView>(R.id.bn9)?.apply {
            text = data.points.toString()
            textSize = 32F
        }
        view.findViewById<TextView>(R.id.a2c)?.apply {
            text = data.couponsCount.toString()
            textSize = 32F
        }
        autoUnlockSwitch?.isChecked = data.isOpenPointsAutoUnlock
    }

    override fun onClick(v: View) {
        when (v.id) {
            // By the time onClick runs the switch has already toggled, so status is the new state:
            // checked sends 1 and unchecked sends 0. StatusCallback receives the view model and
            // the same status to handle the response.
            R.id.c93 -> {
                val status = if (autoUnlockSwitch?.isChecked == true) 1 else 0
                val params = HashMap<String, String>().apply {
                    put("status", status.toString())
                }
                ApiRequests.postWithParams(
                    "/api/points/setUnlockStatus",
                    null,
                    params,
                    StatusCallback(pointsViewModel, status),
                    BaseResponse::class.java
                )
            }

            // A check-in tap reloads the tabs and refreshes the account area, the same pair of
            // calls made by onResume and the task events.
            R.id.bki -> {
                loadPoints()
                updateLoginState()
            }

            R.id.be5 -> Router.openPageByResources(
                context,
                R.string.bju,
                R.string.bm7
            )

            R.id.bdy -> Router.openPageByResource(context, R.string.bk3)
        }
    }

    /**
     * Refreshes on every resume, so returning to this screen shows current tabs and points.
     */
    override fun onResume() {
        super.onResume()
        loadPoints()
        updateLoginState()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is paired with onDestroy, not with the view lifecycle, so events can arrive
        // while no view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only an attached mediator is detached; a null mediator skips the call.
        if (tabLayoutMediator?.isAttached == true) {
            tabLayoutMediator?.detach()
        }
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SwitchState) {
        // Reloads only when the event reports visible; other events of this type are ignored.
        if (event.visible) {
            loadPoints()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: NamedValue) {
        // Both task events make the same two refreshes, only in opposite order; any other value is
        // ignored.
        when {
            event.value == "EVENT_TASK_DID_FINISHED" -> {
                loadPoints()
                updateLoginState()
            }

            event.value == "EVENT_TASK_COLLECT_FINISH" -> {
                updateLoginState()
                loadPoints()
            }
        }
    }

    companion object {
        const val DEFAULT_TAB = 0
    }

    /**
     * Pages come from tabs, which stays null until it is assigned; while it is null the pager has
     * no pages. Using childFragmentManager and this fragment's lifecycle makes the pages children
     * of this fragment. After tabs is replaced, the adapter must be notified before the pager
     * rebuilds its pages.
     */
    inner class BenefitTabAdapter : FragmentStateAdapter(
        this@BenefitCenterFragment.childFragmentManager,
        this@BenefitCenterFragment.lifecycle
    ) {
        var tabs: java.util.ArrayList<BenefitCenterTabModel.Tab>? = null
        override fun getItemCount(): Int {
            return tabs?.size ?: 0
        }

        override fun createFragment(position: Int): Fragment {
            return when {
                // The substring check runs first, so any URL containing it yields CheckInFragment
                // even if it would match a scheme below. The benefit-mall URL gives
                // PointsMallFragment, and unknown or null URLs fall back to PointsTaskFragment.
                tabs?.get(position)?.url?.contains("weex") == true -> {
                    CheckInFragment()
                }

                else -> {
                    when (tabs?.get(position)?.url) {
                        "renvitec://benefit-tasks" -> {
                            PointsTaskFragment()
                        }

                        "renvitec://benefit-mall" -> {
                            PointsMallFragment()
                        }

                        "renvitec://benefit-checkin" -> {
                            CheckInFragment()
                        }

                        else -> {
                            PointsTaskFragment()
                        }
                    }
                }
            }
        }
    }
}

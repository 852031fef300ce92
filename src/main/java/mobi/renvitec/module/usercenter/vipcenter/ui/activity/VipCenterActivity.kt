/*
 * Shows the VIP subscription page and drives it from a view model. onCreate binds the views, keeps
 * the subscribe button hidden, starts an animated image, and points each live-data stream of the
 * view model at its own handler object. It then starts the load and asks the billing provider to
 * handle any uncompleted purchase. loadVipData opens a loading dialog that VipCenterDataHandler
 * closes when the data arrives. A login-status event on the main thread can refetch the profile.
 */
package mobi.renvitec.module.usercenter.vipcenter.ui.activity

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import belnotra.BasePageActivity
import app.dialog4.setDebouncedClickListener
import app.nav.PageInfoHolder
import app.ui.listeners.UserCenterClickListener
import app.vip.listeners.PurchaseResultHandler
import app.vip.listeners.UnavailableProductHandler
import app.vip.listeners.VipCloseListener
import app.vip.listeners.VipListRefresher
import app.core2.UserManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.payment.providers.google.GoogleBillingClientProvider
import mobi.renvitec.widget.nav.NavBarWrapper
import model.state.SwitchState
import org.greenrobot.eventbus.ThreadMode
import vipcenter2.VipCenterViewModel
import app.vipcenter.VipCenterAdapter
import org.greenrobot.eventbus.Subscribe as EventSubscribe

class VipCenterActivity : BasePageActivity() {
    /**
     * Stays GONE from onCreate until VipCenterDataHandler receives a result that has a detail.
     */
    lateinit var flSubscribeNow: View

    lateinit var layoutManager: LinearLayoutManager
    /**
     * Stays null until the first successful load, so refreshUserInfo does nothing before then.
     */
    var adapter: VipCenterAdapter? = null
    lateinit var navBarWrapper: NavBarWrapper
    lateinit var rvVipCenter: RecyclerView

    // The view model is created directly by a dedicated factory instead of the default one.
    val viewModel: VipCenterViewModel by run {
        // Ignores modelClass and always returns a new VipCenterViewModel, so the unchecked cast
        // holds only for that class.
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return VipCenterViewModel() as T
            }
        }
        // Creates the model on first access and keeps it in this activity's viewModelStore, so
        // later accesses get the same instance.
        ViewModelLazy(VipCenterViewModel::class, { viewModelStore }, { factory })
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "VIP订阅页"
        }
    }

    /**
     * The stub is inflated only on the first errorView access. A ViewStub can be inflated just
     * once, so later error emissions reuse the same view.
     */
    val errorViewHolder by lazy { ErrorViewHolder() }

    inner class ErrorViewHolder {
        val errorView: View by lazy {
            findViewById<ViewStub>(R.id.d5c).inflate()
        }
    }

    override fun blockReaderInterstitialAd(): Boolean {
        return true
    }

    /** Rebinds the page's rows, so the user's name, avatar and VIP state shown are the fresh profile's. */
    fun refreshUserInfo() {
        adapter?.notifyDataSetChanged()
    }

    fun loadVipData() {
        // The dialog stays open until the model emits and VipCenterDataHandler hides it, on
        // success or failure.
        showLoadingDialog(true)
        viewModel.loadVipData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fj)
        navBarWrapper = findViewById<NavBarWrapper>(R.id.bfz)
        rvVipCenter = findViewById<RecyclerView>(R.id.by4)
        // Only the layout manager is set here. The adapter is attached later by
        // VipCenterDataHandler.
        layoutManager = LinearLayoutManager(this).also {
            rvVipCenter.layoutManager = it
        }

        flSubscribeNow = findViewById<View>(R.id.ahb).also {
            it.visibility = View.GONE
        }

        val ivAvatar = findViewById<SimpleDraweeView>(R.id.ayo)
        ivAvatar.controller = Fresco.newDraweeControllerBuilder()
            .setUri("http://images.example/vip/vip-btn-02.webp")
            .setAutoPlayAnimations(true)
            .build()

        flSubscribeNow.setDebouncedClickListener(UserCenterClickListener(this, 1))

        // Each observer is tied to this activity's lifecycle and receives values only while the
        // page is active.
        viewModel.retryExhausted.observe(this, Observer(UnavailableProductHandler(this)))
        viewModel.purchaseResult.observe(this, Observer(PurchaseResultHandler(this)))
        viewModel.skuUnavailable.observe(this, Observer(VipListRefresher(this)))
        viewModel.model.observe(this, Observer(VipCenterDataHandler(this)))

        // Starts the load after every observer is registered.
        loadVipData()
        GoogleBillingClientProvider.instance.tryHandleUncompletedPurchase(true)
    }

    @EventSubscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(switchState: SwitchState?) {
        // A null state, or one that is not visible, is ignored. Only visible == true fetches the
        // profile.
        if (switchState?.visible == true) {
            UserManager.fetchProfile(this, VipCloseListener(this))
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INITIAL_STATE = 0
    }
}

/*
 * Coin recharge page built on BasePayActivity with an InAppPurchaseViewModel. onCreate links the
 * view model's products, error code, lottery and loading LiveData to callback objects. It then
 * sets up the views, calls super.onCreate last and loads products. Pull-to-refresh and the pay-way
 * row reload products. Lottery data lazily adds a banner at the top of the container, and purchase
 * outcomes arrive in onPayResult, which branches on the result state.
 */
package mobi.renvitec.payment.decouple.activity

import app.core2.UserManager
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import belnotra.ActivityViewModels
import billing.PurchaseResult
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.diagnostics2.launchSafely
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import app.settings2.MenuClickListener
import app.nav.PageInfoHolder
import app.nav.UrlHandlerRouter
import app.payment.dialog.PayDialogManager
import app.contribution.role.MultiClickListener
import app.payment.ui.purchaseSuccessCoroutine
import app.payment.ui.BasePayActivity
import app.payment.ui.LoadingCallback
import app.payment.ui.PayListCallback
import app.payment.ui.RechargeStateCallback
import app.animation.InAppPurchaseViewModel
import app.animation.SlvInPaymentHolder
import app.theme.ThemeManager
import countdown.CountdownTimer
import app.ui.popup.ToastCompat
import app.util2.ColorHelper

class GeneralPayActivity : BasePayActivity<InAppPurchaseViewModel>(), View.OnClickListener {

    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    var placeholderView: View? = null
    lateinit var adImageView: SimpleDraweeView
    var containerLayout: LinearLayout? = null
    /**
     * Created on the first non-null lottery value and reused for later ones.
     */
    var bannerHolder: SlvInPaymentHolder? = null
    /**
     * Emptied in onDestroy after super.onDestroy.
     */
    val helperCache = HashMap<String, CountdownTimer>()
    /** A package row's click: buys the ProductItem kept as the row's tag. */
    val itemClickListener: View.OnClickListener = MultiClickListener(this, 6)

    companion object {
        const val defaultCode = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo =
        super.getPageInfo().apply { this.name = "金币充值" }

    override fun isDarkThemeSupport(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout, viewModel and observers are all set up before super.onCreate, which is
        // called near the end of this method.
        setContentView(R.layout.e4)
        val vm = ActivityViewModels.getVM(this, InAppPurchaseViewModel::class.java)
        viewModel = vm
        vm.productsData.observe(this, Observer(PayListCallback(this, vm)))
        vm.errorCode.observe(this, Observer(RechargeStateCallback(this)))
        // Each lottery change rebinds the banner through refreshBanner.
        vm.lotteryLiveData.observe(this) { refreshBanner() }
        vm.loading.observe(this, Observer(LoadingCallback(this)))

        observeResult()
        swipeRefreshLayout = findViewById(R.id.c8x)
        // Does nothing if viewModel is null.
        swipeRefreshLayout.setOnRefreshListener { viewModel?.loadProducts() }

        placeholderView = findViewById(R.id.bkk)
        val userInfoLayout = findViewById<View>(R.id.b8y)
        userInfoLayout.visibility = View.VISIBLE

        findViewById<View>(R.id.bki).setOnClickListener {
            checkSelectedPayWay()
        }

        // The same listener handles clicks on the protocol text below.
        val payClick = MenuClickListener.payClick
        adImageView = findViewById(R.id.ci)
        adImageView.setOnClickListener(this)

        containerLayout = findViewById(R.id.bz2)

        val protocolTextView = findViewById<TextView>(R.id.an_)
        val startString = resources.getText(R.string.bek).toString()
        val endString = resources.getText(R.string.bel).toString()
        // The text is start, two spaces, end. With start length 4 and end length 6, the theme
        // color covers 0–4 and R.color.mp covers 4–12, spaces included.
        val spannableString = SpannableString(startString + "  " + endString)
        spannableString.setSpan(
            ForegroundColorSpan(ThemeManager.getTheme(this).textColor),
            0,
            startString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(ColorHelper.getColor(this, R.color.mp)),
            startString.length,
            spannableString.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        protocolTextView.text = spannableString
        protocolTextView.setOnClickListener(payClick)

        val earlyUseCouponFlag = findViewById<View>(R.id.cg0)
        earlyUseCouponFlag.visibility = View.GONE

        super.onCreate(savedInstanceState)
        // Relies on the assignment above.
        viewModel!!.loadProducts()
    }

    /**
     * The store's in-app purchase is the only pay way on this page, so its row reloads the
     * products (the click of ActionClickListener case 4, which nothing else sets).
     */
    private fun checkSelectedPayWay() {
        viewModel?.loadProducts()
    }

    override fun onDestroy() {
        super.onDestroy()
        helperCache.clear()
    }

    fun refreshBanner() {
        val lotteryEntry = viewModel!!.lotteryLiveData.value
        // When the value is null, an existing banner is left as it was.
        val hasInput = viewModel!!.lotteryLiveData.value != null
        if (hasInput) {
            if (bannerHolder == null) {
                // The root is inserted at index 0, so the banner sits above the container's other
                // children, and it is only added once because the holder is cached.
                bannerHolder = SlvInPaymentHolder(containerLayout!!).apply {
                    containerLayout!!.addView(binding.root, 0)
                }
            }
            bannerHolder!!.bind(lotteryEntry)
        }
    }


    override fun onClick(v: View) {
        if (v === adImageView) {
            // The value read here is the products data; its extend clickUrl is opened. If there
            // are no products or no URL, the click does nothing.
            val bannerImage = viewModel!!.productsData.value
            if (bannerImage != null) {
                val extEntity = bannerImage.extend
                if (extEntity?.clickUrl != null) {
                    UrlHandlerRouter.getInstance()
                        .openUrlWithCallback(this, extEntity.clickUrl, null)
                }
            }
        }
    }

    override fun onPayResult(result: PurchaseResult) {
        // -2 shows the cancel dialog, 1 a toast, 2 and 3 the success path, and anything else the
        // fail dialog.
        when (result.state) {
            -2 -> {
                dialogManager?.prepareDialog(result, PayDialogManager.DialogSource.FROM_CANCEL_PAY)?.showDialog(this)
            }

            1 -> ToastCompat.showLongRes(R.string.au9)
            2, 3 -> {
                // Refetches the profile, then empties and detaches the back-press listener list
                // before the success work.
                UserManager.fetchProfile(this, null)
                backPressHandler?.let {
                    it.listenerList?.let { list ->
                        list.listeners.clear()
                        it.listenerList = null
                    }
                }
                // launchSafely in lifecycleScope runs purchaseSuccessCoroutine on the IO
                // dispatcher and ties it to this activity's lifecycle.
                viewModel?.let { vm ->
                    lifecycleScope.launchSafely(Dispatchers.IO) {
                        purchaseSuccessCoroutine(this@GeneralPayActivity, vm, result)
                    }
                }
            }

            else -> {
                // Covers 0 and any unlisted state; nothing is shown when dialogManager is null.
                val dialog = dialogManager?.prepareDialog(result, PayDialogManager.DialogSource.PAY_FAIL)
                dialog?.showDialog(this)
            }
        }

    }

}

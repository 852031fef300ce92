/*
 * Shows a premium subscription page. The view model's LiveData streams drive the product rows, the
 * loading indicator, the page text and the error layout through observer wrappers. The activity
 * builds one inflated row per priced product and tracks selection through each row's tag. onCreate
 * registers the observers and starts loadProducts and a GET of the page strings into
 * subscriptionInfo before it binds any views; LiveData delivers values only to a started owner, so
 * early values reach observers after the view fields are set. Submit buys the selected product,
 * and refreshUserView switches the layout between subscriber and non-subscriber states using
 * strings from subscriptionInfo.
 */
package mobi.renvitec.payment.decouple.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.viewModelScope
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import app.nav.Router
import app.social.BooklistClickListener
import app.animation.PremiumPayViewModel
import app.animation.purchase
import app.core2.UserManager
import recharge.ExtendedProductResponse
import app.reader.ReaderTextUtils
import app.payment.ui.BasePayActivity
import app.payment.ui.PremiumViewUpdater
import app.payment.ui.PageLoadingToggle
import app.payment.ui.PremiumReloadOnJson
import app.payment.ui.PremiumReloadOnEvent
import app.payment.ui.PageLoadErrorShow
import app.observer.ReadFlagObserver
import app.observer.ContributionFlagObserver
import app.listeners.LambdaObserver
import app.listeners.TypedLiveDataObserver
import app.settings2.SettingsObserver
import app.util2.ApiRequests
import app.util2.ConfigUtil
import app.util2.AppHelper
import app.util2.getColorCompat
import app.ui.popup.ToastCompat
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import billing.PurchaseResult
import kotlinx.coroutines.launch

class PremiumActivity : BasePayActivity<PremiumPayViewModel>(), View.OnClickListener {
    // 产品按钮视图列表
    var productViews: java.util.ArrayList<View>? = null
    /**
     * Container that populateProductButtons empties and refills; refreshUserView hides it for
     * subscribers and shows it otherwise.
     */
    lateinit var btnWrapper: LinearLayout
    lateinit var descriptionTextView: TextView
    lateinit var renewHintTextView: TextView
    lateinit var submitBtn: TextView
    lateinit var pageLoadingView: View
    lateinit var titleTextView: TextView
    lateinit var nickNameTextView: TextView
    lateinit var statusTextView: TextView
    lateinit var userHeaderView: SimpleDraweeView
    lateinit var topHeaderLayout: View
    lateinit var pageLoadErrorLayout: View

    /**
     * Reuses the base page info and only overrides its name.
     */
    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "Premium会员页"
        }
    }

    /**
     * Handles the submit button and the avatar or nickname. It returns early while productViews is
     * null, so any click before populateProductButtons first runs does nothing, including the
     * sign-in shortcut.
     */
    override fun onClick(view: View) {
        val productViews = this.productViews ?: return
        if (view == submitBtn) {
            // Every view in productViews had its tag set to an ExtendedProduct in
            // populateProductButtons, so the cast holds. The first selected item wins.
            val clickView = productViews.find { (it.tag as ExtendedProductResponse.ExtendedProduct).selected }
            // If no product is selected nothing happens. The purchase runs in the view model's
            // scope, so it is tied to the view model's lifetime rather than to this click.
            clickView?.let {
                (it.tag as? ExtendedProductResponse.ExtendedProduct)?.let { product ->
                    this.viewModel?.let { vm ->
                        vm.viewModelScope.launch { purchase(vm, product, this@PremiumActivity) }
                    }
                }
            }
        } else if (view == userHeaderView || view == nickNameTextView) {
            // 点击头像或昵称
            if (!UserManager.isLoggedIn()) {
                // Only signed-out users are sent to sign in; for a signed-in user the tap has no
                // effect here.
                Router.openSignInPage(this)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before the findViewById calls below; super.onCreate is deferred
        // to the end of this method.
        setContentView(R.layout.e9)

        // 初始化ViewModel并观察LiveData
        viewModel = ActivityViewModels.getVM(this, PremiumPayViewModel::class.java)?.apply {
            // Each LiveData gets its own wrapper bound to this activity, so updates are routed
            // back into this page's methods.
            products?.observe(
                this@PremiumActivity,
                ReadFlagObserver(PremiumViewUpdater(this@PremiumActivity), 19)
            )
            loading?.observe(
                this@PremiumActivity,
                ContributionFlagObserver(PageLoadingToggle(this@PremiumActivity), 21)
            )
            subscriptionInfo?.observe(
                this@PremiumActivity, 
                LambdaObserver(PremiumReloadOnJson(this@PremiumActivity), 23)
            )
            subscriptionStatus?.observe(
                this@PremiumActivity, 
                TypedLiveDataObserver(PremiumReloadOnEvent(this@PremiumActivity), 21)
            )
            errorCode?.observe(
                this@PremiumActivity, 
                SettingsObserver(PageLoadErrorShow(this@PremiumActivity), 21)
            )
            // Both requests start here. Until the JSON arrives and fills subscriptionInfo,
            // getPremiumString returns null for every key.
            loadProducts()
            ApiRequests.requestJson("GET", "/api/payment/premiumStrings", null, null) { json, _, _ ->
                subscriptionInfo.value = json
            }
        }

        observeResult()

        // 初始化视图
        btnWrapper = findViewById(R.id.p7)
        val descriptionTitleTextView: TextView = findViewById(R.id.a53)
        descriptionTextView = findViewById(R.id.a50)
        renewHintTextView = findViewById(R.id.bss)
        titleView = findViewById(R.id.bfw)
        submitBtn = findViewById(R.id.c7u)
        pageLoadingView = findViewById(R.id.bkk)
        titleTextView = findViewById(R.id.titleTextView)
        nickNameTextView = findViewById(R.id.bgx)
        statusTextView = findViewById(R.id.c6k)
        userHeaderView = findViewById(R.id.d1x)
        topHeaderLayout = findViewById(R.id.cdc)

        // 设置标题和按钮
        submitBtn.setOnClickListener(this)
        submitBtn.isClickable = true
        // Submit starts disabled; updateProductSelection enables it only when some product is
        // selected.
        submitBtn.isEnabled = false
        titleView.setText(R.string.e)
        nickNameTextView.setOnClickListener(this)
        userHeaderView.setOnClickListener(this)

        // 显示加载状态
        findViewById<View>(R.id.b8y).visibility = View.VISIBLE
        pageLoadErrorLayout = findViewById(R.id.bki)
        // A tap on the error layout retries loadProducts only; the page-strings request is not
        // sent again.
        pageLoadErrorLayout.setOnClickListener {
            // Retry
            viewModel?.loadProducts()
        }

        // 填充产品按钮
        populateProductButtons(null)
        // After the null fill, productViews is an empty list. This pass therefore only disables
        // submit, and onClick stops returning early from now on.
        updateProductSelection()

        // 加载头部背景图片
        val headImage = ConfigUtil.getGlobalString("app_setting.premium_img", "https://images.example/work-order/e6f10946b2ac491b5338dc4116995d07.png")
        // Skips loading when the config value is an empty string; otherwise the configured URL, or
        // the fallback, becomes the header image.
        if (!TextUtils.isEmpty(headImage)) {
            findViewById<SimpleDraweeView>(R.id.cde).setImageURI(headImage)
        }

        super.onCreate(savedInstanceState)
    }

    /**
     * Maps the result state. 2 or 3 shows b_y and re-fetches the profile, posting it to
     * subscriptionStatus; postValue lets the callback arrive on any thread. 1 shows a long au9
     * toast, -2 shows nothing, and any other state shows e.msg, or b_x when msg is empty.
     */
    override fun onPayResult(e: PurchaseResult) {
        // 处理支付结果
        val state = e.state
        if (state == 2 || state == 3) {
            makeShortToast(resources.getString(R.string.b_y))
            // 刷新用户信息
            UserManager.fetchProfile(AppHelper.getApplication()) { viewModel?.subscriptionStatus?.postValue(it) }
        } else {
            if (state == 1) {
                ToastCompat.showLongRes(R.string.au9)
            } else if (state != -2) {
                // 显示返回的信息，为空时显示默认提示
                e.msg.let {
                    if (!TextUtils.isEmpty(it)) {
                        this.makeShortToast(it)
                    } else {
                        this.makeShortToast(resources.getString(R.string.b_x))
                    }
                }
            }
        }
    }

    // 产品按钮点击监听
    val itemClickListener: View.OnClickListener = BooklistClickListener(this, 3)

    // 填充产品按钮
    @SuppressLint("SetTextI18n")
    fun populateProductButtons(products: List<ExtendedProductResponse.ExtendedProduct>?) {
        // Rebuilds from scratch. Old rows are removed and productViews is replaced by a new list
        // even when products is null or empty, so earlier row references are dropped.
        btnWrapper.removeAllViews()
        productViews = ArrayList()
        if (products.isNullOrEmpty()) {
            return
        }
        val size = products.size
        for (i in 0 until size) {
            val product = products[i]

            // Products with no priceString get no row, so productViews can be shorter than
            // products.
            val priceString = product.priceString ?: continue

            // The row is inflated with a null parent, so the root's XML layout params are not used
            // when it is inflated.
            val contentView = LayoutInflater.from(this).inflate(R.layout.e_, null)
            // 设置标题
            contentView.findViewById<TextView>(R.id.titleTextView).text = "/ ${product.title}${product.subtitle}"
            // 设置价格
            contentView.findViewById<TextView>(R.id.bot).also {
                val subText = ReaderTextUtils.extractDecimalPrefix(priceString)
                val decimalString = ReaderTextUtils.extractTrailingDigits(priceString)
                // The trailing digit run is cut only when the decimal prefix has at least 6
                // characters and trailing digits exist. For example, a 6-character prefix with
                // trailing digits "99" removes that "99" from the end of priceString, while a
                // 5-character prefix leaves the string whole.
                if (subText.length >= 6 && decimalString.isNotEmpty()) {
                    it.text = priceString.removeSuffix(decimalString) // 去掉多余小数点位数
                } else {
                    it.text = priceString
                }
                // The price view shares the row's product tag and listener, so a tap on the price
                // acts like a tap on the row.
                it.tag = product
                it.setOnClickListener(itemClickListener)
            }

            // 设置标签和点击事件
            contentView.tag = product
            contentView.setOnClickListener(itemClickListener)

            // 将视图添加到容器中，并保存到产品视图列表
            btnWrapper.addView(contentView)
            // The !! holds because productViews was given a fresh list at the start of this call.
            productViews!!.add(contentView)
        }
    }

    // 更新产品选中状态
    fun updateProductSelection() {
        // Syncs each row's selected state and its c1g marker with the product's selected flag.
        // Submit is enabled if at least one product is selected, so several selected products also
        // enable it, and onClick then buys the first.
        productViews?.let {
            var hasSelected = false
            // 更新所有产品视图的选中状态
            for (productView in it) {
                val productItem = productView.tag as ExtendedProductResponse.ExtendedProduct
                productView.isSelected = productItem.selected
                productView.findViewById<View>(R.id.c1g).visibility =
                    if (productItem.selected) View.VISIBLE else View.GONE

                if (productItem.selected) {
                    hasSelected = true
                }
            }
            // 更新提交按钮状态
            submitBtn.isEnabled = hasSelected
        }
    }

    /**
     * Reads one key from the page-strings JSON; it returns null until the request fills
     * subscriptionInfo. The !! requires viewModel to have been set in onCreate.
     */
    fun getPremiumString(key: String): String? {
        return viewModel!!.subscriptionInfo?.value?.getString(key)
    }

    @SuppressLint("SetTextI18n")
    fun refreshUserView() {
        // Shows the current user's nickname and avatar when a user exists, then picks one of three
        // layouts: subscriber, lapsed or never subscribed.
        val user = UserManager.currentUser
        user?.let {
            nickNameTextView.text = it.data.nickname
            userHeaderView.setImageURI(UserManager.currentUser.data.imageUrl)
        }

        val currentUser = UserManager.currentUser
        // Compares in seconds because currentTimeMillis is divided by 1000 first. For example, an
        // expiry of 1000 with a current time of 999 s gives 1 > 0, which counts as premium.
        val premiumUser = currentUser != null &&
            currentUser.data.subscriptionExpiryTime - System.currentTimeMillis() / 1000L > 0L
        // Subscribers see no purchase controls: the status, the product rows, submit and the renew
        // hint are all hidden.
        if (premiumUser) {
            titleTextView.text = getPremiumString("premium_title_2")
            statusTextView.visibility = View.GONE
            btnWrapper.visibility = View.GONE
            submitBtn.visibility = View.GONE
            renewHintTextView.visibility = View.GONE
            descriptionTextView.text = this.viewModel?.formatPremiumDescription(true)
        } else {
            titleTextView.text = getPremiumString("premium_title_1")
            statusTextView.visibility = View.VISIBLE
            val expiredUser = UserManager.currentUser
            // A nonzero expiry that is not in the future means a lapsed subscription; an expiry of
            // zero is treated as never subscribed.
            if (expiredUser != null && expiredUser.data.subscriptionExpiryTime != 0L) {
                // 计算已过期天数
                val dayDiff =
                    (System.currentTimeMillis() / 1000 - UserManager.currentUser.data.subscriptionExpiryTime).toInt() / 86400
                // dayDiff uses integer division, so 90000 seconds past expiry gives 1 day.
                // status_2 is used as a format pattern with dayDiff as its only argument and is
                // skipped when absent.
                val status_2 = getPremiumString("premium_status_hint_2")
                if (!status_2.isNullOrEmpty()) {
                    statusTextView.text = String.format(status_2, dayDiff)
                }
                submitBtn.text = getPremiumString("premium_subscribe")
                renewHintTextView.text = getPremiumString("premium_renew_hint_1")
            } else {
                statusTextView.text = getPremiumString("premium_status_hint_1")
                submitBtn.text = getPremiumString("premium_try_now")
                renewHintTextView.text = getPremiumString("premium_renew_hint")
            }
            // These views are hidden in the premium branch, so both non-premium branches show them
            // again.
            btnWrapper.visibility = View.VISIBLE
            submitBtn.visibility = View.VISIBLE
            renewHintTextView.visibility = View.VISIBLE
            descriptionTextView.text = this.viewModel?.formatPremiumDescription(false)
        }
    }

    /**
     * Reapplies the kk background colour to the content view from BasePageActivity each time the
     * page starts.
     */
    override fun onStart() {
        super.onStart()
        val contentView = BasePageActivity.getContentView(this)
        contentView?.setBackgroundColor(this.getColorCompat(R.color.kk))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}

/*
 * Shows a video VIP purchase page sized to the full display minus the status bar, with one
 * inflated row per entry in priceItems and productItems. onCreate registers observers on the view
 * model's loading, purchaseInfo and purchaseHistory LiveData and reads episodeId and orientation
 * from the intent. It then starts loadProducts. populateButtons builds the rows from the two
 * lists, which this class itself never assigns. Price rows carry the whole item as their button
 * tag and product rows carry only productId, and each kind gets its own click handler.
 */
package mobi.renvitec.payment.decouple.activity

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.toon.novel.ease.R
import app.nav.PageInfoHolder
import app.animation.AnimationPurchaseViewModel
import app.payment.ui.BasePayActivity
import app.payment.ui.VideoVipLoadingToggle
import app.payment.ui.VideoVipProductsUpdater
import app.payment.ui.VideoVipRecordsUpdater
import app.util2.ScreenUtils
import app.util2.getDrawableCompat
import app.view.holder.ButtonClickListener
import app.itemcard.ClickHandler
import app.listeners.LiveDataObserver
import app.observer.FunctionObserver
import androidx.lifecycle.Observer
import app.callbacks5.DispatchingClickListener
import app.core2.UserManager
import app.ui.popup.ToastCompat
import belnotra.ActivityViewModels
import billing.PurchaseResult
import recharge.PurchaseResponse
import java.util.HashMap

class VideoVipPurchaseActivity : BasePayActivity<AnimationPurchaseViewModel>() {
    lateinit var btnWrapper: LinearLayout
    lateinit var loadingProgressBar: ProgressBar
    /**
     * Taken from the "episodeId" extra, or 0 when the extra is absent.
     */
    var episodeId = 0
    /**
     * Rows shown first by populateButtons; entries without priceString are skipped.
     */
    var priceItems: List<PurchaseResponse.PurchaseInfo.PurchaseItem>? = null
    /**
     * Rows shown after the price rows; unlike priceItems, these entries are not filtered on
     * priceString.
     */
    var productItems: List<PurchaseResponse.PurchaseInfo.PurchaseItem>? = null

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            this.name = "视频VIP购买页"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Unlike the premium page, super.onCreate runs here before setContentView.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fi)

        this.viewModel = ActivityViewModels.getVM(this, AnimationPurchaseViewModel::class.java)?.apply {
            loading?.observe(
                this@VideoVipPurchaseActivity,
                LiveDataObserver(VideoVipLoadingToggle(this@VideoVipPurchaseActivity), 21)
            )
            purchaseInfo?.observe(
                this@VideoVipPurchaseActivity,
                FunctionObserver(VideoVipProductsUpdater(this@VideoVipPurchaseActivity), 19)
            )
            purchaseHistory?.observe(
                this@VideoVipPurchaseActivity,
                Observer(VideoVipRecordsUpdater(this@VideoVipPurchaseActivity))
            )
        }

        observeResult()

        // 设置关闭按钮点击事件
        findViewById<View>(R.id.v6).setOnClickListener(DispatchingClickListener(this, 1))

        val contentView: View = findViewById(R.id.y1)
        btnWrapper = findViewById(R.id.p7)
        loadingProgressBar = findViewById(R.id.b8y)

        // Sizes the root to the whole device display from system resources, minus the status bar.
        // For example, a 1080x2400 display with a 60 px status bar gives 1080x2340.
        val metrics = Resources.getSystem().displayMetrics
        var layoutParams = contentView.layoutParams
        layoutParams.width = metrics.widthPixels
        layoutParams.height = metrics.heightPixels - ScreenUtils.getStatusBarHeight()
        contentView.layoutParams = layoutParams
        // Makes the parent transparent when one exists, otherwise the content view itself.
        if (contentView.getParent() != null && contentView.getParent() is View) {
            val parent: View = contentView.getParent() as View
            parent.setBackgroundColor(Color.TRANSPARENT)
        } else {
            contentView.setBackgroundColor(Color.TRANSPARENT)
        }
        this.episodeId = intent.getIntExtra("episodeId", 0)
        // The "orientation" extra is passed as is to setRequestedOrientation, with 0 used when the
        // extra is missing.
        setRequestedOrientation(intent.getIntExtra("orientation", 0))

        // 加载VIP产品
        viewModel?.loadProducts()
    }

    /**
     * Uses the same state mapping as the premium page, except that states 2 and 3 close the page
     * once the profile fetch calls back. Here only a null msg falls back to b_x; an empty message
     * is shown as it is.
     */
    override fun onPayResult(e: PurchaseResult) {
        // 处理支付结果
        val state = e.state
        if (state == 2 || state == 3) {
            makeShortToast(resources.getString(R.string.b_y))
            // 刷新用户信息, then the page closes
            UserManager.fetchProfile(this) { finish() }
        } else {
            if (state == 1) {
                ToastCompat.showLongRes(R.string.au9)
            } else if (state != -2) {
                // 显示返回的信息，为空时显示默认提示
                val message = e.msg
                if (message != null) {
                    HashMap<String, Any>().put("message", message)
                    this.makeShortToast(message)
                } else {
                    this.makeShortToast(resources.getString(R.string.b_x))
                }
            }
        }
    }

    fun populateButtons() {
        // Clears previous rows first, so calling this again after the lists change rebuilds the
        // rows rather than appending them.
        btnWrapper.removeAllViews()
        priceItems?.let {
            for (item in it) {
                item.priceString ?: continue
                // 使用LayoutInflater加载布局
                val inflater = LayoutInflater.from(this)
                // 获取父布局引用
                val linearLayout = btnWrapper
                // 加载子布局到父布局中
                val view = inflater.inflate(R.layout.an9, linearLayout, false)
                view.findViewById<ImageView>(R.id.iconImageView).setImageDrawable(getDrawableCompat(R.drawable.ec))
                linearLayout.addView(view)
                // Each price row stores the whole item as the button tag for ButtonClickListener,
                // and item.text serves as a format pattern that receives priceString.
                view.findViewById<TextView>(R.id.ac8).apply {
                    setBackground(getDrawableCompat(R.drawable.az7))
                    text = this@VideoVipPurchaseActivity.resources.getString(R.string.ayk)
                    tag = item
                    setOnClickListener(ButtonClickListener(this@VideoVipPurchaseActivity, 6))

                    // 设置价格
                    view.findViewById<TextView>(R.id.titleTextView).text = String.format(item.text, item.priceString)
                    // 设置描述
                    view.findViewById<TextView>(R.id.c7i).text = item.desc

                }
            }
        }
        productItems?.let {
            for (item in it) {
                // 使用LayoutInflater加载布局
                val inflater = LayoutInflater.from(this)
                // 获取父布局引用
                val linearLayout = btnWrapper
                // 加载子布局到父布局中
                val view = inflater.inflate(R.layout.an9, linearLayout, false)
                linearLayout.addView(view)
                view.findViewById<ImageView>(R.id.iconImageView).setImageDrawable(getDrawableCompat(R.drawable.eb))
                view.findViewById<TextView>(R.id.ac8).apply {
                    background = getDrawableCompat(R.drawable.az6)
                    text = this@VideoVipPurchaseActivity.resources.getString(R.string.bbb)
                    // Only productId is tagged here, unlike the price rows, so the tag the
                    // ClickHandler sees is an id rather than the item.
                    tag = item.productId
                    setOnClickListener(ClickHandler(this@VideoVipPurchaseActivity, 13))

                    // 设置价格
                    view.findViewById<TextView>(R.id.titleTextView).text = String.format(item.text, item.priceString)
                    // 设置描述
                    view.findViewById<TextView>(R.id.c7i).text = item.desc

                }
            }
        }
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val INIT_MARKER = 0
        const val DEFAULT_FLAG = 0
    }
}

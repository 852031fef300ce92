/*
 * Fills the GeneralPayActivity recharge page from a RechargeResponse. It rebuilds one inflated row
 * per package that has a price, each with its bonuses, price, highlight and subscript or
 * countdown. It sizes the ad image from the response's extend model. On the first list that
 * arrives after a successful onCreate, it builds the PayDialogManager once. If a back-retention
 * dialog applies, it registers an ActivityDialogListener in the activity's ListenerRegistry, which
 * BasePayActivity.onBackPressed triggers and then clears.
 */
package app.payment.ui

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.animation.InAppPurchaseViewModel
import app.pay.tracking.ListenerRegistry
import app.pay.tracking.PayEventTracker
import app.pay.tracking.PopBackDialogState
import app.payment.dialog.FallbackRechargeDialog
import app.payment.dialog.PayDialogManager
import app.payment.popup.ActivityDialogListener
import app.reader.ReaderTextUtils
import app.util2.ScreenUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import countdown.CountdownTimer
import mobi.renvitec.payment.decouple.activity.GeneralPayActivity
import recharge.RechargeResponse

/** Observer lambda of the recharge product list for [GeneralPayActivity]. */
internal class PayListCallback(
    private val activity: GeneralPayActivity,
    private val payViewModel: InAppPurchaseViewModel,
) : (RechargeResponse?) -> Unit {
    /**
     * If the response or its data is null, only the builder's model is updated; rows, ad image and
     * dialog manager stay untouched.
     */
    override fun invoke(it: RechargeResponse?) {
        // Copied before the null check, so the builder gets the first-recharge model even when no list
        // arrives.
        activity.dialogBuilder.model = payViewModel.firstRecharge
        val packageList = it?.data
        if (packageList != null) {
            // Rows are rebuilt from scratch on every list, and the banner holder is reset before
            // refreshBanner so the banner is set up again for the new content.
            activity.containerLayout!!.removeAllViews()
            activity.bannerHolder = null
            activity.refreshBanner()
            if (packageList.isNotEmpty()) {
                val size = packageList.size
                for (i in 0..<size) {
                    val pack = packageList[i]
                    // A package whose productPriceInfo is null or empty gets no row at all, so it
                    // can't be clicked.
                    if (!TextUtils.isEmpty(pack.productPriceInfo)) {
                        val packageHolderView =
                            LayoutInflater.from(activity).inflate(R.layout.e5, null)
                        val coinsTextView =
                            packageHolderView.findViewById<TextView>(R.id.bp2)
                        coinsTextView.text = pack.coins.toString()
                        val rechargeIcon =
                            packageHolderView.findViewById<SimpleDraweeView>(R.id.iconImageView)
                        rechargeIcon.setImageURI(pack.icon)
                        val firstBonus =
                            packageHolderView.findViewById<TextView>(R.id.ae5)
                        // Up to two bonus strings are shown, taken from indexes 0 and 1; a list of
                        // one shows the first and hides the second, and extra entries are ignored.
                        if (pack.bonus != null && pack.bonus.size > 0) {
                            firstBonus.visibility = View.VISIBLE
                            firstBonus.text = pack.bonus.get(0)
                        } else {
                            firstBonus.visibility = View.GONE
                        }
                        val secondBonus =
                            packageHolderView.findViewById<TextView>(R.id.ae6)
                        if (pack.bonus != null && pack.bonus.size > 1) {
                            secondBonus.visibility = View.VISIBLE
                            secondBonus.text = pack.bonus.get(1)
                        } else {
                            secondBonus.visibility = View.GONE
                        }
                        val priceTextView =
                            packageHolderView.findViewById<TextView>(R.id.bot)

                        val priceSubText = ReaderTextUtils.extractDecimalPrefix(pack.productPriceInfo)
                        val decimalString = ReaderTextUtils.extractTrailingDigits(pack.productPriceInfo)

                        var finalPrice = pack.productPriceInfo
                        // When the decimal prefix has at least six characters and trailing digits
                        // exist, those digits are removed from the end of the price; earlier
                        // matching digits stay.
                        if (priceSubText.length >= 6 && decimalString.isNotEmpty()) {
                            // removeSuffix changes the price only when it really ends with those
                            // digits; for example "12345" with trailing digits "45" becomes "123",
                            // while a price that doesn't end with them is kept unchanged.
                            finalPrice = finalPrice.removeSuffix(decimalString)
                        }

                        priceTextView.text = finalPrice
                        // Any isHighlight above zero marks both the price text and the highlight
                        // view as selected; zero or a negative value leaves them unselected.
                        priceTextView.isSelected = pack.isHighlight > 0

                        val highlightView = packageHolderView.findViewById<View>(R.id.blf)
                        highlightView.isSelected = pack.isHighlight > 0

                        val tipTextView =
                            packageHolderView.findViewById<View>(R.id.aob)
                        val tipImg = tipTextView as SimpleDraweeView

                        val subScript = pack.subscript
                        val displayType = pack.subscriptDisplayType

                        // Type 2 without a subscript falls through to the last branch and hides
                        // the tip view. Type 1 shows the countdown and leaves the tip view as
                        // inflated.
                        if (displayType == 2 && subScript != null) {
                            tipImg.setImageURI(subScript.imageUrl)
                            tipImg.visibility = View.VISIBLE
                        } else if (displayType == 1) {
                            val countdownLayout =
                                packageHolderView.findViewById<ViewGroup>(R.id.b13)
                            val countdownTime =
                                packageHolderView.findViewById<TextView>(R.id.cp5)
                            // Timers are cached by productId, so rebuilding the list never starts
                            // a second timer for the same product; the cached one ticks into the
                            // new row's text view.
                            val cachedTimer = activity.helperCache[pack.productId]
                            if (cachedTimer != null) {
                                // The cached timer keeps its own remaining time; this package's
                                // leftTime is not applied again.
                                cachedTimer.listener = CountdownTextListener(countdownTime)
                            } else {
                                // leftTime is multiplied by 1000 before it is passed on, so a
                                // leftTime of 90 becomes 90000.
                                val countDownTimer = CountdownTimer(2, pack.leftTime * 1000L, 1000L, CountdownTextListener(countdownTime))
                                activity.helperCache[pack.productId] =
                                    countDownTimer
                                countDownTimer.daysThreshold = 3L
                                countDownTimer.start()
                            }
                            countdownLayout.visibility = View.VISIBLE
                        } else {
                            tipTextView.visibility = View.GONE
                        }

                        val containerLayout: ViewGroup = activity.containerLayout!!
                        containerLayout.addView(packageHolderView)
                        // The package is kept as the row's tag for the activity's onClick.
                        packageHolderView.tag = pack
                        // The activity gets every row's click and reads the package back from the
                        // tag set just above.
                        packageHolderView.setOnClickListener(activity)
                    }
                }
            }
            // The extend model is read only when the data list is non-null, even if that list is
            // empty.
            val selectResultExtendModel = it?.extend
            if (selectResultExtendModel != null) {
                if (!TextUtils.isEmpty(selectResultExtendModel.imageUrl)) {
                    activity.adImageView.setImageURI(selectResultExtendModel.imageUrl)
                    activity.adImageView.visibility = View.VISIBLE
                    val imageWidth: Int = selectResultExtendModel.imageWidth
                    val imageHeight: Int = selectResultExtendModel.imageHeight
                    val layoutParams: ViewGroup.LayoutParams =
                        activity.adImageView.layoutParams
                    layoutParams.width = ScreenUtils.getScreenWidthWithContext(activity)
                    // The integer product is computed first and then divided as a float; for
                    // example a 750x300 image on a 1080-wide screen gives 300 * 1080 / 750 = 432.
                    val scale: Float =
                        imageHeight * layoutParams.width / imageWidth.toFloat()
                    // A zero image height gives scale 0, and then the height falls back to three
                    // times the width, for example 3240 for a width of 1080.
                    if (scale != 0f) layoutParams.height = scale.toInt()
                    else layoutParams.height = (3 * layoutParams.width).toFloat().toInt()

                    activity.adImageView.setLayoutParams(layoutParams)
                }
            }
            // The dialog manager is built only once per activity, from the first list that
            // arrives. A null backPressHandler, left so when onCreate returned early for a blocked
            // payment, skips it completely.
            if (activity.dialogManager == null && activity.backPressHandler != null) {
                val page = activity.prePage
                val tracker = PayEventTracker(page, 0)
                activity.dialogBuilder.pageInfo = tracker
                val popbackState = PopBackDialogState(PopBackDialogState.PAGE_TYPE_PAGE)
                activity.dialogBuilder.callback = popbackState
                // The builder keeps this first response as its product data; later lists don't
                // replace it.
                activity.dialogBuilder.productData = it
                activity.dialogManager = activity.dialogBuilder.build()
                val managerListener = activity.backPressHandler
                if (managerListener != null) {
                    // Prepares the dialog shown when the user leaves the page with Back
                    val dialogManager = activity.dialogManager
                    val listener: ActivityDialogListener?
                    if (dialogManager != null && dialogManager.isRetentionShown) {
                        val rechargeData = dialogManager.model?.data
                        if (rechargeData != null && !rechargeData.isRecharge) {
                            dialogManager.dialogListener =
                                dialogManager.createDialog(PayDialogManager.DialogSource.FROM_BACK_NEVER_RECHARGE)
                        } else {
                            dialogManager.dialogListener =
                                dialogManager.createDialog(PayDialogManager.DialogSource.FROM_BACK)
                        }
                        val currentDialog = dialogManager.dialogListener
                        // A fallback recharge dialog gets no listener. Back then finds no listener
                        // list and finishes the activity.
                        if (currentDialog !is FallbackRechargeDialog) {
                            listener = ActivityDialogListener(activity)
                            dialogManager.purchaseListener = listener
                            if (currentDialog != null) {
                                listener.dialog = currentDialog
                            }
                        } else {
                            listener = null
                        }
                    } else {
                        listener = null
                    }
                    if (listener != null) {
                        // The list is created lazily because onBackPressed sets it back to null
                        // after it triggers the listeners.
                        if (managerListener.listenerList == null) {
                            managerListener.listenerList =
                                ListenerRegistry.ListenerList()
                        }
                        managerListener.listenerList!!.listeners.add(listener)
                    }
                }
            }
        }
    }
}

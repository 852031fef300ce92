/*
 * Builds a dialog that offers a first-recharge reward described by a nullable CouponResponse. The
 * init block inflates a layout and looks up thirteen required child views in a fixed order to
 * build a DialogFirstRechargeBinding, throwing on the first one that is absent. It then sets that
 * view as the content, fills images and texts from reward, and attaches a listener to each of
 * three views. Construction always does all of this, whatever reward holds; only show() looks at
 * the reward's first-recharge flag before the dialog can appear.
 */
package app.payment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.click2.DispatchClickListener
import app.common.CommonUtils
import app.listeners.ClickDispatcher2
import app.ui.binding.ViewClickListener
import com.toon.novel.ease.R
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.payment.databinding.DialogFirstRechargeBinding
import mobi.renvitec.widget.textview.MTCompatButton
import mobi.renvitec.widget.textview.MTypefaceTextView
import mobi.renvitec.widget.view.circle.RCRelativeLayout
import recharge.CouponResponse

/**
 * Suppresses the lint check on text built by concatenation, which the coupon-count label below
 * uses.
 */
@SuppressLint("SetTextI18n")
class FirstRechargeDialog(
    context: Context,
    @JvmField val reward: CouponResponse?
) : Dialog(context, R.style.gj) {

    companion object {
        const val initialValue = 0
    }

    /**
     * Assigned once in init and never left unset, because the lookup block either returns a
     * binding or throws.
     */
    var binding: DialogFirstRechargeBinding

    init {
        // Inflated with no parent; the root must be a ConstraintLayout, or the cast when building
        // the binding throws.
        val view = LayoutInflater.from(context).inflate(R.layout.oo, null)
        // Each required child is looked up in order; the first missing one is reported
        binding = run bind@{
            // missingId always holds the ID currently being looked up, so the final throw names
            // exactly the first absent view. For example, if qo and vc are found but xv is not,
            // the message reports xv.
            var missingId = R.id.qo
            // The nullable cast gives null only when the view is absent; a view that is present
            // but of another class throws ClassCastException instead.
            val firstButton = CommonUtils.findViewInChildren(view, R.id.qo) as MTCompatButton?
            if (firstButton != null) {
                missingId = R.id.vc
                val firstTextView = CommonUtils.findViewInChildren(view, R.id.vc) as MTypefaceTextView?
                if (firstTextView != null) {
                    missingId = R.id.xv
                    val secondButton = CommonUtils.findViewInChildren(view, R.id.xv) as MTCompatButton?
                    if (secondButton != null) {
                        missingId = R.id.ym
                        val firstDraweeView = CommonUtils.findViewInChildren(view, R.id.ym) as MTSimpleDraweeView?
                        if (firstDraweeView != null) {
                            missingId = R.id.yn
                            val roundLayout = CommonUtils.findViewInChildren(view, R.id.yn) as RCRelativeLayout?
                            if (roundLayout != null) {
                                missingId = R.id.a54
                                val secondTextView = CommonUtils.findViewInChildren(view, R.id.a54) as MTypefaceTextView?
                                if (secondTextView != null) {
                                    missingId = R.id.amb
                                    val secondDraweeView = CommonUtils.findViewInChildren(view, R.id.amb) as MTSimpleDraweeView?
                                    if (secondDraweeView != null) {
                                        missingId = R.id.amd
                                        val firstLinearLayout = CommonUtils.findViewInChildren(view, R.id.amd) as LinearLayout?
                                        if (firstLinearLayout != null) {
                                            missingId = R.id.bjd
                                            val secondLinearLayout = CommonUtils.findViewInChildren(view, R.id.bjd) as LinearLayout?
                                            if (secondLinearLayout != null) {
                                                missingId = R.id.bje
                                                val thirdTextView = CommonUtils.findViewInChildren(view, R.id.bje) as MTypefaceTextView?
                                                if (thirdTextView != null) {
                                                    missingId = R.id.c_i
                                                    val thirdDraweeView = CommonUtils.findViewInChildren(view, R.id.c_i) as MTSimpleDraweeView?
                                                    if (thirdDraweeView != null) {
                                                        missingId = R.id.cib
                                                        val fourthTextView = CommonUtils.findViewInChildren(view, R.id.cib) as MTypefaceTextView?
                                                        if (fourthTextView != null) {
                                                            missingId = R.id.cil
                                                            val fifthTextView = CommonUtils.findViewInChildren(view, R.id.cil) as MTypefaceTextView?
                                                            if (fifthTextView != null) {
                                                                // Reached only when all thirteen lookups succeed;
                                                                // the arguments must follow the binding
                                                                // constructor's parameter order.
                                                                return@bind DialogFirstRechargeBinding(
                                                                    view as ConstraintLayout,
                                                                    firstButton,
                                                                    firstTextView,
                                                                    secondButton,
                                                                    firstDraweeView,
                                                                    roundLayout,
                                                                    secondTextView,
                                                                    secondDraweeView,
                                                                    firstLinearLayout,
                                                                    secondLinearLayout,
                                                                    thirdTextView,
                                                                    thirdDraweeView,
                                                                    fourthTextView,
                                                                    fifthTextView
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the numeric ID into its package:type/name form, so the message
            // is readable.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        // Runs after binding succeeds, so a missing view stops construction before any content is
        // set.
        setContentView(view)
        // This image is fixed and does not depend on reward.
        binding.f.setImageURI("https://pic.example/images/first-recharge.webp")
        // A null reward, data or defaultContent passes null to setImageURI.
        binding.d.setImageURI(reward?.data?.defaultContent?.imageUrl)
        binding.g.setText(reward?.data?.defaultContent?.title)
        // Plain concatenation of the label and the count; for example, a couponsCount of 3 gives
        // the label text followed directly by "3".
        binding.h.text =
                this.context.getString(R.string.x0) + reward?.data?.couponsCount
        // R.string.a6f is used as a format pattern taking title first and couponsCount second, so
        // its placeholders must accept them in that order.
        binding.e.text = String.format(
            this.context.getString(R.string.a6f),
            reward?.data?.defaultContent?.title,
            reward?.data?.couponsCount
        )

        // Each listener holds this dialog and an integer code; c and b get the same code, 6,
        // through different listener classes, while a gets 15.
        binding.c.setOnClickListener(
            ClickDispatcher2(
                this,
                context,
                6
            )
        )
        binding.a.setOnClickListener(
            DispatchClickListener(
                this,
                context,
                15
            )
        )
        binding.b.setOnClickListener(
            ViewClickListener(
                this,
                6
            )
        )
    }

    /**
     * Does nothing unless isFirstRecharge is exactly true. A null reward, null data, or a false or
     * null flag all return without showing the dialog.
     */
    override fun show() {
        if (reward?.data?.isFirstRecharge != true) return
        super.show()
    }
}

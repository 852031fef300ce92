/*
 * Shows a recharge dialog fragment that inflates its own layout and binds eight required child
 * views in a fixed order, throwing on the first one that is absent. After onCreateView has stored
 * the binding, onViewCreated sets images and click handlers. When the arguments carry a
 * CouponResponse, it also writes the coupon count. showDialog is the entry point. It logs an event
 * and loads arguments once, then either shows the fragment, finishes the activity, or posts a
 * result to resultLiveData, depending on PopBackDialogState and the developer flag.
 */
package app.payment.dialog

import account.GenericClickListener
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.common.CommonUtils
import app.diagnostics2.EventReporter
import app.dialog4.setDebouncedClickListener
import app.dialogs.DialogClickListener
import app.pay.tracking.PopBackDialogState
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import mobi.renvitec.payment.databinding.PayCallforNeverRechargeDialogFragmentBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import app.pay.result.PayDialogResult
import recharge.CouponResponse

class NeverRechargeDialogFragment : BaseRechargeDialog() {
    companion object {
        const val initialValue = 0
    }


    /**
     * Set only in onCreateView; reading it earlier throws, so onViewCreated relies on running
     * after onCreateView.
     */
    lateinit var binding: PayCallforNeverRechargeDialogFragmentBinding

    override fun getGravity(): Int = Gravity.CENTER
    /**
     * onCreateView is overridden and inflates R.layout.ah_ itself, so this id is not what builds
     * the view here.
     */
    override fun getLayoutId(): Int = 0

    override fun bindView(view: View) {
        // Views are bound in onCreateView
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        val view = inflater.inflate(R.layout.ah_, container, false)
        // Each required child is looked up in order; the first missing one is reported
        var missingId = R.id.da
        val firstTextView = CommonUtils.findViewInChildren(view, R.id.da) as MTypefaceTextView?
        if (firstTextView != null) {
            missingId = R.id.mq
            val secondTextView = CommonUtils.findViewInChildren(view, R.id.mq) as MTypefaceTextView?
            if (secondTextView != null) {
                missingId = R.id.y1
                val firstLinearLayout = CommonUtils.findViewInChildren(view, R.id.y1) as LinearLayout?
                if (firstLinearLayout != null) {
                    missingId = R.id.a26
                    val thirdTextView = CommonUtils.findViewInChildren(view, R.id.a26) as MTypefaceTextView?
                    if (thirdTextView != null) {
                        missingId = R.id.a69
                        val fourthTextView = CommonUtils.findViewInChildren(view, R.id.a69) as MTypefaceTextView?
                        if (fourthTextView != null) {
                            missingId = R.id.amb
                            val firstDraweeView = CommonUtils.findViewInChildren(view, R.id.amb) as SimpleDraweeView?
                            if (firstDraweeView != null) {
                                missingId = R.id.amc
                                val secondDraweeView = CommonUtils.findViewInChildren(view, R.id.amc) as SimpleDraweeView?
                                if (secondDraweeView != null) {
                                    missingId = R.id.c74
                                    val secondLinearLayout = CommonUtils.findViewInChildren(view, R.id.c74) as LinearLayout?
                                    if (secondLinearLayout != null) {
                                        // Built only after all eight views are found; the root
                                        // must be a ConstraintLayout for the cast to succeed.
                                        this.binding = PayCallforNeverRechargeDialogFragmentBinding(
                                            view as ConstraintLayout,
                                            firstTextView,
                                            secondTextView,
                                            firstLinearLayout,
                                            thirdTextView,
                                            fourthTextView,
                                            firstDraweeView,
                                            secondDraweeView,
                                            secondLinearLayout
                                        )
                                        return view
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached on the first absent view, whose numeric ID is turned into its readable resource
        // name for the message.
        val resName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each click handler receives this fragment and a numeric code: 4 for f and 1 for c.
        binding.f.setDebouncedClickListener(DialogClickListener(this, 4))
        binding.d.setImageURI("https://pic.example/images/never-recharge-1.png")
        binding.e.setImageURI("https://pic.example/images/never-recharge-2.png")

        // Close button
        binding.c.setDebouncedClickListener(GenericClickListener(this, 1))
        // The safe cast yields null when arguments are absent, the key is absent, or the value is
        // another type; in those cases b keeps its layout text.
        val reward = arguments?.getSerializable("PARAM_REWARD") as? CouponResponse
        if (reward != null) {
            // For example, a couponsCount of 5 gives the b1b string, a space, then "+5".
            binding.b.text = "${getString(R.string.b1b)} +${reward.data?.couponsCount}"
        }
    }

    override fun showDialog(activity: FragmentActivity) {
        // Logged before any branch, so the event is recorded even when the activity is finished
        // instead of showing the dialog.
        EventReporter.logPopupEvent("充值弹窗挽留")
        // argsLoaded makes loadArguments run at most once, however often showDialog is called.
        if (!argsLoaded) {
            loadArguments()
            argsLoaded = true
        }
        // Shows the fragment only when the pop-back state asks for another dialog; the state
        // update is skipped if popBackState is null.
        if (PopBackDialogState.isNeedNextPopBackDialog()) {
            show(activity.supportFragmentManager, null)
            popBackState?.updateNeedPopBackDialog()
        } else if (!developer) {
            activity.finish()
        } else {
            // In developer mode, the result code 3 goes to resultLiveData when one is set; with no
            // LiveData, the activity finishes as in the other case.
            val liveData = resultLiveData
            if (liveData != null) {
                liveData.setValue(PayDialogResult(3))
            } else {
                activity.finish()
            }
        }
    }
}

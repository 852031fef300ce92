/*
 * Shows a centered toast-style dialog that displays the pending reward item's image and title from
 * the shared user-level view model. The button opens SelectBenefitDialog, closes this dialog and
 * resets the group rule enter count. The dialog closes itself in four cases: there is no view
 * model or pending reward when it binds, 5000 ms pass, the user taps the button, or any value
 * reaches dismissSignal.
 */
package levelup

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import app.dialog2.BaseFragmentDialog
import handler.MainThread
import mobi.renvitec.userlevel.databinding.LevelToastBinding
import mobi.renvitec.widget.textview.MTypefaceTextView
import userlevel.UserLevelRefs
import androidx.viewbinding.ViewBindings

class LevelToastDialog : BaseFragmentDialog() {
    override fun getLayoutId(): Int {
        return R.layout.aai
    }
    /**
     * Any posted value closes the dialog, whether it is true or false. It is observed with
     * viewLifecycleOwner, so observation stops when the dialog's view is destroyed.
     */
    @JvmField
    val dismissSignal = MutableLiveData<Boolean>()
    override fun getGravity(): Int {
        return Gravity.CENTER
    }
    override fun bindView(view: View?) {
        if (view == null) return
        // Each required child is looked up by id, and a missing one throws with its resource name,
        // so a mismatched layout fails at bind time.
        val youreTextView = ViewBindings.findChildViewById(view, R.id.zm) as MTypefaceTextView?
            ?: throw missingViewException(view, R.id.zm)
        val hexagon = ViewBindings.findChildViewById(view, R.id.apv) as SimpleDraweeView?
            ?: throw missingViewException(view, R.id.apv)
        val btn = ViewBindings.findChildViewById(view, R.id.bpr) as MTypefaceTextView?
            ?: throw missingViewException(view, R.id.bpr)
        // The binding is kept only so the click handler can reach the root view's context.
        val binding = LevelToastBinding(view as FrameLayout, youreTextView, hexagon, btn)
        val viewModel = UserLevelRefs.viewModelRef?.get()
        val rewardItem = viewModel?.pendingRewardItem
        // If either the view model or its pending reward is absent, the dialog closes at once and
        // no listener or timer is set.
        if (viewModel != null && rewardItem != null) {
            hexagon.setImageURI(rewardItem.imageUrl ?: "")
            youreTextView.text = rewardItem.title
            btn.setOnClickListener {
                SelectBenefitDialog.show(
                    (binding.root.context as? FragmentActivity)?.supportFragmentManager ?: return@setOnClickListener,
                    viewModel
                )
                dismiss()
                LevelToastObserver.resetGroupRuleEnterCount()
            }
            // The timer is posted whether or not the user has already closed the dialog, so
            // dismiss() may run after the dialog is gone.
            MainThread.mainHandler.postDelayed({ dismiss() }, 5000)
        } else {
            dismiss()
        }

        dismissSignal.observe(viewLifecycleOwner) {
            dismiss()
        }
    }

    private fun missingViewException(view: View, id: Int): NullPointerException {
        return NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}

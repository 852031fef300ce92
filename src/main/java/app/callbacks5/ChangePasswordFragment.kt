/*
 * Drives a change-password screen that sends a verification code to the user's email and submits a
 * new password through EmailPasswordVM. onViewCreated first registers observers on the view
 * model's LiveData, then binds the views and wires the get-code and confirm buttons. When a code
 * send succeeds, the get-code label is disabled and handed to ResendCountdownTimer, which reads
 * getCodeTv back through this fragment until it re-enables it. The timer reference is kept so
 * onDestroyView can cancel it. A successful verification finishes the host activity.
 */
package app.callbacks5

import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.comment.BaseFragment
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.beldavik.ui.ActionClickListener
import androidx.lifecycle.Observer
import app.passport.vm.EmailPasswordVM
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.util2.StringUtils2
import com.toon.novel.ease.R

class ChangePasswordFragment : BaseFragment() {
    companion object {
        const val defaultInt: Int = 0
    }

    /**
     * Null until the first successful code send; each send stores the newly started timer here.
     */
    private var countDownTimer: CountDownTimer? = null
    lateinit var changePasswordWm: EmailPasswordVM

    /**
     * Views are lateinit and assigned in onViewCreated; getCodeTv is not private because
     * ResendCountdownTimer updates it through the fragment.
     */
    lateinit var emailTv: TextView
    lateinit var codeInput: EditText
    lateinit var getCodeTv: TextView
    lateinit var newEditText: EditText

    lateinit var confirmEditText: EditText
    lateinit var loadingView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vf, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment rather than to the
        // activity.
        this.changePasswordWm = ViewModelProvider(this).get(EmailPasswordVM::class.java)
        // Close the host activity once the view model reports success
        changePasswordWm.verifySuccess.observe(getViewLifecycleOwner(), Observer<Boolean> { t ->
            if (t) {
                activity?.finish()
            }
        })
        // Observers are tied to the view lifecycle, so they detach in onDestroyView and cannot
        // reach views that no longer exist.
        changePasswordWm.toastMessage.observe(getViewLifecycleOwner(), Observer<String?> { t ->
            ToastCompat.createShort(t).show()
        })
        // Once the code has been sent, lock the button and start the resend countdown
        changePasswordWm.sendCodeSuccess.observe(getViewLifecycleOwner(), Observer<Boolean> { aBoolean ->
            if (aBoolean!!) {
                // Locks the label until ResendCountdownTimer.onFinish re-enables it and restores
                // the other color.
                getCodeTv.setTextColor(resources.getColor(R.color.eg))
                getCodeTv.setEnabled(false)
                // Format string that receives the remaining seconds on each tick.
                val text = resources.getString(R.string.bpx)
                // start() returns the timer itself, so the stored reference is the running
                // instance that onDestroyView cancels.
                countDownTimer = ResendCountdownTimer(this, text).start()
            }
        })
        // Views are bound after the observers are registered, which still works because LiveData
        // only delivers to a started lifecycle, and that comes after onViewCreated returns.
        val confirmBtn = view.findViewById<View>(R.id.xr)
        emailTv = view.findViewById<TextView>(R.id.a9z)
        codeInput = view.findViewById<EditText>(R.id.vg)
        getCodeTv = view.findViewById<TextView>(R.id.ajk)
        newEditText = view.findViewById<EditText>(R.id.bgm)
        confirmEditText = view.findViewById<EditText>(R.id.xu)
        loadingView = view.findViewById<View>(R.id.bkk)
        newEditText.setTransformationMethod(PasswordTransformationMethod())
        confirmEditText.setTransformationMethod(PasswordTransformationMethod())
        // Falls back to a fixed string when there is no masked email.
        emailTv.setText(if (StringUtils2.isEmpty(UserManager.getMaskedEmail())) AppHelper.getString(R.string.a32) else UserManager.getMaskedEmail())
        getCodeTv.setDebouncedClickListener(ActionClickListener(this, 6))
        confirmBtn.setDebouncedClickListener(DispatchingClickListener(this, 0))
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so the label picks up a masked email that changed while the
        // screen was hidden.
        emailTv.setText(if (StringUtils2.isEmpty(UserManager.getMaskedEmail())) AppHelper.getString(R.string.a32) else UserManager.getMaskedEmail())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops later ticks from writing to getCodeTv after its view is gone.
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
    }
}

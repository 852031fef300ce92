/*
 * Shows the code-entry screen and reacts to the shared view model. A successful verifyResult
 * routes on to ResetPwdFragment, while a failed one, or any errorMessage, becomes a toast. A true
 * codeSent greys out and disables the get-code label and starts a GetCodeTimer, which writes the
 * countdown into getCodeTv and re-enables the label when it finishes. The timer is kept in
 * countDownTimer only so onDestroyView can cancel it.
 */
package app.auth

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import app.itemcard.ClickHandler
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import app.util2.resolveColor
import app.view.holder.ButtonClickListener
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R
import handler.MainThread

class GetCodeFragment : AuthFragment() {
    lateinit var getCodeTv: TextView
    lateinit var codeInput: EditText
    var countDownTimer: CountDownTimer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.us, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling stops ticks that would otherwise keep writing to getCodeTv after its view is
        // gone.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the view lifecycle owner and are removed with this view. The posted route
        // runs later, so it still checks activity and isAdded.
        this.vm.verifyResult.observe(viewLifecycleOwner, Observer { result ->
            if (ApiRequests.isSuccessResponse(result)) {
                MainThread.mainHandler.post {
                    // The route to the new-password screen is sent only while the fragment is
                    // still attached.
                    if (activity != null && isAdded) {
                        // The two tags are names that createForTag accepts, with the current
                        // screen first and the next screen second.
                        vm.postCredentials("GetCodeFragment", "ResetPwdFragment")
                    }
                }
            } else {
                ToastCompat.createShort(result.message).show()
            }
        })
        vm.codeSent.observe(viewLifecycleOwner, Observer { result ->
            if (result) {
                // LiveData delivers only once the view lifecycle has started, which is after
                // getCodeTv is assigned below, so the label is bound by the time this runs.
                getCodeTv.setTextColor(resolveColor(requireContext(), R.color.eg))
                getCodeTv.setEnabled(false)
                // The label stays disabled until GetCodeTimer.onFinish re-enables it about 60
                // seconds later.
                this@GetCodeFragment.countDownTimer = GetCodeTimer(this@GetCodeFragment).apply {
                    start()
                }
            }
        })
        vm.errorMessage.observe(
            viewLifecycleOwner,
            Observer { text ->
                ToastCompat.createShort(
                        text
                    ).show()
            }
        )
        codeInput = view.findViewById(R.id.vg)
        getCodeTv = view.findViewById(R.id.ajk)
        getCodeTv.setOnClickListener(ButtonClickListener(this@GetCodeFragment, 5))
        view.findViewById<View>(R.id.xr)
            ?.setOnClickListener(ClickHandler(this@GetCodeFragment, 12))
        view.findViewById<SimpleDraweeView>(R.id.c8b)
            .setBackgroundResource(R.drawable.ahl)
        // Shows the email held by the shared view model rather than one passed in arguments.
        view.findViewById<TextView>(R.id.a9z).text =
            vm.currentEmail
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val defaultType = 0
    }
}

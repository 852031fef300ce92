/*
 * Runs the new-password step by binding the two password fields, wiring the click handler and
 * showing the shared email. When the view model posts resetResult, a success routes on to
 * ResetSuccessFragment. Any non-empty message is toasted whether or not the call succeeded.
 */
package app.auth

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import app.listener2.SwitchClickListener
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import com.toon.novel.ease.R

class ResetPwdFragment : AuthFragment() {
    /**
     * Public fields bound in onViewCreated; reading them earlier throws because they are lateinit.
     */
    lateinit var newPasswordInput: EditText
    lateinit var confirmPasswordInput: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.w2, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        newPasswordInput = view.findViewById(R.id.bl0)
        confirmPasswordInput = view.findViewById(R.id.bkz)
        view.findViewById<View>(R.id.xr)
            .setOnClickListener(SwitchClickListener(this@ResetPwdFragment, 10))
        view.findViewById<TextView>(R.id.a9z).text =
            vm.currentEmail
        vm.resetResult.observe(
            viewLifecycleOwner,
            Observer { result ->
                if (ApiRequests.isSuccessResponse(result)) {
                    // Uses the same tag pair as GetCodeFragment: the current screen, then the next
                    // one that createForTag builds.
                    vm.postCredentials(
                        "ResetPwdFragment",
                        "ResetSuccessFragment"
                    )
                }
                // This is not an else branch, so a success message is shown too, after the route
                // is posted.
                if (!TextUtils.isEmpty(result.message)) {
                    ToastCompat.createShort(result.message).show()
                }
            }
        )
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val defaultType = 0
    }
}

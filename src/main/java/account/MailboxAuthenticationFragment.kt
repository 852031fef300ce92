/*
 * Asks the signed-in user for a code sent to their email and checks it through
 * FindPasswordViewModel. Tapping the code link requests a code for the user's email, typing
 * enables Continue, and Continue checks the code. Results come back through the view model's
 * codeSent and verifyResult, observed with the view lifecycle. EnableSendButtonAction and
 * DeleteAccountResultAction handle them. A CodeCountDownTimer is created for each view and
 * cancelled when that view is destroyed.
 */
package account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.passport.vm.checkVerificationCode
import app.passport.vm.fetchVerificationCode
import kotlinx.coroutines.launch
import app.comment.BaseFragment
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.fiction.reader.AppUtils
import app.ui.popup.ToastCompat
import com.toon.novel.ease.R
import app.passport.vm.FindPasswordViewModel
import app.passport.vm.ViewModelFactoryHolder
import mobi.renvitec.passport.databinding.FragmentMailboxAuthenticationBinding

class MailboxAuthenticationFragment : BaseFragment() {
    lateinit var binding: FragmentMailboxAuthenticationBinding

    val viewModel: FindPasswordViewModel by viewModels(factoryProducer = { ViewModelFactoryHolder.factory })
    var countDownTimer: CodeCountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMailboxAuthenticationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled here so the countdown stops with its view; the next onViewCreated makes a new
        // timer.
        countDownTimer?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        countDownTimer = CodeCountDownTimer(this)
        viewModel.codeSent.observe(viewLifecycleOwner, EnableSendButtonAction(this)::invoke)
        viewModel.verifyResult.observe(viewLifecycleOwner, DeleteAccountResultAction(this)::invoke)

        val userData = UserManager.currentUser?.data
        binding.tvEmail.setText(userData?.email)

        binding.etInput.addTextChangedListener(AppUtils.buildMapped { this.afterTextChanged {
            // Elvis binds before the comparison, so null text counts as length 0 and keeps
            // Continue disabled.
            binding.btnContinue.isEnabled = binding.etInput.getText()?.length?:0 > 0
        } })

        binding.tvGetVerificationCode.setDebouncedClickListener {
            // Disabled at once so repeated taps cannot start several requests; a missing email is
            // sent as an empty string.
            it.isEnabled = false
            lifecycleScope.launch { viewModel.fetchVerificationCode(userData?.email.orEmpty()) }
        }

        // Continue checks the entered code for the shown email; the result reaches
        // DeleteAccountResultAction. An empty code is not sent, a toast asks for it.
        binding.btnContinue.setDebouncedClickListener {
            val code = binding.etInput.text.toString()
            if (code.isNotEmpty()) {
                lifecycleScope.launch { viewModel.checkVerificationCode(binding.tvEmail.text.toString(), code) }
            } else {
                ToastCompat.createShortRes(R.string.a39).show()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

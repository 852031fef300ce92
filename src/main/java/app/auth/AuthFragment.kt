/*
 * Base for the password-recovery screens. createForTag turns a screen tag into a new fragment.
 * onAttach gives every subclass the same activity-scoped FindPasswordViewModel, so the screens
 * share state such as the current email.
 */
package app.auth

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.comment.BaseFragment
import app.passport.vm.FindPasswordViewModel

open class AuthFragment : BaseFragment() {
    lateinit var vm: FindPasswordViewModel

    companion object {
        @JvmStatic
        fun createForTag(fragmentTag: String): BaseFragment {
            // Unknown tags fall back to EmailSignInFragment, and three of the screens start with
            // an empty arguments Bundle.
            return when (fragmentTag) {
                "EmailSignInFragment" -> EmailSignInFragment()
                "GetCodeFragment" -> GetCodeFragment().apply {
                    arguments = Bundle()
                }
                "ResetPwdFragment" -> ResetPwdFragment().apply {
                    arguments = Bundle()
                }
                "ResetSuccessFragment" -> ResetSuccessFragment().apply {
                    arguments = Bundle()
                }
                else -> EmailSignInFragment()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        vm = ViewModelProvider(requireActivity()).get(FindPasswordViewModel::class.java)
    }
}

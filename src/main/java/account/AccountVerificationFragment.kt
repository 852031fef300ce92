/*
 * Shows the signed-in user's avatar, nickname and social sign-in type. The user must sign in again
 * with that provider before Continue opens the account's delete URL. onViewCreated picks a
 * LoginProvider from loginType, and a tap on the sign-in row starts its login. Activity results
 * are passed back to that provider, and a BooleanHolder posted on EventBus reports the outcome.
 * The fragment is registered on EventBus from onCreateView to onDestroyView, so outcomes only
 * reach it while its view exists.
 */
package account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.comment.BaseFragment
import app.core2.UserManager
import app.dialog4.setDebouncedClickListener
import app.nav.UrlHandlerRouter
import app.passport.LoginActivity
import app.ui.popup.ToastCompat
import auth.login.FacebookLoginProvider
import auth.login.GoogleLoginProvider
import auth.login.LineLoginProvider
import auth.login.LoginProvider
import com.toon.novel.ease.R
import mobi.renvitec.passport.databinding.FragmentAccountVerificationBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import readmore.state.BooleanHolder

class AccountVerificationFragment : BaseFragment() {
    lateinit var binding: FragmentAccountVerificationBinding
    var socialLoginHandler: LoginProvider? = null
    /**
     * Read once, when the fragment is constructed, from the user UserManager holds at that moment;
     * it is null when no user is signed in.
     */
    val userData = UserManager.currentUser?.data
    /**
     * The first login type other than "email", so ["email", "Google"] gives "Google". It is empty
     * when there is no such type or no user; then no provider is created and tapping the sign-in
     * row does nothing.
     */
    val loginType = userData?.loginTypes?.firstOrNull { it != "email" } ?: ""

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result so the provider started from the sign-in row can handle its
        // sign-in screen's reply; this does nothing when no provider was chosen.
        socialLoginHandler?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        EventBus.getDefault().register(this)
        binding = FragmentAccountVerificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(booleanHolder: BooleanHolder?) {
        // Only an explicit false shows the failure toast and leaves the screen unchanged. A true
        // value or a null holder disables the sign-in row and enables Continue.
        if (booleanHolder != null && !booleanHolder.value) {
            ToastCompat.showShortRes(R.string.bog)
        } else {
            binding.run {
                clSignIn.isEnabled = false
                tvSignInType.isEnabled = false
                tvSignInTitle.isEnabled = false
                btnContinue.isEnabled = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let {
            // This hard cast throws if the host is not LoginActivity.
            val loginActivity = it as LoginActivity
            when (loginType) {
                "Google" -> socialLoginHandler =
                    GoogleLoginProvider(loginActivity)
                "Facebook" -> socialLoginHandler =
                    FacebookLoginProvider(loginActivity)
                "Line" -> socialLoginHandler =
                    LineLoginProvider(loginActivity)
            }
        }

        userData?.let {
            binding.ivAvatar.setImageURI(it.imageUrl)
            binding.tvNickname.setText(it.nickname)
        }
        when (loginType) {
            "Google" -> binding.tvSignInType.setText(getString(R.string.acw))
            "Facebook" -> binding.tvSignInType.setText(getString(R.string.ac9))
            "Line" -> binding.tvSignInType.setText(getString(R.string.adt))
        }

        binding.run {
            clSignIn.setDebouncedClickListener {
                socialLoginHandler?.login()
            }

            // Continue opens the account's delete URL when it is set, and closes the screen
            // either way.
            binding.btnContinue.setDebouncedClickListener {
                UserManager.currentUser?.data?.deleteAccountUrl?.takeIf { it.isNotEmpty() }?.let {
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, it, null)
                }
                activity?.finish()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

/*
 * Runs a verification page that asks the server for a code as soon as it opens, using launchUi
 * with recordDeleteRequest and recordDeleteResult. The view model's loading, refresh and
 * deleteSuccessData LiveData then drive the loading dialog, the load-error view and the fragment
 * container. Users whose login types include email get MailboxAuthenticationFragment and all
 * others get AccountVerificationFragment, and only the latter receives forwarded activity results.
 * The static onRetryClicked sends the code again.
 */
package mobi.renvitec.passport.activity

import account.AccountVerificationFragment
import account.MailboxAuthenticationFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.comment.BaseFragment
import app.coroutine.UiState
import app.coroutine.launchUi
import app.core2.UserManager
import app.passport.LoginActivity
import app.passport.vm.DeleteRequestViewModel
import app.passport.vm.recordDeleteRequest
import app.passport.vm.recordDeleteResult
import app.passport.vm.ViewModelFactoryHolder
import app.social.ActionClickListener
import com.toon.novel.ease.R
import mobi.renvitec.passport.databinding.ActivityVerificationBinding

class VerificationActivity : LoginActivity() {

    private val viewModel by viewModels<DeleteRequestViewModel>(factoryProducer = ViewModelFactoryHolder::factory)

    lateinit var binding: ActivityVerificationBinding
    private var loadingView: View? = null
    /**
     * Null while the mailbox fragment is shown and before onCreate runs; it is set only for an
     * AccountVerificationFragment, whether new or restored.
     */
    private var authFragment: AccountVerificationFragment? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result, whatever the request code, and when there is no account fragment
        // the result goes no further.
        authFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityVerificationBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        viewModel.loading.observe(this) { loading ->
            if (loading == true) showLoadingDialog(false) else hideLoadingDialog()
        }
        // A failed request shows the page's load error, whose retry sends the code again.
        viewModel.refresh.observe(this) { failed ->
            if (failed == true) showPageLoadError() else hidePageLoadError()
        }
        findViewById<View>(R.id.bki).setOnClickListener(ActionClickListener(this, 1))
        // A true value shows the container; false never hides it here.
        viewModel.deleteSuccessData.observe(this) { show ->
            if (show == true) {
                binding.flContainer.visibility = View.VISIBLE
            }
        }

        // Runs even when no user is loaded, and before the fragment setup below.
        sendVerificationCode()
        // With no current user or user data, the title stays unchanged and no fragment is added.
        UserManager.currentUser?.data?.let {
            val isEmailLogin = it.loginTypes?.contains("email") == true
            binding.navBar.titleView.text =
                if (isEmailLogin) getString(R.string.aln) else getString(R.string.bg)
            // After recreation the fragment manager has already restored the form, so adding
            // another would put a second one in the container; a restored mailbox fragment leaves
            // authFragment null through the safe cast.
            val restored = supportFragmentManager.findFragmentById(R.id.agx)
            if (restored != null) {
                authFragment = restored as? AccountVerificationFragment
                return@let
            }
            val fragment: BaseFragment = if (isEmailLogin) MailboxAuthenticationFragment()
            else AccountVerificationFragment().also { accountFragment ->
                authFragment = accountFragment
            }
            supportFragmentManager.beginTransaction().add(R.id.agx, fragment).commit()
        }
    }

    private fun sendVerificationCode() {
        val state = UiState(isShowLoadingView = true)
        viewModel.launchUi(state, { viewModel.recordDeleteRequest() }, { viewModel.recordDeleteResult(it) })
    }

    companion object {
        @JvmStatic
        fun onRetryClicked(activity: VerificationActivity, view: View) {
            activity.sendVerificationCode()
        }
    }
}

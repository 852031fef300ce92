/*
 * Hosts password recovery in an activity-scoped FindPasswordViewModel. The email and code held by
 * the VM survive recreation through the saved-state bundle. The first screen, EmailSignInFragment,
 * is added only on a fresh start. Each change to the VM's credentials is passed to
 * FragmentSwapLambda, which gets this activity.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import belnotra.ActivityViewModels
import belnotra.BasePageActivity
import app.auth.EmailSignInFragment
import app.core.AppUtils
import app.nav.PageInfoHolder
import app.passport.FragmentSwapLambda
import app.passport.vm.FindPasswordViewModel
import com.toon.novel.ease.R

class FindPassWordActivity : BasePageActivity() {

    private val viewModel by lazy {
        ActivityViewModels.getVM(this, FindPasswordViewModel::class.java) }

    private val emailKey = "email"
    private val codeKey = "code"

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "忘记密码"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.d0)

        // Restores the VM fields before the observer is attached; a missing key leaves the VM's
        // value untouched.
        savedInstanceState?.let {
            it.getString(emailKey)?.let { viewModel.currentEmail = it }
            it.getString(codeKey)?.let { viewModel.currentCode = it }
        }

        // After recreation the fragment manager restores its fragments itself, so adding here as
        // well would stack a second copy.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().run {
            add(R.id.aif, EmailSignInFragment(), "EmailSignInFragment")
            commit()
        }

        viewModel.credentials.observe(this, Observer(FragmentSwapLambda(this)))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved under the same keys that onCreate reads back.
        AppUtils.putNonEmptyString(outState, emailKey, viewModel.currentEmail)
        AppUtils.putNonEmptyString(outState, codeKey, viewModel.currentCode)
    }

    override fun finish() {
        super.finish()
        // Sets the exit animation for this page as it closes.
        overridePendingTransition(R.anim.b8, R.anim.bj)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_TYPE = 0
    }
}

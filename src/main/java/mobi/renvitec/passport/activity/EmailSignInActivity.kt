/*
 * Email sign-in screen that hosts EmailSignInFragment in the content container. It gives the
 * fragment the account and login source read from the launching URI, and also stores the login
 * source on LoginVM. Opening and finishing apply the same pair of transition animations. When the
 * login UI revision ability is on, onStart turns the window into a full-width panel anchored to
 * the bottom.
 */
package mobi.renvitec.passport.activity

import android.os.Bundle
import android.view.Gravity
import androidx.core.os.bundleOf
import belnotra.ActivityViewModels
import app.nav.PageInfoHolder
import app.passport.LoginActivity2
import app.passport.vm.LoginVM
import app.util2.AbilityConfig
import app.core.AppUtils
import com.toon.novel.ease.R
import account.EmailSignInFragment
import java.util.Collections

class EmailSignInActivity : LoginActivity2() {
    var account: String ?= null

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.b_, R.anim.be)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "邮箱登录"
        return pageInfo
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.b_, R.anim.be)

        // Null when there is no URI or no account parameter.
        account = intent.data?.let { AppUtils.getQueryString(it, "account", null) }
        // Defaults to 0 when the URI or the parameter is missing.
        val loginSource = intent.data?.let {
            AppUtils.getQueryInt(it, "KEY_LOGIN_SOURCE", 0)
        } ?: 0
        ActivityViewModels.getVM(this, LoginVM::class.java).loginSource = loginSource

        val fragment = supportFragmentManager.beginTransaction()
        fragment.add(android.R.id.content, EmailSignInFragment().apply {
            arguments = bundleOf(
                "KEY_ACOUNT" to this@EmailSignInActivity.account,
                "KEY_LOGIN_SOURCE" to loginSource
            )
        })
        // Only a fresh start commits the transaction. After recreation the fragment manager
        // restores the fragment itself, and committing again would add a second copy.
        if (savedInstanceState == null) fragment.commit()
    }

    override fun isEmailPage(): Boolean {
        return true
    }

    override fun onStart() {
        // Without the ability, the window keeps its default size and position.
        if (!AbilityConfig.checkAbilityByKeys("MT_2120_LOGIN_UI_REVISION", Collections.singletonList("MT"), null)) {
            super.onStart()
            return
        }

        val lp = window.attributes
        // The height is 95% of the display; on a 2000-pixel-high display the window becomes 1900
        // pixels high.
        lp.height = (windowManager.defaultDisplay.height * 0.95f).toInt()
        lp.width = windowManager.defaultDisplay.width
        lp.gravity = Gravity.BOTTOM
        // The attributes are reassigned so the new size takes effect, and this happens before
        // super.onStart runs.
        window.attributes = lp

        super.onStart()
    }
}

/*
 * Login page that shows one login fragment in a container. onCreate reads the login type, page
 * source, login source and redirect target from the launch Uri. A referrer detail holding a
 * certain string sets the page source to 400. In the new-user flow (login type 2) a gift fragment
 * is shown. Otherwise the last login response cached as JSON in prefs picks LoginFragment when its
 * channel is available and supported, or else LoginOptionsFragment. The VM is also asked to fetch
 * the last login info, and its lastLoginInfo is passed to LoginInfoLambda. Back presses and
 * activity results go to the current fragment. A SwitchState event finishes the page after 100 ms.
 */
package mobi.renvitec.passport.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import belnotra.ActivityViewModels
import account.LoginGiftFragment
import app.episode.ui.ErrorResourceMapper
import org.greenrobot.eventbus.Subscribe
import app.login3.LoginChannel
import app.login3.LoginChannelRegistry
import app.model.profile.UserResponse
import app.nav.PageInfoHolder
import app.passport.BaseLoginFragment
import app.passport.LoginActivity
import app.passport.LoginFragment
import app.passport.LoginInfoLambda
import app.passport.LoginOptionsFragment
import app.passport.UnsupportedLoginToast
import app.passport.vm.LoginVM
import app.util2.ApiRequests
import app.util2.KeyboardUtils
import app.util2.PrefsUtil
import com.alibaba.fastjson.JSON
import app.core.AppUtils
import com.toon.novel.ease.R
import handler.MainThread
import model.state.SwitchState
import org.greenrobot.eventbus.ThreadMode

class NewLoginActivity : LoginActivity() {
    private var loginType = 0
    private var pageSource = 0
    private var loginSource = 0
    var redirectTo: String? = null

    /**
     * Set once by showFragment; every later showFragment call is ignored.
     */
    private var currentFragment: BaseLoginFragment? = null
    lateinit var vm: LoginVM

    lateinit var provider: LoginChannelRegistry

    private lateinit var loadingView: View

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        return super.getPageInfo().apply {
            name = "登录页"
            putParam("page_source", pageSource)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The enter animation is set before super.onCreate runs.
        overridePendingTransition(R.anim.b_, R.anim.be)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dj)
        redirectTo = intent.data?.let { AppUtils.getQueryString(it, "redirect_to", null) }
        loginType = intent.data?.let { AppUtils.getQueryInt(it, "KEY_LOGIN_TYPE", 0) } ?: 0

        pageSource = intent.data?.let { AppUtils.getQueryInt(it, "page_source", 0) } ?: 0
        loginSource = intent.data?.let { AppUtils.getQueryInt(it, "KEY_LOGIN_SOURCE", 0) } ?: 0
        provider = LoginChannelRegistry(this)

        val referrerSourceDetail = referrerPageSourceDetail
        if (referrerSourceDetail != null && referrerSourceDetail.contains(getString(R.string.bju))) {
            pageSource = 400
        }

        vm = ActivityViewModels.getVM(this, LoginVM::class.java)
        vm.setLoginSource(loginSource)
        loadingView = findViewById(R.id.b92)

        // The new-user flow forces login source 2 and passes it to the VM again, replacing the
        // value set from the Uri.
        if (isNewUserFlow()) {
            loginSource = 2
            vm.setLoginSource(loginSource)
            showFragment(LoginGiftFragment())
        } else {
            val lastLoginInfoJson = PrefsUtil.getString4("LAST_LOGIN_INFO")
            val lastLoginInfo = if (lastLoginInfoJson != null) {
                // Malformed JSON counts as no cached info. Then restoreLastLogin is skipped, and
                // the loading view stays visible until a later call shows a fragment.
                try {
                    JSON.parseObject(lastLoginInfoJson, UserResponse::class.java)
                } catch (e: Throwable) {
                    null
                }
            } else {
                null
            }
            lastLoginInfo?.let { restoreLastLogin(it) }

            // Stores the page source in ErrorResourceMapper before the fetch starts.
            ErrorResourceMapper.cachedCode = pageSource
            vm.fetchLastLoginInfo(pageSource)
        }

        vm.lastLoginInfo.observe(this, Observer(LoginInfoLambda(this)))
    }

    override fun onBackPressed() {
        // The base back handling runs only when there is no current fragment or its onBackPressed
        // returns null.
        currentFragment?.onBackPressed() ?: super.onBackPressed()
    }

    override fun finish() {
        // Hides the soft keyboard through the fragment container before the page closes.
        findViewById<View>(R.id.agx)?.let { KeyboardUtils.hideKeyboard(it) }
        super.finish()
        overridePendingTransition(R.anim.b_, R.anim.be)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards only to a fragment that is still attached.
        currentFragment?.takeIf { it.isAdded }?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Takes every registered channel type except excludedType and returns the channels the
     * registry reports as available, with betaId false.
     */
    fun filterLoginTypes(excludedType: String?, source: String?): List<LoginChannel> {
        val types = provider.channelTypes.filter { it != excludedType }
        return provider.getAvailableChannels(types, source, false)
    }

    fun restoreLastLogin(lastInfo: UserResponse?) {
        var loginSuccess = false
        // A response counts only when it reports success, has data and is logged in. Otherwise, as
        // with null, control falls through to the options fragment.
        lastInfo?.takeIf { ApiRequests.isSuccessResponse(it) && it.data != null && it.isLoggedIn() }?.let { response ->
                val userData = response.data!!
                val availableChannels =
                    provideLoginTypes(
                        listOf(userData.loginType),
                    )
                // Only the first channel returned for the stored login type decides. An empty list
                // or an unsupported channel shows UnsupportedLoginToast and falls back to
                // LoginOptionsFragment.
                loginSuccess = if (availableChannels.isNotEmpty() && availableChannels[0].isSupported()) {
                    showFragment(LoginFragment())
                    true
                } else {
                    UnsupportedLoginToast(lastInfo)
                    false
                }
            }
        if (!loginSuccess) showFragment(LoginOptionsFragment())
    }

    private fun showFragment(fragment: BaseLoginFragment) {
        // The first fragment wins: if the cached info and the fetched info both lead here, the
        // second call does nothing.
        if (currentFragment != null) return
        currentFragment = fragment
        supportFragmentManager.beginTransaction().apply {
            replace(R.id.agx, fragment)
            // Allows the commit even after the state has been saved, so a late call does not
            // throw.
            commitAllowingStateLoss()
        }
        loadingView.visibility = View.GONE
    }

    override fun isNewUserFlow(): Boolean = loginType == 2

    fun provideLoginTypes(
        loginTypes: List<String>,
        source: String? = null,
        betaId: Boolean = false
    ): List<LoginChannel> {
        return provider.getAvailableChannels(loginTypes, source, betaId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStatusChanged(event: SwitchState) {
        // Delays closing by 100 ms on the main thread instead of finishing inside the event
        // callback.
        MainThread.mainHandler.postDelayed({ finish() }, 100)
    }

    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_TYPE = 0
    }
}

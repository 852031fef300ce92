/*
 * Email registration screen that hosts EmailRegisterFragment and stores the launching URI's login
 * source on LoginVM. On login failure it shows an info dialog, and it forwards activity results to
 * the fragment. onCreate reuses a fragment already in the content container after recreation, and
 * otherwise adds a new one with the login source argument. Both paths set the fragment field.
 */
package mobi.renvitec.passport.activity

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import belnotra.ActivityViewModels
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.nav.UrlHandlerRouter
import app.nav.PageInfoHolder
import app.passport.LoginActivity2
import app.passport.vm.LoginVM
import app.util2.AppContext
import account.EmailRegisterFragment
import com.alibaba.fastjson.JSONObject
import app.core.AppUtils
import com.toon.novel.ease.R

class EmailSignUpActivity : LoginActivity2() {
    /**
     * onActivityResult depends on this being set in onCreate; both onCreate paths assign it.
     */
    lateinit var fragment: EmailRegisterFragment
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.b8, R.anim.bj)
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo {
        val pageInfo = super.getPageInfo()
        pageInfo.name = "邮箱注册"
        return pageInfo
    }

    override fun isEmailPage(): Boolean {
        return true
    }

    /**
     * The message falls back to a string resource when absent. verifyUrl may be null, and the
     * dialog is still shown.
     */
    override fun onLoginFailure(result: JSONObject) {
        val msg = result.getString("message")
        val verifyUrl = result.getString("email_verify_url")
        val message = msg ?: AppContext.getString3(R.string.a30)
        val builder = InfoDialog.InfoDialogBuilder(this)
        builder.message = message
        // The confirm button opens the verify link (a null link opens nothing).
        builder.positiveListener = BaseDialogBuilder.ButtonClickListener { _, view ->
            UrlHandlerRouter.getInstance().openUrlWithCallback(view.context, verifyUrl, null)
        }
        val dialog = InfoDialog(builder)
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed to the fragment after the base handling, whatever the request
        // code.
        fragment.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.b8, R.anim.bj)

        val loginSource = intent?.data?.let {
            AppUtils.getQueryInt(it, "KEY_LOGIN_SOURCE", 0)
        } ?: 0
        // The view model is updated before the restore check, so a recreated page still records
        // the login source.
        ActivityViewModels.getVM(this, LoginVM::class.java).loginSource = loginSource
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second one.
        val restored = supportFragmentManager.findFragmentById(android.R.id.content) as? EmailRegisterFragment
        if (restored != null) {
            this.fragment = restored
            return
        }
        // The new fragment receives the login source as its argument; unlike sign-in, this page
        // commits only when nothing was restored.
        val fragment = supportFragmentManager.beginTransaction()
        this.fragment = EmailRegisterFragment().apply {
            arguments = bundleOf("KEY_LOGIN_SOURCE" to loginSource)
        }
        fragment.add(android.R.id.content, this.fragment)
        fragment.commit()
    }
}

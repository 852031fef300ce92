/*
 * Offers email as a login choice. login() puts the stored email and the login source from the
 * activity's LoginVM into a bundle, opens the routed page built from a string resource with no
 * callback, and logs the choice as an event. The title, name and icons feed the shared
 * LoginChannel contract, and no activity result is handled here.
 */
package app.login3

import android.content.Intent
import android.os.Bundle
import belnotra.ActivityViewModels
import app.nav.Router
import app.nav.UrlHandlerRouter
import app.passport.vm.LoginVM
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

class EmailLoginChannel : LoginChannel() {

    /**
     * Sent as the "account" value, so a null email puts a null account into the bundle.
     */
    var email: String? = null

    override fun login() {
        val bundle = Bundle()
        bundle.putString("account", email)
        val loginVM = ActivityViewModels.getVM(activity, LoginVM::class.java)
        bundle.putInt("KEY_LOGIN_SOURCE", loginVM.loginSource)
        UrlHandlerRouter.getInstance().openUrlWithCallback(
            activity,
            Router.buildUrlFromResource(R.string.bkp, bundle),
            null
        )
        EventReporter.reportString("LoginChoose", "login_type", "Email")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun getName(): String {
        return "Email"
    }

    override fun getTitle(): String {
        return if (isRegisterMode) {
            String.format(activity.resources.getText(R.string.nz).toString(), "Email")
        } else {
            String.format(activity.resources.getText(R.string.akv).toString(), "Email")
        }
    }

    override fun getIconRes(): Int {
        return R.drawable.pj
    }

    override fun getSelectedIconRes(): Int {
        return R.drawable.a8r
    }

    override fun getDisabledIconRes(): Int {
        return R.drawable.jf
    }
}

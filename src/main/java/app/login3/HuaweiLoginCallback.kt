/*
 * Listener for a Huawei channel's error gate: a wait signal retries login. An ApiException hides
 * the loading dialog and is reported with its status code as a string. It then reaches the
 * activity as an error whose message carries that code, with no toast or redirect.
 */
package app.login3

import android.os.Bundle
import app.login.AlternatingGate
import app.passport.LoginActivity
import com.huawei.hms.common.ApiException
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.passport.channel.HwLoginChannel

class HuaweiLoginCallback(private val channel: HwLoginChannel, private val activity: LoginActivity) :
    AlternatingGate.Listener<ApiException> {

    override fun onWaiting() {
        channel.login()
    }

    override fun onValue(value: ApiException) {
        activity.hideLoadingDialog()
        val params = Bundle()
        params.putString("code", value.statusCode.toString())
        EventReporter.report(activity, "huawei_login_failed", params)
        activity.onLoginError(
            "Huawei",
            Throwable("错误码：${params.getString("code")}")
        )
    }

}

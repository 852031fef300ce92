/*
 * Reacts to gate events for the Line channel. A waiting signal restarts Line login. A failure code
 * is reported as an analytics event, passed to the activity as a login error, shown as a toast (a
 * network-specific one for NETWORK_ERROR) and followed by the channel's error redirect.
 */
package app.login3

import android.os.Bundle
import app.login.AlternatingGate
import app.passport.LoginActivity
import com.linecorp.linesdk.LineApiResponseCode
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter

internal class LineLoginListener(
    private val channel: LineChannel,
    private val activity: LoginActivity
) : AlternatingGate.Listener<LineApiResponseCode> {
    override fun onWaiting() {
        channel.login()
    }

    override fun onValue(value: LineApiResponseCode) {
        EventReporter.report(
            activity,
            "line_login_failed",
            Bundle().apply {
                putString("code", value.toString())
            }
        )
        activity.onLoginError("Line", Throwable("错误码：$value"))
        if (value === LineApiResponseCode.NETWORK_ERROR) {
            activity.makeShortToast(R.string.ar_)
        } else {
            activity.makeShortToast(R.string.akh)
        }
        channel.openErrorRedirect()
    }
}

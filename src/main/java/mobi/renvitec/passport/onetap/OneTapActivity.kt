/*
 * Runs Google one-tap sign-in and ends by logging in with the returned ID token, or by closing.
 * onCreate builds the OneTapHelper and either reports failure at once or starts beginSignIn, with
 * listeners that wrap one shared callback. The sign-in intent's result comes back through
 * onActivityResult. A token there is passed to login; without one the activity finishes. Every
 * exit goes through finish, which records the last one-tap date.
 */
package mobi.renvitec.passport.onetap

import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.common.api.ApiException
import com.toon.novel.ease.R
import app.callback4.ResultCallback
import app.dialog5.ResultRouter
import app.episode.ui.ErrorResourceMapper
import app.passport.vm.LoginVM
import mobi.renvitec.common.event.EventReporter
import app.nav.PageInfoHolder
import app.onetap.FailureListener
import onetap.LoginInfoHandler
import app.onetap.OneTapHelper
import app.onetap.StartSignInCallback
import app.onetap.SuccessListener
import app.passport.LoginActivity
import app.model.profile.DialogConfig

class OneTapActivity : LoginActivity() {

    lateinit var oneTapHelper: OneTapHelper

    /**
     * Holds the Lazy delegate itself, so the LoginVM is only created when value is first read in
     * onCreate.
     */
    val viewModelDelegate = viewModels<LoginVM>()

    companion object {
        const val defaultCode = 0
    }

    override fun getPageInfo(): PageInfoHolder.PageInfo = super.getPageInfo().apply {
        name = "谷歌一键登录页"
    }

    /**
     * Recording after super.finish means each exit path records the date: an error callback, a
     * missing token or a back press.
     */
    override fun finish() {
        super.finish()
        OneTapHelper.recordLastOnTapDate()
    }

    fun bindHeaderViews() {
        val (title, resId) = ErrorResourceMapper.getErrorResources(900)
        findViewById<SimpleDraweeView>(R.id.aly).setActualImageResource(resId)
        findViewById<TextView>(R.id.am4).setText(title)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val helper = oneTapHelper
        // Stays null for any other request code, when signInClient is null, when the intent has no
        // credential, or when reading it throws.
        var idToken: String? = null
        // 3300: request code of the one-tap sign-in intent
        if (requestCode == 3300) {
            try {
                val credential = helper.signInClient?.getSignInCredentialFromIntent(data)
                idToken = credential?.googleIdToken
            } catch (e: ApiException) {
                // The ApiException status code is reported with state -1; idToken stays null, so
                // control falls through to finish below.
                val extra = e.statusCode.toString()
                val params = Bundle().apply {
                    putInt("state", -1)
                    putString("error_message", extra)
                }
                EventReporter.reportButtonClick("谷歌一键登录", params)
            }
        }
        if (idToken != null) {
            // The login request puts the API path in the field named title and the token in
            // extraParams under "id_token".
            login(DialogConfig().apply {
                title = "/api/users/loginGoogle"
                extraParams = hashMapOf("id_token" to idToken!!)
                url = "Google"
                // ResultRouter implements the raw ResultCallback; branch 2 takes the Pair result.
                resultLiveData = ResultRouter(this@OneTapActivity, 2) as ResultCallback<android.util.Pair<Boolean, String>>
            })
        } else {
            // 回调后要消失
            finish()
        }

    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.e1)

        bindHeaderViews()

        oneTapHelper = OneTapHelper(this)

        // The same callback serves the not-ready path, the failure listener and
        // StartSignInCallback. Each call records the date, but only a false result reports and
        // finishes; a true result keeps the activity open for onActivityResult.
        val callback: (Pair<Boolean, String?>) -> Unit = {
            OneTapHelper.recordLastOnTapDate()
            if (!it.first) {
                val success = it.first
                val message = it.second
                val params = Bundle().apply {
                    // This branch only runs when first is false, so state is always -1 here.
                    putInt("state", if (success) 1 else -1)
                    putString("error_message", message)
                }
                EventReporter.reportButtonClick("谷歌一键登录", params)
                // 只有报错的情况，才要退出
                finish()
            }
        }

        // The callback runs synchronously, so the activity finishes inside onCreate, yet the
        // observer below is still registered.
        if (!oneTapHelper.oneTapReady) {
            callback.invoke(false to "no support gms")
        } else {
            oneTapHelper.signInClient
                ?.beginSignIn(oneTapHelper.signInRequest!!)
                ?.addOnSuccessListener(
                    oneTapHelper.activity,
                    SuccessListener(StartSignInCallback(oneTapHelper, callback))
                )
                ?.addOnFailureListener(FailureListener(callback))
        }
        // Observed with this activity as lifecycle owner, so updates stop once it is destroyed.
        viewModelDelegate.value.lastLoginInfo.observe(this, Observer(LoginInfoHandler(this)))
    }
}

/*
 * Base for every login channel. Subclasses supply name, title, icons, login and result handling,
 * while the base holds the activity, source, register mode and remote config lookups.
 * attachActivity must run before anything that touches activity, because that property is
 * lateinit. Config is keyed by getName() and is read lazily once per channel instance.
 */
package app.login3

import android.content.Intent
import app.nav.Router
import app.passport.LoginActivity
import app.ui.popup.ToastCompat
import app.util2.AppHelper
import app.util2.ConfigUtil
import com.alibaba.fastjson.JSONObject

abstract class LoginChannel {

    companion object {
        //主动取消登录时的重定向
        const val DEFAULT_CANCEL_REDIRECT =
            "readerapp://https://reader.example/h5/web/simpleweb?key=feecback-common-problem-v2-3"
    }

    var source: String? = null

    var isRegisterMode = false

    open fun attachActivity(activity: LoginActivity) {
        this.activity = activity
    }

    /**
     * 当前渠道是否支持
     */
    open fun isSupported(): Boolean {
        return config.support.value
    }

    lateinit var activity: LoginActivity

    /**
     * Lazy so that getName(), which is abstract, is not called during construction.
     */
    val config: LoginConfig by lazy {
        LoginConfig(getName())
    }

    constructor() {}

    fun showCancelToast() {
        config.cancelToast.value?.let {
            ToastCompat.showShort(it)
        }
    }

    /**
     * Does nothing when the channel's remote config entry has no redirect URL; the same holds for
     * the cancel toast and the error redirect. Without an entry, the built-in defaults apply.
     */
    fun openCancelRedirect() {
        config.cancelRedirect.value?.let {
            Router.openUrl(activity, it)
        }
    }

    fun openErrorRedirect() {
        config.errorRedirect.value?.let {
            Router.openUrl(activity, it)
        }
    }

    abstract fun getName(): String

    abstract fun getTitle(): String

    abstract fun getIconRes(): Int

    abstract fun getSelectedIconRes(): Int

    abstract fun getDisabledIconRes(): Int

    abstract fun login()

    abstract fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /**
     * 远端配置
     */
    class LoginConfig(key: String) {

        private var backup: JSONObject? = null

        init {
            val backupJson = JSONObject()
            backupJson.put("cancel_toast", "login cancel")
            backupJson.put("cancel_redirect", DEFAULT_CANCEL_REDIRECT)
            backup = backupJson
        }

        val json: JSONObject? by lazy {
            // A remote entry replaces the backup whole, since fields are not merged: a remote
            // entry without cancel_toast gives no toast.
            ConfigUtil.getJsonObject(AppHelper.getApplication(), key) ?: backup
        }

        /**
         * 是否支持该渠道
         */
        val support = lazy {
            // Only a String is parsed, where "true" in any letter case gives true and other
            // strings give false. A missing key or a non-String value gives true.
            val obj = json?.get("support")
            (obj as? String)?.toBoolean() ?: true
        }

        val cancelToast = lazy {
            json?.get("cancel_toast") as? String
        }

        val cancelRedirect = lazy {
            json?.get("cancel_redirect") as? String
        }

        val errorRedirect = lazy {
            // The backup has no error_redirect, so without a remote entry openErrorRedirect does
            // nothing.
            json?.get("error_redirect") as? String
        }
    }

}

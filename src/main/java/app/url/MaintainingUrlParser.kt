/*
 * Intercepts URLs that match a set of patterns and answers them with a fixed info dialog instead
 * of normal handling. resolve tests the full URL string against the compiled patterns and returns
 * the first match. handle uses that match only as a non-null signal to show the dialog.
 */
package app.url

import android.content.Context
import android.net.Uri
import android.view.Gravity
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.nav.UrlConverter
import app.nav.UrlHandler
import app.util2.ConfigUtil
import com.toon.novel.ease.R
import mobi.renvitec.module.base.sensors.AppQualityLogger
import java.util.regex.Pattern

class MaintainingUrlParser : UrlHandler<Any>() {

    companion object {

        /**
         * Built once on first use from four built-in patterns plus any semicolon-separated entries
         * from config. Each entry is passed through UrlConverter before compiling. Later config
         * changes are not seen by this process.
         */
        private val maintainingPatterns by lazy {
            val list = mutableListOf<String>().apply {
                add("[^:]+://weex[^/]*/.+/.+[^\\.]+\\.js")
                add("[^:]+://dub_dialog([/\\?].+)?")
                add("[^:]+://dub_cartoon([/\\?].+)?")
                add("[^:]+://cartoons-dub-preview([/\\?].+)?")
            }
            val maintainingUrl: String? =
                ConfigUtil.getGlobalString("app_setting.maintaining_url", null)
            if (maintainingUrl != null) {
                list.addAll(maintainingUrl.split(";"))
            }
            UrlListMessage(list)
            val converter = UrlConverter()
            list.map { Pattern.compile(converter.convert(it)) }
        }

        private val maintainingOkClick by lazy {
            ConfigUtil.getGlobalString("app_setting.maintaining_url_ok_click", null)
        }
    }

    override fun resolve(context: Context?, uri: Uri?): Any? {
        uri ?: return null
        val url = uri.toString()
        // matches() requires the whole URL to fit a pattern, not just part of it, and the first
        // pattern in list order wins.
        val matchedPattern = maintainingPatterns
            .firstOrNull { it.matcher(url).matches() }
            ?: return null

        // log
        val eventLog = AppQualityLogger.Fields()
        eventLog.bizType = "MaintainingURL.click"
        eventLog.message = url
        AppQualityLogger.logQuality(eventLog)

        return matchedPattern
    }

    override fun handle(context: Context?, mode: Any?) {
        mode ?: return
        context ?: return
        val dialogBuilder = InfoDialog.InfoDialogBuilder(context).also {
            it.setTitle(R.string.awd)
            it.setMessage(R.string.alq)
            it.messageGravity = Gravity.START
            it.cancelable = true
            it.setPositiveText(R.string.asz)
            it.positiveListener = BaseDialogBuilder.ButtonClickListener { _, _ -> }
        }
        InfoDialog(dialogBuilder).show()
    }

}

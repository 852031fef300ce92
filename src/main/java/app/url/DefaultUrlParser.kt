/*
 * Acts as a fallback URL handler. resolve claims any uri whose scheme is one of two fixed values
 * and returns the parser itself as the data. handle then logs a quality event and, when the
 * ability flag allows, shows an info dialog. The data given to handle is used only for its
 * toString in the log message.
 */
package app.url

import android.content.Context
import android.net.Uri
import android.view.Gravity
import app.bootstrap.AppBootstrap
import app.dialog2.BaseDialogBuilder
import app.dialog2.InfoDialog
import app.nav.UrlHandler
import app.util2.AbilityConfig
import com.toon.novel.ease.R
import mobi.renvitec.module.base.sensors.AppQualityLogger

class DefaultUrlParser : UrlHandler<Any>() {

    /**
     * Claims only the novelease and renvitec schemes and returns itself as the data marker; any
     * other scheme or a null uri gives null, so other handlers can try.
     */
    override fun resolve(context: Context?, uri: Uri?): Any? {
        val scheme = uri?.scheme
        if (scheme == "novelease"
            || scheme == "renvitec"
        ) {
            // just be a parser
            return this
        }
        return null
    }

    override fun handle(context: Context?, data: Any?) {
        // The quality event is logged before any check, so it is recorded even when context is
        // null or the ability flag is off.
        val eventLog = AppQualityLogger.Fields()
        eventLog.bizType = "MTDefaultURLParser.click"
        eventLog.message = data?.toString()
        AppQualityLogger.logQuality(eventLog)

        if (context != null && AbilityConfig.checkAbilityDefault(
                "app_default_url_parser.can_show_upgrade_prompt_dialog"
            )
        ) {
            val dialogBuilder = InfoDialog.InfoDialogBuilder(context)
            dialogBuilder.title = context.getString(R.string.bg_)
            dialogBuilder.message = context.getString(R.string.bg9)
            dialogBuilder.messageGravity = Gravity.START
            // The positive button hands the click to a new AppBootstrap built on the same context.
            dialogBuilder.positiveListener = BaseDialogBuilder.ButtonClickListener { dialog, view ->
                AppBootstrap(context).onClick(dialog, view)
            }
            dialogBuilder.negativeText = context.getString(R.string.apj)
            InfoDialog(dialogBuilder).show()
        }
    }

}

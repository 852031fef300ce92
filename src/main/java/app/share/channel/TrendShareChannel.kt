/*
 * Starts a trend post. Signed-out users go to sign-in. Otherwise a ShareResultListener is
 * registered on the activity's result host, then the confirmation activity is started for result
 * with the content attached.
 */
package app.share.channel

import android.content.Context
import android.content.Intent
import app.core2.UserManager
import app.listener.ShareResultListener
import app.nav.Router
import app.share.listener.ShareListener
import app.common.findActivity
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.share.TrendShareConfirmActivity
import mobi.renvitec.share.models.ShareContent

class TrendShareChannel : ShareChannel<ShareContent>() {
    override fun share(context: Context, shareContent: ShareContent, shareListener: ShareListener) {
        EventReporter.reportButtonClick("share-trend-post",null)
        if (!UserManager.isLoggedIn()) {
            Router.openSignInPage(context)
        } else {
            val activity = context.findActivity()
            // The !! throws NullPointerException when no result host is found. The listener is set
            // before the launch with request code 1000.
            app.fiction.reader.AppUtils.getResultHost(activity)!!.apply {
                setResultListener(ShareResultListener(shareListener, context, this@TrendShareChannel, 0))
                startActivityForResult(Intent(activity, TrendShareConfirmActivity::class.java).apply {
                    // Intent extras accept only Parcelable or Serializable objects, so
                    // ShareContent must be one of these to compile against putExtra.
                    putExtra("share_model", shareContent)
                }, 1000)
            }
        }
    }

    override fun getContentClass(): Class<ShareContent> = ShareContent::class.java
}

/*
 * Turns a matching uri into a ParsedLink in resolve, and handle then acts on it: an h5_reader link
 * opens ReaderWebViewActivity, and an h5_detail link posts a RunnableTask carrying the content id.
 * Any uri that matches neither resolves to null, so handle does nothing.
 */
package app.webview2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.nav.UrlHandler
import app.splitinstall.SplitUtils
import app.util2.ActivityTracker
import handler.MainThread
import mobi.renvitec.webview.ReaderWebViewActivity
import recording.RunnableTask

class ReaderUrlHandler : UrlHandler<ReaderUrlHandler.ParsedLink>() {

  /**
   * contentId stays 0 for h5_reader links and is positive for h5_detail links.
   */
  class ParsedLink(val uri: Uri?, val action: String, val contentId: Int = 0)

  override fun resolve(context: Context, uri: Uri?): ParsedLink? {
    if (uri == null) return null
    /**
     * The uri's host must be exactly "http" or "https", otherwise it is rejected.
     */
    if (!(uri.host == "https" || uri.host == "http")) return null
    var link: ParsedLink? = null
    /**
     * h5_reader is tested first, so a uri carrying both flags opens the reader.
     */
    if (uri.getQueryParameter("h5_reader") == "1") {
      link = ParsedLink(uri, "h5_reader")
    } else if (uri.getQueryParameter("h5_detail") == "1") {
      // The content id may come under either key; the first positive one wins
      for (p in listOf("content_id", "contentId")) {
        // For example, content_id=0&contentId=42 skips the zero and resolves to 42, and if neither
        // key gives a positive id, link stays null.
        val id = uri.getQueryParameter(p)?.toIntOrNull() ?: 0
        if (id > 0) {
          link = ParsedLink(uri, "h5_detail", id)
          break
        }
      }
    }
    return link
  }

  override fun handle(context: Context, data: ParsedLink?) {
    if (data != null) {
      val uri = data.uri
      if (uri != null)
        if (data.action == "h5_reader") {
          // Tries the activity behind the context first, then the current tracked activity, then
          // the previous one.
          val activity: Activity? = SplitUtils.findActivity(context) ?: ActivityTracker.getInstance().currentActivity ?: ActivityTracker.getInstance().previousActivity
          // If no activity is found, the link is dropped without any feedback.
          if (activity != null) {
            val requestCode = uri.getQueryParameter("requestCode")?.toIntOrNull()
            val intent = Intent(activity, ReaderWebViewActivity::class.java)
            intent.data = uri
            // With a numeric requestCode, the result comes back to this activity's onActivityResult.
            if (requestCode != null) {
              activity.startActivityForResult(intent, requestCode)
            } else {
              activity.startActivity(intent)
            }
          }
        } else if (data.action == "h5_detail") {
          // Posted to the main-thread handler so the task runs on the UI thread whatever thread
          // handle was called from.
          MainThread.mainHandler.post(RunnableTask(context, data.contentId, 2))
        }
    }
  }
}

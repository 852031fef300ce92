/*
 * Base class for ads shown from an Activity. doShow looks up the play activity and, if there is
 * none, returns false; otherwise it delegates to showWithActivity. requiresActivity defaults to
 * true and answers needsPlayActivity.
 */
package admob

import android.app.Activity

import pelvavex.AdBean
import ads3.AdShowParams

abstract class FullScreenAdSupplier<T>(adBean: AdBean) : MappingAdLoader<T>(adBean) {
  override fun needsPlayActivity(): Boolean = requiresActivity

  override fun doShow(o: T, params: AdShowParams): Boolean {
    val playActivity = getPlayActivity() ?: return false
    return showWithActivity(o, playActivity)
  }

  abstract fun showWithActivity(o: T, activity: Activity): Boolean
  open val requiresActivity: Boolean = true
}

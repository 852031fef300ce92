/*
 * Response callback that hides the section's root view and ignores the response; a null rootView
 * makes it do nothing.
 */
package points.ui

import android.view.View
import app.callbacks3.BaseResponse

class HideViewAction(private val section: PointsMallSection) : (BaseResponse) -> Unit {
  override fun invoke(response: BaseResponse) {
    section.rootView?.visibility = View.GONE
  }
}

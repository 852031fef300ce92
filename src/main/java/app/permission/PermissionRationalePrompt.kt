/*
 * Holds the state of a permission rationale overlay on the activity's decor view. showPrompt fills
 * it, and viewFactory, shared by all instances, builds each row's views.
 */
package app.permission

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class PermissionRationalePrompt(val activity: Activity) {

    val tag = "PermissionRationalePrompt"
    var promptView: ViewGroup? = null
    val rootView = activity.window?.decorView as? ViewGroup

    class ViewHolder(val root: View, val titleView: TextView, val descView: TextView?)

    companion object {

        var viewFactory: ((Context) -> ViewHolder?)? = null
    }
}

/*
 * Shows the error layout on every call, ignoring its Boolean argument, and makes a tap on it
 * reload through the activity's refreshData.
 */
package app.settings2

import android.view.View
import app.dialog4.setDebouncedClickListener
import renvitec.function.setting.MyDorroLiaActivity

class ErrorLayoutUpdater(private val activity: MyDorroLiaActivity) :
    Function1<Boolean?, Unit> {
    override fun invoke(it: Boolean?) {
        activity.binding.layoutError.rootView.visibility = View.VISIBLE
        activity.binding.layoutError.rootView.setDebouncedClickListener {
            activity.refreshData()
        }
    }
}

/*
 * Adds the rationale overlay once per prompt and then resumes the continuation with null. The
 * overlay gets the status bar inset and one viewFactory row per PermissionType.
 */
package app.permission

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.AppHelper
import app.util2.SafeExecutor
import app.util2.ScreenUtils
import app.util2.StatusBarInsetHelper
import app.diagnostics2.DebugLog
import app.diagnostics2.safeResume
import com.toon.novel.ease.R
import kotlin.coroutines.Continuation

fun PermissionRationalePrompt.showPrompt(descTypeList: List<PermissionType>, continuation: Continuation<Any?>) {
    SafeExecutor.createRethrowRunner().execute("$tag.show") {
        val parent = rootView ?: return@execute
        // promptView is set before the rows are added, so a second call on the same prompt adds
        // nothing.
        if (promptView == null) {
            val view = LayoutInflater.from(activity).inflate(R.layout.a8o, parent, false)
            val group = view as? ViewGroup ?: return@execute
            promptView = group
            DebugLog.d(tag) { "realShow $descTypeList" }
            parent.addView(group)
            StatusBarInsetHelper.applyTopInset(group)
            val container = group.findViewById<ViewGroup>(R.id.at_)
            var index = 0
            descTypeList.forEach {
                // Spacers go only between rows: three types give row, spacer, row, spacer, row.
                if (index != 0) {
                    // spacer between two permission items
                    val divider = View(activity)
                    container.addView(divider)
                    // Layout params exist only after addView has given the spacer the container's
                    // defaults. The spacer is then 1px wide and 12dp tall.
                    divider.layoutParams?.let { params ->
                        params.width = 1
                        params.height = ScreenUtils.dpToPx(12f)
                    }
                }
                index++
                val holder = PermissionRationalePrompt.viewFactory?.invoke(activity) ?: return@forEach
                container.addView(holder.root)
                holder.titleView.text = AppHelper.getString3(it.descId)
                holder.descView?.text = AppHelper.getString3(it.titleId)
            }
        }
    }
    continuation.safeResume(null)
}

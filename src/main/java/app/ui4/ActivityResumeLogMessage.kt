package app.ui4

import androidx.appcompat.graphics.drawable.a_2

/**
 * The log text includes popupManager.initialized, read each time invoke runs.
 */
class ActivityResumeLogMessage(private val popupManager: PopupManager) : () -> Any {
    override fun invoke(): Any {
        return a_2.e(StringBuilder("onHomeTab: activityResumed("), popupManager.initialized, ')')
    }
}

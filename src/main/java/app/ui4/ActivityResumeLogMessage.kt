package app.ui4

import android.support.v4.media.b_2
import androidx.appcompat.graphics.drawable.a_2

/**
 * The log text includes popupManager.initialized, read each time invoke runs.
 */
class ActivityResumeLogMessage(private val popupManager: PopupManager) : () -> Any {
    override fun invoke(): Any {
        return a_2.e(b_2.k("onHomeTab: activityResumed("), popupManager.initialized, ')')
    }
}

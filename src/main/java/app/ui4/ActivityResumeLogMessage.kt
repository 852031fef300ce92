/*
 * Builds the log text for a home-tab resume, including the PopupManager's initialized flag.
 */
package app.ui4

class ActivityResumeLogMessage(private val popupManager: PopupManager) : () -> Any {
    override fun invoke(): Any {
        return "onHomeTab: activityResumed(${popupManager.initialized})"
    }
}

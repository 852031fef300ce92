package result

import app.comment.ActivityLauncher

/**
 * The launcher that AppUtils.getResultHost attaches to an activity.
 */
typealias ResultHost = ActivityLauncher

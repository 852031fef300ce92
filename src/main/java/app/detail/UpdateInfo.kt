package app.detail

/**
 * What the detail page's update row shows: whether the work is finished, its update status (1 is
 * "updating"), its description, the weekdays it updates on (1 to 7) and its copyright type.
 */
class UpdateInfo(
    val isFinished: Boolean,
    val updateStatus: Int,
    val description: String?,
    val updateDays: IntArray,
    val copyrightType: Int,
)

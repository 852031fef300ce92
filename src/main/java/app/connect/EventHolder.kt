package app.connect

import app.error.ActionWorker

// Holds the event-type tracker shared with HttpConnectBackHelper.
object EventHolder {
    /**
     * Nullable; created once, when EventHolder is first accessed.
     */
    @JvmStatic
    val tracker: ActionWorker? =
        ActionWorker.obtain(ActionWorker.WorkerType.Event)
}

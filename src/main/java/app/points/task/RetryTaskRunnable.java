/*
 * Holds a deferred retry of a points-task upload. Invoking it sends the same task id, toast flag
 * and params to PointsManager.submitTask with one retry fewer and no result callback.
 */
package app.points.task;

import kotlin.jvm.functions.Function0;
import mobi.renvitec.module.points.PointsManager;

import java.util.Map;

public final class RetryTaskRunnable implements Function0 {
    public final PointsManager pointsManager;
    public final int taskId;
    public final boolean showToast;
    public final Map params;
    public final int retryCount;

    @Override
    public final Object invoke() {
        // A runnable built with retryCount 3 submits with 2.
        pointsManager.submitTask(taskId, showToast, params, retryCount - 1, null);
        return null;
    }

    public RetryTaskRunnable(PointsManager pointsManager, int taskId, boolean showToast, Map params, int retryCount) {
        this.pointsManager = pointsManager;
        this.taskId = taskId;
        this.showToast = showToast;
        this.params = params;
        this.retryCount = retryCount;
    }
}

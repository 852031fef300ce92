/*
 * Starts one points-task upload. Invoking it adds task_id to the params, marks the task as running
 * in runningTasks, and launches the controller's upload coroutine with the string key. It then
 * posts the params as JSON to /api/points/upload. The TaskUploadCallback carries the same
 * arguments for handling the reply and any retry.
 */
package app.points.task;

import app.callback4.ResultCallback;
import kotlin.jvm.functions.Function0;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import mobi.renvitec.module.points.PointsManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class UploadTaskRunnable implements Function0 {
    public final PointsManager pointsManager;
    public final String taskKey;
    public final int taskId;
    public final boolean showToast;
    public final Map params;
    public final int retryCount;
    public final ResultCallback callback;

    @Override
    public final Object invoke() {
        PointsManager manager = pointsManager;
        String taskKey = this.taskKey;
        int taskId = this.taskId;
        boolean showToast = this.showToast;
        Map params = this.params;
        int retryCount = this.retryCount;
        ResultCallback callback = this.callback;
        Objects.requireNonNull(manager);
        // A params map that is not null is written into directly. The caller's map gains task_id,
        // and that same map object travels on to TaskUploadCallback and any retries.
        Map map = params == null ? new HashMap<>() : params;
        map.put("task_id", taskId);
        // TaskUploadCallback removes this entry, under the same String.valueOf(taskId) key, when
        // the reply arrives.
        manager.runningTasks.put(String.valueOf(taskId), "true");
        UploadFrequencyController taskExecutor = manager.taskExecutor;
        Objects.requireNonNull(taskExecutor);
        SplitUtils.checkParameterNotNull(taskKey, "taskId");
        taskExecutor.eventTracker.launch(new OnUploadTaskCoroutine(taskExecutor, taskKey));
        ApiRequests.postJson("/api/points/upload", map,
                new TaskUploadCallback(manager, taskId, taskKey, callback, showToast, map, retryCount), true);
        return null;
    }

    public UploadTaskRunnable(PointsManager pointsManager, String taskKey, int taskId, boolean showToast, Map params, int retryCount, ResultCallback callback) {
        this.pointsManager = pointsManager;
        this.taskKey = taskKey;
        this.taskId = taskId;
        this.showToast = showToast;
        this.params = params;
        this.retryCount = retryCount;
        this.callback = callback;
    }
}

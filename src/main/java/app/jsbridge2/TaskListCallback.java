/*
 * Turns a loaded list of task records into a TaskListPayload and sends it as JSON to the page
 * through the bridge's weak WebView reference, using the id and name given at construction.
 */
package app.jsbridge2;

import com.alibaba.fastjson.JSON;

import app.jsmodel.TaskListPayload;
import app.points2.TaskProgressResponse;
import app.webview2.WebViewJsUtil;
import mobi.renvitec.module.points.PointsManager;

import java.util.ArrayList;
import java.util.List;

public final class TaskListCallback implements PointsManager.TaskConfigCallback {

    public final String callbackId;
    public final PointsJsBridge jsBridge;
    public final String callbackName;

    @Override
    public final void onConfigsLoaded(List list) {
        BaseJsBridge pointsJsBridge = jsBridge;
        String id = callbackId;
        String name = callbackName;
        TaskListPayload taskListPayload = new TaskListPayload();
        taskListPayload.tasks = new ArrayList<>();
        try {
            // Each item must be a TaskProgressResponse.TaskRecord; a wrong type or a null list
            // throws, is caught below, and the page gets no reply at all.
            for (Object item : list) {
                TaskListPayload.TaskItem taskItem = new TaskListPayload.TaskItem();
                taskItem.task = (TaskProgressResponse.TaskRecord) item;
                taskListPayload.tasks.add(taskItem);
            }
            WebViewJsUtil.runCallbackWeak(pointsJsBridge.webViewRef, id, name, JSON.toJSONString(taskListPayload));
        } catch (Throwable ignored) {
            // Failures are not reported to the page.
        }
    }

    /**
     * Stores the bridge and the two callback strings that onConfigsLoaded uses for its reply.
     */
    public TaskListCallback(PointsJsBridge pointsJsBridge, String callbackId, String callbackName) {
        this.jsBridge = pointsJsBridge;
        this.callbackId = callbackId;
        this.callbackName = callbackName;
    }
}

/*
 * Merges the server's task configs into PointsManager.tasks. Existing records with a matching id
 * take the server's link, flags and user status. Records the server no longer lists are dropped,
 * and type 14 ones are also dropped from ActivityRecordingHelper's tasks. New ids are appended,
 * registered as link tasks and start timing now. A missing response or task list is reported as
 * "task_configs_failed". The config callback, if given, receives the task list in every case, but
 * only a non-empty list triggers a save.
 */
package app.points.task;

import android.os.Bundle;

import app.ads.bonus.ActivityRecordingHelper;
import app.ads.bonus.TaskIdPredicate;
import kotlin.collections.CollectionsKt;
import app.core2.UserManager;
import app.points2.TaskProgressResponse;
import app.util2.ApiRequests;
import app.util2.AppHelper;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.points.PointsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class TaskConfigCallback implements ApiRequests.ResponseListener {
    public final PointsManager pointsManager;
    public final PointsManager.TaskConfigCallback configCallback;

    @Override
    public final void onResponse(Object data, int statusCode, Map map) {
        PointsManager pointsManager = this.pointsManager;
        PointsManager.TaskConfigCallback configCallback = this.configCallback;
        TaskProgressResponse response = (TaskProgressResponse) data;
        Objects.requireNonNull(pointsManager);
        // Seconds since the epoch, the same unit ContinueTimeRunnable uses with timeToRecordFrom.
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        if (response != null) {
            // pendingCount is updated whenever a response arrives, even one without tasks.
            pointsManager.pendingCount = response.waitReceivedCount;
        }
        if (response == null || response.tasks == null) {
            Bundle bundle = new Bundle();
            AppHelper.getApplication();
            bundle.putString("user_id", String.valueOf(UserManager.getUserId()));
            bundle.putString("status_code", String.valueOf(statusCode));
            EventReporter.report(AppHelper.getApplication(), "task_configs_failed", bundle);
        }
        if (response != null) {
            ArrayList<TaskProgressResponse.TaskRecord> tasks = response.tasks;
            if (tasks != null && tasks.size() > 0) {
                Bundle statusBundle = new Bundle();
                // Iterating a copy lets the loop remove stale records from pointsManager.tasks
                // while it runs.
                for (TaskProgressResponse.TaskRecord oldTask : new ArrayList<>(pointsManager.tasks)) {
                    boolean found = false;
                    for (TaskProgressResponse.TaskRecord newTask : response.tasks) {
                        // The bundle collects each server id's user status, keyed by the id as a
                        // string.
                        statusBundle.putInt(newTask.id + "", newTask.statusForUser);
                        if (oldTask.id != newTask.id) {
                            continue;
                        }
                        oldTask.statusForUser = newTask.statusForUser;
                        oldTask.link = newTask.link;
                        oldTask.isInternalLink = newTask.isInternalLink;
                        oldTask.contentId = newTask.contentId;
                        oldTask.is_points_double = newTask.is_points_double;
                        oldTask.is_must_upload = newTask.is_must_upload;
                        int statusForUser = newTask.statusForUser;
                        // User status 1 resets a record whose local status is above 1: status 0,
                        // no accumulated time, the new requireTime, and timing from now. Statuses
                        // 2 and 3 are copied into status, and any other value leaves it unchanged.
                        // For example, local status 3 with server status 1 becomes 0.
                        if (statusForUser == 1) {
                            if (oldTask.status > 1) {
                                oldTask.status = 0;
                                oldTask.continueTime = 0L;
                                oldTask.requireTime = newTask.requireTime;
                                oldTask.timeToRecordFrom = currentTimeMillis;
                            }
                        } else if (statusForUser == 2) {
                            oldTask.status = 2;
                        } else if (statusForUser == 3) {
                            oldTask.status = 3;
                        }
                        // If the server lists the same id twice, each entry is applied in turn, so
                        // the last one wins.
                        found = true;
                    }
                    if (!found) {
                        pointsManager.tasks.remove(oldTask);
                        // Type 14 records are also removed, by id, from ActivityRecordingHelper's
                        // own list through a TaskIdPredicate.
                        if (oldTask.type == 14) {
                            ActivityRecordingHelper activityRecordingHelper = ActivityRecordingHelper.INSTANCE;
                            int id = oldTask.id;
                            CollectionsKt.removeAll(ActivityRecordingHelper.INSTANCE.getTasks(), new TaskIdPredicate(id));
                        }
                    }
                }
                // The existence check uses a snapshot taken after the removals. Server entries are
                // not added to it, so a new id listed twice is appended twice.
                ArrayList<TaskProgressResponse.TaskRecord> snapshot = new ArrayList<>(pointsManager.tasks);
                for (TaskProgressResponse.TaskRecord newTask : response.tasks) {
                    boolean exists = false;
                    Iterator<TaskProgressResponse.TaskRecord> iterator = snapshot.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().id == newTask.id) {
                            exists = true;
                            break;
                        }
                    }
                    if (!exists) {
                        // New records keep their parsed status unless the user status is 2 or 3.
                        int statusForUser = newTask.statusForUser;
                        if (statusForUser == 2) {
                            newTask.status = 2;
                        } else if (statusForUser == 3) {
                            newTask.status = 3;
                        }
                        pointsManager.tasks.add(newTask);
                        pointsManager.registerLinkTask(newTask);
                        // Timing starts at the moment the response arrived, and is set after
                        // registerLinkTask has run.
                        newTask.timeToRecordFrom = currentTimeMillis;
                    }
                }
                if (configCallback != null) {
                    configCallback.onConfigsLoaded(pointsManager.tasks);
                }
                int machineId = EventReporter.machineId;
                Map<String, Object> statusMap = new HashMap<>();
                for (String key : statusBundle.keySet()) {
                    statusMap.put(key, statusBundle.get(key));
                }
                // Only this path saves, so an empty or missing list changes nothing on disk.
                pointsManager.scheduleSave();
                return;
            }
        }
        // Reached when the response is null, has no task list, or has an empty one.
        if (configCallback != null) {
            configCallback.onConfigsLoaded(pointsManager.tasks);
        }
    }

    public TaskConfigCallback(PointsManager pointsManager, PointsManager.TaskConfigCallback configCallback) {
        this.pointsManager = pointsManager;
        this.configCallback = configCallback;
    }
}

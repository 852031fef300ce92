/*
 * Adds the seconds that have passed since a task record began timing to its stored continueTime.
 * It then asks the PointsManager to check for completed tasks and to schedule a save.
 */
package app.points.task;

import kotlin.jvm.functions.Function0;
import app.points2.TaskProgressResponse;
import mobi.renvitec.module.points.PointsManager;

import java.util.Objects;

public final class ContinueTimeRunnable implements Function0 {
    public final PointsManager pointsManager;
    public final TaskProgressResponse.TaskRecord task;

    @Override
    public final Object invoke() {
        PointsManager pointsManager = this.pointsManager;
        TaskProgressResponse.TaskRecord task = this.task;
        Objects.requireNonNull(pointsManager);
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        long continueTime = task.continueTime;
        // Everything is in whole seconds. With timeToRecordFrom 1000, a current time of 1030 and
        // continueTime 20, the new continueTime is 1030 - 1000 + 20 = 50.
        task.continueTime = currentTimeMillis - task.timeToRecordFrom + continueTime;
        pointsManager.checkCompletedTasks();
        pointsManager.scheduleSave();
        return null;
    }

    public ContinueTimeRunnable(PointsManager pointsManager, TaskProgressResponse.TaskRecord task) {
        this.pointsManager = pointsManager;
        this.task = task;
    }
}

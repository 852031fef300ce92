/*
 * Packages one of three deferred actions, chosen by kind, as a Kotlin no-argument function that
 * can be posted and run later. Kind 0 delivers an empty result with code -100 through
 * RequestBuilder.Options, and kind 1 hands a message to a ResultCallback. Any other kind adds the
 * seconds elapsed since a task record's timestamp to its continue time. invoke always returns
 * null.
 */
package app.net.request;

import app.callback4.ResultCallback;
import app.points2.TaskProgressResponse;

import java.util.Objects;

import mobi.renvitec.module.base.service.im.IMService;
import mobi.renvitec.module.points.PointsManager;

public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final Object target;
    public final Object arg;

    /**
     * target and arg are cast in invoke according to kind, so the pair must match the kind passed;
     * a mismatch throws ClassCastException when invoked.
     */
    public DeferredAction(Object obj, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.arg = obj2;
    }

    @Override
    public final Object invoke() {
        int i = kind;
        Object obj = null;
        switch (i) {
            case 0:
                RequestBuilder.Options options = (RequestBuilder.Options) target;
                RequestBuilder builder = (RequestBuilder) arg;
                // Null result, code -100 and null headers; RequestBuilder posts this action after
                // delayMillis.
                options.deliverResult(null, -100, null, builder);
                return obj;
            case 1:
                ((ResultCallback) target).onResult((IMService.IMMessage) arg);
                return null;
            default:
                PointsManager pointsManager = (PointsManager) target;
                TaskProgressResponse.TaskRecord taskRecord = (TaskProgressResponse.TaskRecord) arg;
                Objects.requireNonNull(pointsManager);
                long currentTime = System.currentTimeMillis() / 1000;
                long elapsed = currentTime - taskRecord.timeToRecordFrom;
                // Only gaps over 5 seconds are recorded; a timestamp 8 seconds old adds 8 and
                // moves the timestamp to now, while a 4-second gap leaves the record unchanged so
                // the time keeps building up.
                if (elapsed > 5) {
                    taskRecord.continueTime += elapsed;
                    taskRecord.timeToRecordFrom = currentTime;
                    pointsManager.checkCompletedTasks();
                    pointsManager.scheduleSave();
                }
        }
        return null;
    }
}

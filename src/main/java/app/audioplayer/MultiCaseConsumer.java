/*
 * Handles a consumed result according to kind. Kinds 0 and 1 pass the value to a stored Kotlin
 * function. Every other kind treats the value as a JSON array of task records for a PointsManager.
 * In that case the manager's task list and the ActivityRecordingHelper task list are replaced only
 * when parsing yields at least one record.
 */
package app.audioplayer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import app.ads.bonus.ActivityRecordingHelper;
import kotlin.jvm.functions.Function1;
import app.points2.TaskProgressResponse;
import app.splitinstall.SplitUtils;
import functional.ResultConsumer;
import mobi.renvitec.module.points.PointsManager;
import mobi.renvitec.youtube.ShortVideoDetailActivity;

import java.util.List;
import java.util.Objects;

public final class MultiCaseConsumer implements ResultConsumer {
    public final int kind;
    public final Object target;

    /**
     * target must match kind: a Function1 for 0 and 1 and a PointsManager otherwise, or the cast
     * in accept throws ClassCastException.
     */
    public MultiCaseConsumer(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                {
                    Function1 function = (Function1) this.target;
                    SplitUtils.checkParameterNotNull(function, "$tmp0");
                    function.invoke(value);
                    return;
                }
            case 1:
                {
                    Function1 function = (Function1) this.target;
                    int defaultValue = ShortVideoDetailActivity.defaultValue;
                    SplitUtils.checkParameterNotNull(function, "$tmp0");
                    function.invoke(value);
                    return;
                }
            default:
                {
                    PointsManager manager = (PointsManager) this.target;
                    String json = (String) value;
                    Objects.requireNonNull(manager);
                    // A null or empty string, or a parse that yields null or no records, leaves
                    // both task lists unchanged.
                    if (!TextUtils.isEmpty(json)) {
                        List records = JSON.parseArray(json, TaskProgressResponse.TaskRecord.class);
                        if (records != null && !records.isEmpty()) {
                            ActivityRecordingHelper helper = ActivityRecordingHelper.INSTANCE;
                            ActivityRecordingHelper.INSTANCE.getTasks().clear();
                            manager.tasks.clear();
                            manager.tasks.addAll(records);
                            // Every record in the batch gets the same start time in whole seconds;
                            // for example, 5,250 ms becomes 5.
                            long nowSeconds = System.currentTimeMillis() / 1000L;
                            // The loop iterates manager.tasks after the replacement, so
                            // registration sees exactly the parsed records.
                            for (TaskProgressResponse.TaskRecord record : manager.tasks) {
                                record.timeToRecordFrom = nowSeconds;
                                manager.registerLinkTask(record);
                            }
                        }
                    }
                    return;
                }
        }
    }
}

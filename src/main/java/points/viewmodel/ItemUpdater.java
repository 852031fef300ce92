/*
 * Applies pushed task-progress records to one task item shown at a list position. When a record
 * with the item's id reports a new continueTime, the item is updated in place, its progress and
 * status are recomputed, and the position is added to the owner's task ids and pushed to liveData
 * so that row can refresh.
 */
package points.viewmodel;

import androidx.lifecycle.MediatorLiveData;

import app.points2.TaskListResponse;
import app.points2.TaskProgressResponse;

import java.util.List;

import mobi.renvitec.module.points.PointsManager;

public final class ItemUpdater implements PointsManager.PointsListener
{
    public final TaskListResponse.TaskItem item;
    public final PointsViewModel owner;
    public final int position;
    public final MediatorLiveData liveData;

    @Override
    public final void onPointsChanged(final List list) {
        final TaskListResponse.TaskItem item = this.item;
        // A null item or list leaves everything unchanged.
        if (item != null && list != null) {
            for (final TaskProgressResponse.TaskRecord taskRecord : (List<TaskProgressResponse.TaskRecord>) list) {
                // Records with the same continueTime are skipped, so an unchanged time triggers no
                // refresh.
                if (item.id == taskRecord.id && item.continueTime != taskRecord.continueTime) {
                    item.continueTime = taskRecord.continueTime;
                    if (item.isEligibleType() && item.statusForUser == 1) {
                        final int onlineTime = item.onlineTime;
                        if (onlineTime > 0) {
                            // Percent of onlineTime: 30 of 120 gives 25, while 150 of 120 gives
                            // 125, which is not capped.
                            item.progress = (int)(item.continueTime / (float)onlineTime * 100.0f);
                        }
                        else {
                            item.progress = 0;
                        }
                        final long continueTime = item.continueTime;
                        // Completion needs a positive continueTime at least onlineTime; with
                        // onlineTime 0 any positive time completes while progress stays 0.
                        if (continueTime > 0L && continueTime >= onlineTime) {
                            item.statusForUser = 2;
                        }
                    }
                    this.owner.getTaskIds().add(Integer.valueOf(this.position));
                    // setValue requires the main thread.
                    this.liveData.setValue(this.position);
                }
            }
        }
    }

    public ItemUpdater(final TaskListResponse.TaskItem item, final PointsViewModel owner, final int position, final MediatorLiveData liveData) {
        this.item = item;
        this.owner = owner;
        this.position = position;
        this.liveData = liveData;
    }
}

/*
 * Adds a list of episodes to the download group whose contentId equals groupId. An existing group
 * gains only the episodes it does not already hold; otherwise a new group of type status is built
 * from all of them. Added tasks get the manager as owner and are passed to the episode database.
 * The manager then schedules, and the callback, if any, receives the group's tasks.
 */
package download5;

import handler.WorkerHelper;
import app.fiction.model.EpisodeListResponse;
import app.settings2.MultiAction;

import java.util.ArrayList;
import java.util.Iterator;

public class AddItemsTask implements Runnable {
    public final DownloadManager2 task;
    public final int groupId;
    public final ArrayList items;
    public final DownloadManager2.ResultCallback callback;
    public final int status;

    public AddItemsTask(DownloadManager2 task, int groupId, ArrayList items, DownloadManager2.ResultCallback callback, int status) {
        this.task = task;
        this.groupId = groupId;
        this.items = items;
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        int groupId = this.groupId;
        ArrayList itemList = this.items;
        DownloadManager2.ResultCallback callback = this.callback;
        ArrayList<EpisodeTask> addedTasks = new ArrayList<>();

        ContentDownloadItem looked = null;
        // Only the first group with a matching contentId is used.
        for (ContentDownloadItem g : this.task.contents) {
            if (g.contentId == groupId) {
                looked = g;
                break;
            }
        }
        if (looked != null) {
            // Example: the group holds episodes 1 and 2 and the list brings 2 and 3; only 3 is
            // added and sent to the database.
            for (EpisodeListResponse.EpisodeInfo ep : (ArrayList<EpisodeListResponse.EpisodeInfo>) itemList) {
                EpisodeTask task;
                int episodeId = ep.id;
                task = null;
                Iterator<EpisodeTask> it = looked.tasks.iterator();
                while(true) {
                    if(it.hasNext()) {
                        EpisodeTask next = it.next();
                        if (next.episodeId == episodeId) {
                            task = next;
                            break;
                        }
                    } else {
                        task = null;
                        break;
                    }
                }
                if (task == null) {
                    task = looked.addTask(ep.id, ep.title, ep.weight, 0);
                    // Episodes added before the failure are still stored, scheduled and reported
                    // below.
                    if (task == null) {
                        // The group's type decides this, so every later episode fails alike.
                        WorkerHelper.runOnMainThread(new MultiAction("not support", 1));
                        break;
                    }
                    task.owner = this.task;
                    addedTasks.add(task);
                }
            }
            // Only newly added tasks are passed, not episodes the group already had.
            EpisodeDbManager.getInstance().insertMissingEpisodes(addedTasks);
            this.task.schedule();
            if (callback != null) {
                callback.onResult(looked.getTasks());
            }
            return;
        }

        ContentDownloadItem group = new ContentDownloadItem(groupId);
        group.type = this.status;
        // The new group is not yet in contents, so a failure here drops it entirely: nothing is
        // stored, scheduled or reported.
        for (EpisodeListResponse.EpisodeInfo episode : (ArrayList<EpisodeListResponse.EpisodeInfo>) itemList) {
            EpisodeTask task1 = group.addTask(episode.id, episode.title, episode.weight, 0);
            if (task1 == null) {
                WorkerHelper.runOnMainThread(new MultiAction("not support", 1));
                return;
            }
            task1.owner = this.task;
            addedTasks.add(task1);
        }
        // The group joins contents only after every episode was added.
        this.task.contents.add(group);
        group.saveToDatabase();
        EpisodeDbManager.getInstance().insertMissingEpisodes(addedTasks);
        this.task.schedule();
        if (callback != null) {
            callback.onResult(group.getTasks());
        }
    }
}

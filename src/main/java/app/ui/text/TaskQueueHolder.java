package app.ui.text;

import java.util.LinkedList;

import api.writing.EpisodeEditModel;

/**
 * Two queues of episode edits plus the one in progress. Both queues are final and never null.
 */
public class TaskQueueHolder {
    public final LinkedList<EpisodeEditModel> primaryTasks = new LinkedList<>();
    public final LinkedList<EpisodeEditModel> secondaryTasks = new LinkedList<>();
    public EpisodeEditModel current;
    /** The last entry dropped from the front of primaryTasks when the history was full. */
    public EpisodeEditModel droppedTask;

    public boolean hasSecondaryTasks() {
        return !secondaryTasks.isEmpty();
    }

    public boolean hasPrimaryTasks() {
        return !primaryTasks.isEmpty();
    }
}

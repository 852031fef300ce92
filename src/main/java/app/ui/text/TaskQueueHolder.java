package app.ui.text;

import android.text.Editable;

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

    /** Drops both queues and starts the history over from the given text, keeping the title. */
    public void reset(Editable content) {
        primaryTasks.clear();
        secondaryTasks.clear();
        droppedTask = null;
        current = new EpisodeEditModel(current != null ? current.title : null, content, content != null ? content.length() : 0, content != null ? content.length() : 0);
    }
}

package app.jsmodel;

import java.util.List;

import app.points2.TaskProgressResponse;

/**
 * The points tasks handed to the page.
 */
public class TaskListPayload {
    public List<TaskItem> tasks;

    public static class TaskItem {
        public TaskProgressResponse.TaskRecord task;
    }
}

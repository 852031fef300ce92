/*
 * Abstract BackgroundTask over Object that adds only a no-argument constructor.
 */
package app.audioplayer;

import app.task.BackgroundTask;

public abstract class PlaceholderHolder extends BackgroundTask<Object> {
    public PlaceholderHolder() {
    }
}

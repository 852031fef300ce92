package app.lifecycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import app.tracking.TrackedView;

/**
 * Holds the started and resumed tracked views.
 */
public class ViewRegistry {

    public static ViewRegistry instance = new ViewRegistry();
    /**
     * The getters wrap these lists read-only but do not copy them, so later adds and removes show
     * through to callers.
     */
    public final ArrayList<TrackedView> startedItems = new ArrayList<TrackedView>();
    public final ArrayList<TrackedView> resumedItems = new ArrayList<TrackedView>();

    /**
     * Get resumed tracking views.
     * @return list of resumed tracking views.
     */
    public Collection<TrackedView> getResumedItems() {
        return Collections.unmodifiableCollection(this.resumedItems);
    }

    /**
     * True when at least one view is resumed; the started list is not checked.
     */
    public boolean hasResumedItems() {
        return this.resumedItems.size() > 0;
    }

    /**
     * Get started tracking views.
     * @return list of started tracking views.
     */
    public Collection<TrackedView> getStartedItems() {
        return Collections.unmodifiableCollection(this.startedItems);
    }
}

package app.greeting;

/**
 * Told when the data of a list changes, e.g. when a member is ticked or unticked in a selectable
 * member list.
 */
public interface DataChangedListener {
    void onDataChanged(Object data);
}

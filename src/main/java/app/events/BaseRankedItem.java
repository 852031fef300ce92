/*
 * Gives every ranked item a default priority of 100 and leaves getName to subclasses.
 */
package app.events;

public abstract class BaseRankedItem implements RankedItem {
    @Override
    public int getPriority() {
        return 100;
    }
}

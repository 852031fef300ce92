/*
 * Builds one hierarchy walker and a root collector that delegates to it.
 */
package app.visibility;

public class ViewTracker {

    public final ViewHierarchyWalker walker;
    public final RootViewCollector collector;

    public ViewTracker() {
        walker = new ViewHierarchyWalker();
        collector = new RootViewCollector(walker);
    }
}

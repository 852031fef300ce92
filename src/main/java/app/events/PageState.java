/*
 * Mutable page position with an enabled flag and an optional total. The two-argument constructor
 * leaves total at 0.
 */
package app.events;

public class PageState {
    public boolean enabled;
    public int pageIndex;
    public int total;
    
    public PageState(final int pageIndex, final boolean enabled) {
        this.pageIndex = pageIndex;
        this.enabled = enabled;
    }
    
    public PageState(final int pageIndex, final int total, final boolean enabled) {
        this.pageIndex = pageIndex;
        this.enabled = enabled;
        this.total = total;
    }
}

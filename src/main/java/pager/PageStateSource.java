package pager;

/**
 * Something that follows a pager's scrolling state (PageStateTracker keeps whether the page sits
 * settled on a boundary).
 */
public interface PageStateSource {
}

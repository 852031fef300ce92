package pager

/**
 * A source of a pager's page state; PageStateTracker tracks whether the page is at rest
 * (pageSettled) for its ViewPager.
 */
interface PageStateSource

package app.comment

/**
 * The blank page that IndependentDiscoverActivity shows when neither its fixed pages nor
 * DiscoverRouter have a page for the item: it shows nothing.
 */
class DraftContent : BaseFragment()

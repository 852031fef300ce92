package app.carousel

/**
 * List item for the continue-reading button at the end of the read-more list; ContinueButtonDelegate
 * renders it from the view model's selected item.
 */
class ContinueButtonItem

package app.click4

/**
 * Event posted when a contribution-section icon is tapped: asks the hosting page to open [url] in
 * a web view.
 */
class PageNavigationOpenWebView(val url: String?)

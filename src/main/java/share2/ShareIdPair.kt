/*
 * Holds the content and episode ids used by the download entry.
 */
package share2

class ShareIdPair(val contentId: Int, val episodeId: Int)

/*
 * Plain data holder: episode and content ids with a matches string.
 */
package app.fiction.model

data class ContributionErrorCorrectionData(
    var episodeId: Long = 0,
    var contentId: Long = 0,
    var matches: String? = null
)

/*
 * Plain data holder: content id, type and words to skip checking.
 */
package app.fiction.model

data class ContributionIgnoreCheckData(
    var contentId: Long = 0,
    var type: String? = null,
    var ignoreCheckWords: String? = null
)

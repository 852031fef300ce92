/*
 * Builds the log text naming the author-new-work item's image URL when invoked.
 */
package app.splash

class AuthorNewWorkLog(private val splashItem: AdResponse.AdItem) : Function0<String> {
    override fun invoke(): String {
        return "showAuthorNewWork: ${splashItem.imageUrl}"
    }
}

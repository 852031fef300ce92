/*
 * Builds a log line with an added item's id and title when invoked.
 */
package app.content5

class AddLog(private val model: FavoriteItem) : () -> String {
    override fun invoke(): String {
        return "add (id:${model.contentId}, title:${model.contentInfo?.title})"
    }
}

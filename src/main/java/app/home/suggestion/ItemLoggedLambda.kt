/*
 * Builds, when invoked, a message saying a banner image's URL was already logged.
 */
package app.home.suggestion

import app.fiction.model.BannerImage

class ItemLoggedLambda(private val item: BannerImage):Function0<String> {
    override  fun invoke(): String {
        return "item ${item.imageUrl} is logged"
    }
}

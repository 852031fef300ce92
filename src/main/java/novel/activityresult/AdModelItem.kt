/*
 * Chat message wrapping a banner ad model, set to type 6 and position 0.
 */
package novel.activityresult

import ad.debug.ReaderBannerModel
import app.comic.model.ChatMessage

class AdModelItem(val adModel: ReaderBannerModel) : ChatMessage() {
    init {
        type = 6
        characterPosition = 0
    }
}

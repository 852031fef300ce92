/*
 * Page item for a push status whose height starts at PushCountHolder.minHeight.
 */
package app.fiction

import app.feedback.PushCountHolder
import app.social2.PushStatusResponse

class OfferItem(val offer: PushStatusResponse.PushStatus) : BaseItem() {
    init {
        visibleHeight = PushCountHolder.minHeight
    }
}

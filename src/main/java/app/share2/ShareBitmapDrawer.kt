/*
 * Abstract base whose drawToBitMap takes share content and returns nothing.
 */
package app.share2

import mobi.renvitec.share.models.ShareContent

abstract class ShareBitmapDrawer {

    fun drawToBitMap(shareContent: ShareContent) {
    }

}

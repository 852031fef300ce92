/*
 * Builds, when invoked, a space-prefixed text tag carrying the share content's contentAndUrl
 * value.
 */
package app.share.channel

import mobi.renvitec.share.models.ShareContent

class ContentAndUrlMessage(private val shareContent: ShareContent) : () -> String {
    override fun invoke(): String {
        return " contentAndUrl ${shareContent.contentAndUrl}"
    }
}

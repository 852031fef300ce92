/*
 * The contract ReaderNotificationManager relies on: a page exposes its info for the notification
 * and whether it is visible.
 */
package app.reader5

import com.alibaba.fastjson.JSON

interface ReaderPage {

    val pageInfo2: PageInfo?
    val isPageVisible: Boolean

    class PageInfo {
        var tag: String? = null
        var title: CharSequence? = ""
        var subtitle: CharSequence? = ""
        var summary: CharSequence? = ""
        var url: String? = ""
        var position = -100

        /**
         * Serialises the public properties to JSON with fastjson; this is the text that log
         * messages interpolate.
         */
        override fun toString(): String {
            return JSON.toJSONString(this)
        }
    }
}

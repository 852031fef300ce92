/*
 * Holds the state of one VAST parse: the ad being filled, a depth counter, and wrapper limits read
 * from AbilityConfig when the object is built. It also holds a serializing worker and an optional
 * completion callback. Its helpers walk an XmlPullParser. seekToTag moves forward to a wanted
 * start tag, readText consumes an element's text, and readTagInto checks the current tag and
 * appends its non-empty text to a list. These helpers leave the parser at positions that the next
 * call relies on.
 */
package vast

import app.error.ActionWorker
import app.util2.AbilityConfig
import app.util2.SafeExecutor
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class VastParser {

    var depth = 0

    /**
     * Wrapper following is off unless configured, and the limit defaults to 3. Both values are
     * read once, when the parser is constructed.
     */
    val wrapperEnabled = AbilityConfig.getBoolean("ad_setting.vast_wrapper", false)
    val vastAd = VastAd()
    val maxWrapper = AbilityConfig.getInt("ad_setting.max_vast_wrapper", 3)
    val serializer = ActionWorker.obtain(ActionWorker.WorkerType.Serialize)



    var onDone: (() -> Unit)? = null

    /**
     * Sums colon-separated fields from the right in powers of 60, in milliseconds. For example,
     * "01:02:03.500" gives (3.5 + 2*60 + 1*3600) * 1000 = 3723500. An empty string gives 0.
     */
    fun parseTimeToMillis(time: String): Long {
        var target = 0L
        if (time.isNotEmpty()) {
            SafeExecutor.createRethrowRunner().execute("VastParser.parseTimeStringToMills") {
                var unit = 1000L
                for (part in time.split(":").reversed()) {
                    target += Math.round(part.toDouble() * unit)
                    unit *= 60
                }
            }
        }
        return target
    }

    @Throws(IOException::class, XmlPullParserException::class)
    open fun readText(parser: XmlPullParser): String {
        var result = ""
        // If the element is empty, as in <Impression/>, next() lands on END_TAG, "" is returned,
        // and the parser stays on that end tag.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text.trim()
            // After the text, this moves to the element's closing tag, so the caller finishes on
            // END_TAG.
            parser.nextTag()
        }
        return result
    }

    @Throws(XmlPullParserException::class, IOException::class)
    open fun seekToTag(parser: XmlPullParser, tags: List<String>): Boolean {
        // If the parser already sits on a matching start tag, it is not moved. Callers must
        // advance before searching again, or they get the same tag back.
        while (parser.eventType != XmlPullParser.START_TAG || !tags.contains(parser.name)) {
            //文档解析结束
            if (parser.eventType == XmlPullParser.END_DOCUMENT) {
                // Reaching the end of the document without a match returns false.
                return false
            }
            parser.next()
        }
        return true
    }

    @Throws(XmlPullParserException::class, IOException::class)
    open fun readTagInto(parser: XmlPullParser, tagNames: VastAd.VastTag, target: MutableList<String>) {
        // This throws XmlPullParserException unless the parser is on the start tag named by
        // tagNames.
        parser.require(XmlPullParser.START_TAG, null, tagNames.value)
        val url = readText(parser)
        // Empty or whitespace-only text is not added to the list.
        if (url.isNotEmpty()) {
            ExtractUrlLog(tagNames, url)
            target.add(url)
        }
    }


}

/*
 * When invoked, returns a debug message naming the parser's current tag.
 */
package vast

import org.xmlpull.v1.XmlPullParser

class UnexpectedTagLog(private val parser: XmlPullParser): () -> String {
    override fun invoke(): String {
        return "could not happen: parse unexpected tag ${parser.name} "
    }
}

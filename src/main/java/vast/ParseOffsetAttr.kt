/*
 * Writes an element's offset attribute, converted to milliseconds by the VAST parser, into a
 * shared holder. When the attribute is absent, the holder keeps its previous value.
 */
package vast

import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class ParseOffsetAttr(private val parser: XmlPullParser,
                      private val offset: Ref.LongRef,
                      private val vastParser: VastParser): () -> Unit {
    override fun invoke(): Unit {
        parser.getAttributeValue(null, "offset")?.let {
            offset.element = vastParser.parseTimeToMillis(it)
        }
    }
}

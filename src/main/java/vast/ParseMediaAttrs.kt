/*
 * Reads a media element's type, width, height and bitrate attributes into shared reference
 * holders, so the caller can read them after this runs. A missing type becomes an empty string,
 * and a missing width or height becomes 0. A missing bitrate keeps the holder's earlier value.
 * Numeric attributes that are not integers make toInt throw.
 */
package vast

import kotlin.jvm.internal.Ref
import org.xmlpull.v1.XmlPullParser

class ParseMediaAttrs(
    private val type: Ref.ObjectRef<String>,
    private val parser: XmlPullParser,
    private val width: Ref.IntRef,
    private val height: Ref.IntRef,
    private val bitrate: Ref.IntRef
): () -> Unit {
    override fun invoke(): Unit {
        type.element = parser.getAttributeValue(null, "type") ?: ""
        width.element = parser.getAttributeValue(null, "width")?.toInt() ?: 0
        height.element = parser.getAttributeValue(null, "height")?.toInt() ?: 0
        bitrate.element = parser.getAttributeValue(null, "bitrate")?.toInt() ?: bitrate.element
    }
}

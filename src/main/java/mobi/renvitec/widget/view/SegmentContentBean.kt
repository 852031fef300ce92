/*
 * Data holder for one content segment: a nickname, a header image, text, an image with its size,
 * and voice and media fields. Every field has a default, and the class is Serializable.
 */
package mobi.renvitec.widget.view

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class SegmentContentBean(
    val userNickName: String = "",
    val headerImage: String? = null,
    val contentTxt: String? = null,
    val contentImg: String? = null,
    val voiceDuration: Long = 0L,
    val hasVoice: Boolean = false,
    val type: Int? = null,
    val imagePath: String? = null,
    val imageWidth: Int?= null,
    val imageHeight: Int ?= null,
    val mediaPath: String? = null,
    val mediaDuration: Long? = null
) : Serializable

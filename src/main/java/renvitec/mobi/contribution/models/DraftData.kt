package renvitec.mobi.contribution.models

import androidx.annotation.Keep
import com.alibaba.fastjson.annotation.JSONType

/**
 * A saved draft: its title, the author's words, and [data], the JSON array of its messages.
 */
@Keep
@JSONType
class DraftData {
    @JvmField
    var title: String? = null

    @JvmField
    var authorsWords: String? = null

    @JvmField
    var data: String? = null
}

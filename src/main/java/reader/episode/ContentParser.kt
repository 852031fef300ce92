/*
 * Defers fastjson parsing of a JSON string into a ContentDetail until invoked.
 */
package reader.episode

import app.comic.model.ContentDetail
import com.alibaba.fastjson.JSON

internal class ContentParser(private val data: String) : Function0<ContentDetail?> {
    override fun invoke(): ContentDetail? {
        return JSON.parseObject(
            data, ContentDetail::class.java
        )
    }
}

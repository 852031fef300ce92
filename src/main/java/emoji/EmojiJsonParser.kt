package emoji

import com.alibaba.fastjson.JSON

class EmojiJsonParser(private val json: String):()->Any?{
    override fun invoke(): EmojiModel? {
        // Parses the whole JSON string into an EmojiModel on every invocation.
        return JSON.parseObject(json, EmojiModel::class.java)
    }
}

package emoji

import com.alibaba.fastjson.JSON

class EmojiJsonParser(private val json: String):()->Any?{
    override fun invoke(): EmojiResponse? {
        // Parses the whole JSON string into an EmojiResponse on every invocation.
        return JSON.parseObject(json, EmojiResponse::class.java)
    }
}

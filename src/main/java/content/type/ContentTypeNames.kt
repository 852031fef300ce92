/*
 * Looks up a content type's display label, falling back to the entry under -100 for unlisted
 * codes.
 */
package content.type

object ContentTypeNames {

    private val typeNames = mapOf(
        -100 to "",
        1 to "漫画",
        2 to "小说",
        3 to "视频",
        4 to "对话小说",
        5 to "音频",
        6 to "短视频",
    )

    fun nameOf(contentType: Int): String =
        typeNames[contentType] ?: typeNames[-100]!!

}

/*
 * Maps a numeric error code to a pair of string and drawable resource ids for display.
 */
package app.episode.ui

import com.toon.novel.ease.R

/**
 * 错误码资源映射工具类
 */
object ErrorResourceMapper {
    @JvmField
    var cachedCode: Int = 0

    /**
     * 根据错误码获取对应的文字资源ID和图片资源ID
     * @param code 错误码
     * @return Pair<文字资源ID, 图片资源ID> 默认返回 R.string.ak_ 和 R.drawable.a90
     */
    fun getErrorResources(code: Int): Pair<Int, Int> {
        // For example, 301 gives akc with a90. Only 900 uses the a8q drawable, and unlisted codes
        // such as 404 get the same pair as 100.
        return when (code) {
            100 -> Pair(R.string.ak_, R.drawable.a90)
            200 -> Pair(R.string.akb, R.drawable.a90)
            400 -> Pair(R.string.ak7, R.drawable.a90)
            500 -> Pair(R.string.ak6, R.drawable.a90)
            600 -> Pair(R.string.aka, R.drawable.a90)
            700 -> Pair(R.string.ak8, R.drawable.a90)
            900 -> Pair(R.string.akq, R.drawable.a8q)
            301 -> Pair(R.string.akc, R.drawable.a90)
            302 -> Pair(R.string.ak9, R.drawable.a90)
            else -> Pair(R.string.ak_, R.drawable.a90)
        }
    }
}

/*
 * Maps purchase result codes to the string resource shown for them. Unknown codes fall back to the
 * -100 entry.
 */
package app.reader5

import com.toon.novel.ease.R

/**
 * 结果码到文案资源的映射表
 */
object ResultTextMapper {

    const val RESULT_SUCCESS = 1
    const val RESULT_FAILURE_RETRY = 2
    const val RESULT_PURCHASED_TWICE = 3
    const val RESULT_TIME_OUT = 4
    const val RESULT_CANCEL_FURTHER = 5
    const val RESULT_FULFILLMENT_FAILURE = 6

    /**
     * For example, code 7 is absent, so getResourceId returns the -100 text. Purchased-twice and
     * fulfillment-failure share one string.
     */
    val resultTextMap: Map<Int, Int> = mapOf(
        -100 to R.string.a29,
        RESULT_SUCCESS to R.string.kn,
        RESULT_FAILURE_RETRY to R.string.as_,
        RESULT_PURCHASED_TWICE to R.string.b7q,
        RESULT_TIME_OUT to R.string.nb,
        RESULT_CANCEL_FURTHER to R.string.yi,
        RESULT_FULFILLMENT_FAILURE to R.string.b7q
    )

    /**
     * 未知结果码使用 -100 对应的文案
     */
    fun getResourceId(result: Int): Int = resultTextMap.getOrElse(result) { resultTextMap[-100]!! }

}

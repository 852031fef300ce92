/*
 * Single-method callback that is handed one ComicPicItem result.
 */
package loader

/**
 * 回调接口
 */
fun interface ResultCallback {
    fun onResult(item: ComicPicItem)
}

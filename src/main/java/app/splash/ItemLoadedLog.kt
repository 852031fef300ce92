/*
 * Builds a log line with the save flag, item id and image URL when invoked.
 */
package app.splash

// 广告加载完成 缓存或保存
class ItemLoadedLog(private val save: Boolean, private val item: AdResponse.AdItem) :
    Function0<String> {
    override fun invoke(): String {
        return "onItemLoaded($save): ${item.id}, ${item.imageUrl}"
    }


}

/*
 * Holds shared sticker-sharing state: the packs currently offered, a UriMatcher for the content
 * provider authority, the intent extra keys and the cache folder used for downloads. The matcher
 * is built with codes 1 to 3 the first time Matcher is read; the share coroutine adds 4 and 5.
 */
package app.sticker.share

import android.content.UriMatcher
import app.util2.AppContext
import mobi.renvitec.webview.sticker.StickerPack
import java.io.File

object ShareStickerUtils {
    const val TAG = "ShareStickerUtils"
    val stickerPacks = mutableListOf<StickerPack>()
    val maxStickers = 200
    val extraPackId = "sticker_pack_id"
    val extraPackAuthority = "sticker_pack_authority"
    val extraPackName = "sticker_pack_name"

     fun getAuthority(): String {
        return AppContext.getBaseApplication().packageName + ".stickercontentprovider"
    }

    private val uriMatcher: Lazy<UriMatcher> = lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(getAuthority(), "metadata", 1)
            addURI(getAuthority(), "metadata/*", 2)
            addURI(getAuthority(), "stickers/*", 3)
        }
    }

    val Matcher: UriMatcher
        get() {
            return uriMatcher.value
        }


    val shareDirectory: File
        get() {
            return File(AppContext.getBaseApplication().cacheDir, "sticker_share")
        }
}

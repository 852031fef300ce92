/*
 * Imports one sticker pack into WhatsApp. run fetches the pack, downloads its tray and stickers
 * into a per-pack folder, converts them to WebP, makes this pack the only entry in
 * ShareStickerUtils.stickerPacks and registers its files on the shared UriMatcher. After that it
 * sends the enable intent on the main thread. A failed download throws IOException before the pack
 * is registered.
 */
package app.sticker.share

import belnotra.BasePageActivity
import android.content.Intent
import android.net.Uri
import app.click2.PurchaseActionHandler
import app.dialog4.ImagesUtil
import app.fiction.reader.AppUtils
import app.util2.ApiRequests
import app.util2.ResponseCallback2
import download4.FileDownloadManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kotlin.coroutines.suspendCoroutine

object ShareStickerToWhatsAppCoroutine {
    suspend fun run(id: String, activity: BasePageActivity) {
        // The request callback receives the continuation, so run waits here until the response
        // arrives.
        val response = suspendCoroutine<StickerPackResponse> { continuation ->
            ApiRequests.get(
                "/api/v2/content-api/stickerPackage/importOtherApp",
                mapOf("package_id" to id),
                ResponseCallback2(continuation),
                StickerPackResponse::class.java
            )
        }

        val pack = response.data

        val shareDir = childFile(ShareStickerUtils.shareDirectory, pack.identifier)
        if (!shareDir.exists()) {
            shareDir.mkdirs()
        }


        // A URL ending in /a/b.png gives trayb.png, so the tray file differs from a sticker file
        // with the same last segment. last() throws if the URL has no path.
        pack.trayImageFileName = "tray" + Uri.parse(pack.trayImageFile).pathSegments.last()
        val trayImageFile = childFile(shareDir, pack.trayImageFileName);
        val trayImage = FileDownloadManager.downloadToFile(pack.trayImageFile, trayImageFile.absolutePath)
        if (trayImage != null && trayImage.exists()) {
            ImagesUtil.compressToWebp(96, 96, trayImage, trayImage)
        } else {
            throw IOException("can't download tray Image: $trayImage")
        }

        for (sticker in response.data.stickers) {
            sticker.fileName = Uri.parse(sticker.imageUrl).pathSegments.last()
            val stickerFile = childFile(shareDir, sticker.fileName)
            val image = FileDownloadManager.downloadToFile(sticker.imageUrl, stickerFile.absolutePath)
            if (image != null && image.exists()) {

                // Animated stickers stay as downloaded. Static ones are rewritten in place as 512
                // x 512 WebP.
                if (!pack.animatedStickerPack) {
                    ImagesUtil.compressToWebp(512, 512, image, image)
                }

            } else {
                throw IOException("can't download Image: ${sticker.fileName}")
            }
        }


        ShareStickerUtils.stickerPacks.clear()

        ShareStickerUtils.stickerPacks.add(pack)


        // Code 5 marks the tray and code 4 each sticker, next to codes 1 to 3 set when Matcher is
        // first read. The paths are added again on every run.
        ShareStickerUtils.Matcher?.addURI(ShareStickerUtils.getAuthority(), "stickers_asset/" + pack.identifier + "/" + pack.trayImageFileName, 5)
        for (stickerPack in pack.stickers) {
            ShareStickerUtils.Matcher?.addURI(ShareStickerUtils.getAuthority(), "stickers_asset/" + pack.identifier + "/" + stickerPack.fileName, 4)
        }

        withContext(Dispatchers.Main) {

            val packIdentifier = pack.identifier
            val packName = pack.name

            val intent = Intent().apply {
                action = "com.whatsapp.intent.action.ENABLE_STICKER_PACK"
                putExtra(ShareStickerUtils.extraPackId, packIdentifier)
                putExtra(ShareStickerUtils.extraPackAuthority, ShareStickerUtils.getAuthority())
                putExtra(ShareStickerUtils.extraPackName, packName)
            }


            val fragment = AppUtils.getResultHost(activity)
            fragment?.setResultListener(PurchaseActionHandler.DISMISS_HANDLER)
            // The request code is maxStickers, 200. With no result host nothing is started, but
            // the dialog is still hidden.
            fragment?.startActivityForResult(intent, ShareStickerUtils.maxStickers)

            activity.hideLoadingDialog()
        }
    }

    /**
     * Throws IOException when the canonical path of name leaves base, as a name like ../x would.
     * This check covers the pack identifier and every downloaded file name.
     */
    private fun childFile(base: File, name: String): File {
        val file = File(base, name)
        val basePath = base.canonicalPath + File.separator
        if (!file.canonicalPath.startsWith(basePath)) {
            throw IOException("invalid file name: $name")
        }
        return file
    }
}

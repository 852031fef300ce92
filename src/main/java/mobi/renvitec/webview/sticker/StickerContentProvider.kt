/*
 * Serves sticker packs to other apps through content URIs. The shared matcher sorts each URI into
 * one of three kinds: metadata for all packs or for one pack, the sticker list of a pack, or a
 * sticker or tray image file. Metadata and sticker lists are built as in-memory MatrixCursor rows
 * from the pack list. openAssetFile checks the requested name against that list before opening it
 * read-only from the pack's subdirectory of the share directory. Writes always throw.
 */
package mobi.renvitec.webview.sticker

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.content.res.AssetFileDescriptor
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import app.sticker.share.ShareStickerUtils
import java.io.File
import java.io.IOException

class StickerContentProvider : ContentProvider() {

    /**
     * Read once at construction, so every query and asset lookup uses this same list reference.
     */
    private val stickerPacks: List<StickerPack> = ShareStickerUtils.stickerPacks

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {

        val matchCode: Int = getUriMatcher().match(uri)
        return when (matchCode) {
            METADATA_CODE -> buildStickerPackCursor(uri, stickerPacks)
            METADATA_CODE_FOR_SINGLE_PACK -> {
                // Only the first pack whose identifier equals the last path segment is kept. No
                // match yields a cursor with columns but no rows.
                val packIdentifier = uri.lastPathSegment
                val filteredStickerPacks: MutableList<StickerPack> = ArrayList()
                for (stickerPack in stickerPacks) {
                    if (packIdentifier == stickerPack.identifier) {
                        filteredStickerPacks.add(stickerPack)
                        break
                    }
                }
                buildStickerPackCursor(uri, filteredStickerPacks)
            }
            STICKERS_CODE -> {
                val stickerPackId = uri.lastPathSegment
                val cursor = MatrixCursor(
                    arrayOf(
                        "sticker_file_name",
                        "sticker_emoji"
                    )
                )
                // Each pack with a matching identifier adds one row per sticker, with emojis
                // joined by commas, so [a, b] becomes "a,b". An unknown id gives an empty cursor.
                for (stickerPack in stickerPacks) {
                    if (stickerPackId == stickerPack.identifier) {
                        for (sticker in stickerPack.stickers) {
                            cursor.addRow(
                                arrayOf<Any>(
                                    sticker.fileName,
                                    TextUtils.join(",", sticker.emojis)
                                )
                            )
                        }
                    }
                }
                // Registers the URI so that observers notified for it can reload this cursor.
                cursor.setNotificationUri(
                    context?.contentResolver,
                    uri
                )
                cursor
            }
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    override fun getType(uri: Uri): String? {

        val matchCode: Int = getUriMatcher().match(uri)
        // Dir types describe multi-row results and the item type a single pack. Both file codes
        // report image/webp without looking at the file.
        return when (matchCode) {
            METADATA_CODE -> "vnd.android.cursor.dir/vnd." + ShareStickerUtils.getAuthority() + ".metadata"
            METADATA_CODE_FOR_SINGLE_PACK -> "vnd.android.cursor.item/vnd." + ShareStickerUtils.getAuthority() + ".metadata"
            STICKERS_CODE -> "vnd.android.cursor.dir/vnd." + ShareStickerUtils.getAuthority() + ".stickers"
            STICKERS_ASSET_CODE, STICKER_PACK_TRAY_ICON_CODE -> "image/webp"
            else -> throw IllegalArgumentException("Unknown URI: $uri")
        }
    }

    /**
     * Serves only names listed in the pack list: the tray image or one of the pack's stickers. The
     * URI needs exactly three segments; for example, [x, pack1, 1.webp] gives identifier pack1 and
     * file name 1.webp.
     */
    override fun openAssetFile(uri: Uri, mode: String): AssetFileDescriptor? {

        val matchCode: Int = getUriMatcher().match(uri)
        // 如果不是分享的uri，返回null.
        if (matchCode != STICKERS_ASSET_CODE && matchCode != STICKER_PACK_TRAY_ICON_CODE)
            return null
        // A null context also lands here, and no file is opened.
        if (context?.assets == null) return null

        val pathSegments = uri.pathSegments
        // 路径段应为三段，末两段为packIdentifier和文件名.
        if (pathSegments.size != 3) {
            throw IllegalArgumentException("path segments should be 3, uri is: $uri")
        }
        val fileName = pathSegments[pathSegments.size - 1]
        val identifier = pathSegments[pathSegments.size - 2]

        // 确认packIdentifier不为空.
        if (TextUtils.isEmpty(identifier)) {
            throw IllegalArgumentException("identifier is empty, uri: $uri")
        }

        if (TextUtils.isEmpty(fileName)) {
            throw IllegalArgumentException("file name is empty, uri: $uri")
        }

        for (stickerPack in stickerPacks) {
            // 找到了对应的stickerPack，获取文件.
            if (identifier == stickerPack.identifier) {
                // 托盘图标文件.
                if (fileName == stickerPack.trayImageFileName) {
                    return openStickerFileDescriptor(uri, fileName, identifier)
                }
                // 查找贴纸文件.
                for (sticker in stickerPack.stickers) {
                    if (fileName == sticker.fileName) {
                        return openStickerFileDescriptor(uri, fileName, identifier)
                    }
                }
            }
        }

        // 没有对应的stickerPack或文件.
        return null
    }

    // 以只读方式打开分享目录下的文件
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        // No matcher or pack lookup is done here. fileName is resolved in the identifier's
        // subdirectory of the share directory.
        val pathSegments = uri.pathSegments
        // No matcher or pack lookup here. A URI with any other segment count throws instead of
        // returning null.
        if (pathSegments.size != 3) {
            throw IllegalArgumentException("path segments should be 3, uri is: $uri")
        }
        val fileName: String = pathSegments[pathSegments.size - 1]
        val identifier: String = pathSegments[pathSegments.size - 2]

        return try {
            val shareDir = ShareStickerUtils.shareDirectory
            // canonicalPath resolves "..", so identifier ".." lands outside the share directory
            // and is rejected below. The appended separator stops a sibling directory whose name
            // starts with the same text from passing.
            val file = File(File(shareDir, identifier), fileName)
            // 只允许打开分享目录内的文件
            if (!file.canonicalPath.startsWith(shareDir.canonicalPath + File.separator)) {
                return null
            }
            val nativeFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            nativeFd
        } catch (ex: java.lang.Exception) {
            // Any failure, including a missing file or an IOException from canonicalPath, is
            // printed and turned into null.
            ex.printStackTrace()
            null
        }
    }

    /**
     * The provider is read-only: insert, update and delete all throw.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        throw UnsupportedOperationException("Not supported")
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        throw UnsupportedOperationException("Not supported")
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        throw UnsupportedOperationException("Not supported")
    }

    /**
     * Opens the file through the content resolver with a file Uri in "r" mode. It is wrapped from
     * offset 0 with unknown length, so readers take the whole file. An IOException, including a
     * missing file, yields null.
     */
    private fun openStickerFileDescriptor(
        uri: Uri,
        fileName: String,
        identifier: String
    ): AssetFileDescriptor? {
        try {
            val root = ShareStickerUtils.shareDirectory
            val subDir = File(root, identifier)
            val file = File(subDir, fileName)
            return AssetFileDescriptor(
                context?.contentResolver?.openFileDescriptor(
                    Uri.fromFile(
                        file
                    ), "r"
                ), 0, AssetFileDescriptor.UNKNOWN_LENGTH
            )
        } catch (e: IOException) {
            return null
        }
    }

    /**
     * Adds one row per pack, with values in the same order as the columns. The icon column holds
     * the tray image file name, and both flags are stored as 1 or 0.
     */
    private fun buildStickerPackCursor(uri: Uri?, stickerPackList: List<StickerPack>): Cursor {
        val cursor = MatrixCursor(
            arrayOf(
                "sticker_pack_identifier",
                "sticker_pack_name",
                "sticker_pack_publisher",
                "sticker_pack_icon",
                "android_play_store_link",
                "ios_app_download_link",
                "sticker_pack_publisher_email",
                "sticker_pack_publisher_website",
                "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website",
                "image_data_version",
                "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"
            )
        )
        for (stickerPack in stickerPackList) {
            val builder = cursor.newRow()
            builder.add(stickerPack.identifier)
            builder.add(stickerPack.name)
            builder.add(stickerPack.publisher)
            builder.add(stickerPack.trayImageFileName)
            builder.add(stickerPack.androidPlayStoreLink)
            builder.add(stickerPack.iosAppStoreLink)
            builder.add(stickerPack.publisherEmail)
            builder.add(stickerPack.publisherWebsite)
            builder.add(stickerPack.privacyPolicyWebsite)
            builder.add(stickerPack.licenseAgreementWebsite)
            builder.add(stickerPack.imageDataVersion)
            builder.add(if (stickerPack.avoidCache) 1 else 0)
            builder.add(if (stickerPack.animatedStickerPack) 1 else 0)
        }
        cursor.setNotificationUri(
            context?.contentResolver,
            uri
        )
        return cursor
    }

    /**
     * query, getType and openAssetFile compare the shared matcher's result with these codes. A URI
     * mapped to any other code is rejected as unknown by query and getType, and openAssetFile
     * returns null for it.
     */
    companion object {

        private const val METADATA_CODE = 1

        private const val METADATA_CODE_FOR_SINGLE_PACK = 2

        private const val STICKERS_CODE = 3

        private const val STICKERS_ASSET_CODE = 4

        private const val STICKER_PACK_TRAY_ICON_CODE = 5

        @JvmStatic
        fun getUriMatcher(): UriMatcher = ShareStickerUtils.Matcher
    }
}

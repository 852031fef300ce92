package mobi.renvitec.webview.sticker

/**
 * A sticker pack offered to other apps (WhatsApp) through [StickerContentProvider]: its metadata,
 * tray icon and stickers, whose files live in the share directory.
 */
class StickerPack(
    val identifier: String,
    val name: String,
    val publisher: String,
    val trayImageFileName: String,
    val publisherEmail: String = "",
    val publisherWebsite: String = "",
    val privacyPolicyWebsite: String = "",
    val licenseAgreementWebsite: String = "",
    val imageDataVersion: String = "1",
    val avoidCache: Boolean = false,
    val animatedStickerPack: Boolean = false,
) {
    var androidPlayStoreLink: String = ""
    var iosAppStoreLink: String = ""
    val stickers: MutableList<Sticker> = mutableListOf()

    /** One sticker: its file name and the emojis it stands for. */
    class Sticker(val fileName: String, val emojis: List<String>)
}

package mobi.renvitec.webview.sticker

/**
 * A sticker pack offered to other apps (WhatsApp) through [StickerContentProvider]: its metadata,
 * tray icon and stickers, whose files live in the share directory. It is read from the server
 * response (trayImageFile and each sticker's imageUrl are the download addresses); the share
 * coroutine then fills in the local file names.
 */
class StickerPack(
    var identifier: String = "",
    var name: String = "",
    var publisher: String = "",
    var trayImageFileName: String = "",
    var publisherEmail: String = "",
    var publisherWebsite: String = "",
    var privacyPolicyWebsite: String = "",
    var licenseAgreementWebsite: String = "",
    var imageDataVersion: String = "1",
    var avoidCache: Boolean = false,
    var animatedStickerPack: Boolean = false,
) {
    var androidPlayStoreLink: String = ""
    var iosAppStoreLink: String = ""
    /** Where the tray icon is downloaded from. */
    var trayImageFile: String = ""
    var stickers: MutableList<Sticker> = mutableListOf()

    /** One sticker: its file name and the emojis it stands for, and where it is downloaded from. */
    class Sticker(var fileName: String = "", var emojis: List<String> = emptyList()) {
        var imageUrl: String = ""
    }
}

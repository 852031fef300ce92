package app.sticker.share

import app.callbacks3.BaseResponse
import mobi.renvitec.webview.sticker.StickerPack

/** The sticker pack to import into another app, as the server sends it. */
class StickerPackResponse : BaseResponse() {
    lateinit var data: StickerPack
}

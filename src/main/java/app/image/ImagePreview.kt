package app.image

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.common.CommonUtils
import app.fiction.model.DraftImage
import app.model4.ImageVariants
import com.alibaba.fastjson.JSON
import mobi.renvitec.home.base.picture.MGTPicturePreviewActivity

/** The preview entry of a post image: its original picture with its size. */
fun ImageVariants.toImageInfo(): DraftImage = CommonUtils.toImageInfo(this)

/**
 * Builder that opens pictures full screen in [MGTPicturePreviewActivity]: set the context, the
 * pictures and the first page, then [start]. Each [getInstance] gives a fresh builder.
 */
class ImagePreview private constructor() {
    private var context: Context? = null
    private var images: List<DraftImage> = emptyList()
    private var index = 0
    private var enableClickClose = false
    private var canDownload = false
    private var overSlideUrl: String? = null

    fun setContext(context: Context): ImagePreview = apply { this.context = context }

    fun setImage(image: DraftImage): ImagePreview = apply { images = listOf(image) }

    fun setImageInfoList(images: List<DraftImage>): ImagePreview = apply { this.images = images }

    fun setIndex(index: Int): ImagePreview = apply { this.index = index }

    /** Whether a tap on the picture closes the preview; handed to the screen as "enableClickClose". */
    fun setEnableClickClose(enable: Boolean): ImagePreview = apply { enableClickClose = enable }

    fun start() {
        val context = context ?: return
        if (images.isEmpty()) return
        val intent = Intent(context, MGTPicturePreviewActivity::class.java)
        intent.putExtra("images", JSON.toJSONString(images))
        intent.putExtra("enableClickClose", enableClickClose)
        // The screen reads the first page from the "index" query parameter of its url.
        val url = Uri.parse("preview://picture").buildUpon()
            .appendQueryParameter("index", index.toString())
            .appendQueryParameter("canDownload", canDownload.toString())
        overSlideUrl?.let { url.appendQueryParameter("overSlideUrl", it) }
        intent.data = url.build()
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    companion object {
        @JvmStatic
        fun getInstance(): ImagePreview = ImagePreview()

        /**
         * Opens [images] from page [index]; [canDownload] lets the pictures be saved, [overSlideUrl]
         * (may be null) is the page meant for a swipe past the last picture.
         */
        @JvmStatic
        fun show(context: Context, images: List<DraftImage?>, canDownload: Boolean, index: Int, overSlideUrl: String?) {
            val preview = ImagePreview().setContext(context).setImageInfoList(images.filterNotNull()).setIndex(index)
            preview.canDownload = canDownload
            preview.overSlideUrl = overSlideUrl
            preview.start()
        }
    }
}

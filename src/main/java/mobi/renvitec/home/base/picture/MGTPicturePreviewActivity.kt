package mobi.renvitec.home.base.picture

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.fiction.model.DraftImage
import app.nav.UrlHandlerRouter
import belnotra.BasePageActivity
import com.alibaba.fastjson.JSON
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.toon.novel.ease.R

/**
 * Shows pictures full screen, one per page. The intent carries the pictures as the JSON extra
 * "images" (a list of DraftImage) and the first page as the query parameter "index" of its url.
 * Subclasses may use another layout holding the same pager and index views.
 */
open class MGTPicturePreviewActivity : BasePageActivity() {

    /** The pictures shown, in page order. */
    var images: List<DraftImage> = emptyList()

    /** The page shown first. */
    var initialIndex = 0

    /** Whether the pictures may be saved; "canDownload" of the url. */
    var canDownload = false

    /** The page that a drag past the pictures opens; "overSlideUrl" of the url. */
    var overSlideUrl: String? = null

    /** The hint at the trailing edge that follows such a drag. */
    @JvmField
    var overSlideHintView: View? = null

    private var pager: ViewPager2? = null
    private var indexView: TextView? = null

    open fun getLayoutId(): Int = R.layout.activity_mgt_picture_preview

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        pager = findViewById(R.id.picture_preview_pager)
        indexView = findViewById(R.id.picture_preview_index)
        // Layouts without the hint get a detached view, so a drag can always move it.
        overSlideHintView = findViewById<View>(R.id.picture_preview_over_slide_hint) ?: View(this)
        readIntentArgs()
        val pager = pager ?: return
        pager.adapter = PictureAdapter(images)
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPageInfo(position)
            }
        })
        if (images.isNotEmpty()) {
            val first = initialIndex.coerceIn(0, images.size - 1)
            pager.setCurrentItem(first, false)
            showPageInfo(first)
        }
    }

    /** Reads the pictures, the first page and the download flag from the intent. */
    open fun readIntentArgs() {
        val json = intent.getStringExtra("images")
        images = if (json.isNullOrEmpty()) emptyList() else JSON.parseArray(json, DraftImage::class.java) ?: emptyList()
        val uri = intent.data
        initialIndex = uri?.getQueryParameter("index")?.toIntOrNull() ?: 0
        canDownload = uri?.getQueryParameter("canDownload") == "true"
        overSlideUrl = uri?.getQueryParameter("overSlideUrl")
    }

    /** Opens the over-slide page, when the url names one, and closes the preview. */
    fun openOverSlideAndFinish() {
        overSlideUrl?.takeIf { it.isNotEmpty() }?.let { UrlHandlerRouter.getInstance().openUrl(this, it) }
        finish()
    }

    /** Shows where page [i] is among the pictures ("2/5"). */
    open fun showPageInfo(i: Int) {
        indexView?.text = if (images.isEmpty()) "" else "${i + 1}/${images.size}"
    }

    private class PictureAdapter(private val images: List<DraftImage>) :
        RecyclerView.Adapter<PictureAdapter.Holder>() {

        class Holder(val image: SimpleDraweeView) : RecyclerView.ViewHolder(image)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = SimpleDraweeView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
            }
            return Holder(view)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val image = images[position]
            // A local draft file is shown before the remote picture.
            val path = image.localDraftImagePath?.takeIf { it.isNotEmpty() }?.let { "file://$it" } ?: image.imageUrl
            holder.image.setImageURI(path ?: "")
        }

        override fun getItemCount(): Int = images.size
    }
}

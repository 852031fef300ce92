package app.ads.bonus

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/** Shows an exchanged points poster. */
class PosterHelper {
    /** The poster at [url] fills a full-screen dialog, scaled to fit; a tap closes it. */
    fun showPoster(context: Context, url: String?) {
        val image = SimpleDraweeView(context)
        image.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
        val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(image, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        image.setImageURI(url)
        image.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}

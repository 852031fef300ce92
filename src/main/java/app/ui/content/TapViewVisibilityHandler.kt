/*
 * Shows or hides a tap guide view on each hidden flag, and loads the guide image from
 * AppSettingIcons.tapImageUrl only when the guide becomes visible.
 */
package app.ui.content

import android.view.View
import app.ui.text.AppSettingIcons
import app.util2.ImageLoader
import app.util2.PrefsUtil
import com.toon.novel.ease.R
import kotlin.jvm.internal.Lambda
import mobi.renvitec.common.views.MTSimpleDraweeView

internal class TapViewVisibilityHandler(
    private val fragment: BeldaVikReadFragment2,
    private val tapView: View,
    private val view: View,
) : Lambda<Unit>(1), (Boolean) -> Unit {

    override fun invoke(hidden: Boolean) {
        // The guide shows only while not hidden and the hintKey preference is unset.
        val show = !hidden && !PrefsUtil.getBoolean(fragment.hintKey)
        // GONE rather than INVISIBLE, so the hidden guide takes no layout space.
        tapView.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // The image view is looked up in the outer view, not in tapView, and the image is
            // fetched only on the shown path.
            val imageView = view.findViewById<MTSimpleDraweeView>(R.id.cg4)
            ImageLoader.loadImage(imageView, AppSettingIcons.tapImageUrl, true)
        }
    }
}

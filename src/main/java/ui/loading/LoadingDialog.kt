/*
 * Builds a dialog that cannot be cancelled and shows an animated image, loaded from a drawable
 * through a Fresco resource URI.
 */
package ui.loading

import android.app.Dialog
import android.content.Context
import com.facebook.common.util.UriUtil
import com.toon.novel.ease.R
import mobi.renvitec.widget.imageview.AnimatedSimpleDraweeView

class LoadingDialog(context: Context) : Dialog(context, R.style.hq) {
    init {
        setContentView(R.layout.pr)
        val aniImageview = findViewById<AnimatedSimpleDraweeView>(R.id.ez)
        val uri = UriUtil.getUriForResourceId(R.drawable.ae9)
        aniImageview.setImageURI(uri)
        // With this set, the back key does not dismiss the dialog.
        setCancelable(false)
    }
}

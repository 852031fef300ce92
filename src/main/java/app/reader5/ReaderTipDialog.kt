/*
 * Shows the reading-guide dialog. It builds a CommonActionModel with a top image, a title, content
 * text and one button, all from resources, and hands the model to CommonActionRouter to display.
 * The size is converted from density-independent units for the given context. The object's
 * counters are not read or changed by this method.
 */
package app.reader5

import android.content.Context
import com.facebook.common.util.UriUtil
import com.toon.novel.ease.R
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.common.models.CommonActionRouter
import mobi.renvitec.common.models.ImageModel
import app.util2.ScreenUtils

object ReaderTipDialog {
    var dialogShownCount = 0
    var dialogShown = false
    /** Stays true only while every message the reader has appended has at least one comment. */
    var allHaveComments = true

    /**
     * 展示阅读引导弹窗
     */
    @JvmStatic
    fun showReaderTipDialog(mContext: Context) {
        val actionModel = CommonActionModel().apply {
            dialog = CommonActionModel.Dialog().apply {
                common = CommonActionModel.CommonDialog().apply {
                    // Tapping outside the dialog does not dismiss it.
                    isCanceledOnTouchOutside = false

                    topImage = ImageModel().apply {
                        // 311×155 dp is converted to pixels for this context's density, so the
                        // image keeps its proportions on every screen.
                        width = ScreenUtils.dpToPxWithContext(mContext, 311f)
                        height = ScreenUtils.dpToPxWithContext(mContext, 155f)
                        // The image is addressed by a resource URI. If no URI is produced,
                        // imageUrl stays null.
                        imageUrl = UriUtil.getUriForResourceId(R.drawable.k0)?.toString()
                    }

                    // The single button has only text; no action is set on it here.
                    buttons = arrayListOf(CommonActionModel.Button().apply {
                        text = mContext.getString(R.string.brp)
                    })

                    title = mContext.getString(R.string.l3)
                    content = mContext.getString(R.string.l2)
                }
            }
        }
        // The router performs the actual display from the model.
        CommonActionRouter.route(mContext, actionModel)
    }
}

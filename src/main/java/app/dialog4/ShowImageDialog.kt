/*
 * Shows an image-only modal dialog when the model is non-null and has an image URL. A vertical
 * LinearLayout holds an image view sized from the model, with optional rounded corners, and an
 * optional icon-font close button below it. A tap anywhere on the container opens the model's
 * non-empty clickUrl and dismisses the dialog. Whether touching outside cancels depends on whether
 * a close button is shown, and a dismiss listener bound to the model is attached before show().
 */
package app.dialog4

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.net.toUri
import androidx.core.view.setPadding
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import app.nav.Router
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * 显示模态对话框的函数
 */
internal class ShowImageDialog(private val args: Pair<Context, CommonActionModel.ImageDialog?>) :
    Function0<Unit> {
    override fun invoke() {
        val context = args.first
        args.second?.let { dialog ->
            val imageUrl = dialog.imageUrl ?: return
            ImageDialogLogMessage(dialog)

            val actionDialog = Dialog(context, R.style.gj)
            val parent = LinearLayout(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                orientation = LinearLayout.VERTICAL
            }
            val imgView = SimpleDraweeView(context).apply {
                // The width is the model's width in dp when it is positive, otherwise 310dp. For
                // example, a width of 0 becomes dpToPx(310f).
                layoutParams = FrameLayout.LayoutParams(
                    ScreenUtils.dpToPx(
                        310.let { width ->
                            if (dialog.width > 0) dialog.width
                            else width
                        }.toFloat()
                    ),
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
            parent.addView(imgView)
            ImageLoader.loadWithAspect(imgView, imageUrl, dialog.ratio, null)
            // A radius of zero or less leaves the corners square; a positive radius is converted
            // from dp to pixels.
            if (dialog.round > 0)
                imgView.hierarchy.roundingParams = RoundingParams().setCornersRadius(
                    ScreenUtils.dpToPx(dialog.round.toFloat()).toFloat()
                )

            if (dialog.withCloseBtn) {
                parent.addView(MTypefaceTextView(context).apply {
                    setTypeface(FontManager.getIconFont(context), Typeface.NORMAL)
                    setText(R.string.aeu)
                    textSize = 22f
                    setTextColor(Color.WHITE)
                })
                // Child 1 is the close text just added, because the image view is child 0.
                parent.getChildAt(1).apply {
                    setPadding(ScreenUtils.dpToPx(16f))
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                    this.setOnClickListener {
                        actionDialog.dismiss()
                    }
                }
            } else {
                // Without a close button, touching outside cancels the dialog.
                actionDialog.setCanceledOnTouchOutside(true)
            }
            // The listener sits on the container, so a tap on the image opens an empty or null
            // clickUrl nowhere and still dismisses.
            parent.setOnClickListener {
                dialog.clickUrl?.takeIf { it.isNotEmpty() }?.let {
                    Router.openUrlWithPrevPage(context, it, "模态窗")
                }
                actionDialog.dismiss()
            }
            actionDialog.setContentView(parent)
            actionDialog.setCancelable(true)
            // Set once for the built dialog, so it runs for the close button, container taps and
            // cancels alike.
            actionDialog.setOnDismissListener(
                ImageDialogDismissListener(
                    dialog,
                    actionDialog
                )
            )
            actionDialog.show()
        }
    }
}

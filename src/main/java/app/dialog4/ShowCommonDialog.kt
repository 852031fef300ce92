/*
 * Builds and shows a modal CommonMessageDialog from a CommonDialog model, or does nothing when the
 * model is null. The dialog inflates its layout, binds it, and then fills it in this order:
 * optional buttons, three text blocks, a head image or else a top image, and a background image.
 * Each button's size, font, colours and background drawable come from its style and optional
 * colour fields. A tap on a button dismisses the dialog and may open a URL. The cancel rules are
 * applied after show(), so they override what was set while building.
 */
package app.dialog4

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.ShapeDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.nav.Router
import app.reader.ReaderTextUtils
import app.dialog2.CommonMessageDialog
import app.util2.FontManager
import app.util2.ImageLoader
import app.util2.ScreenUtils
import com.toon.novel.ease.R
import mobi.renvitec.common.models.CommonActionModel
import mobi.renvitec.widget.databinding.DialogCommonBinding
import mobi.renvitec.widget.textview.MTypefaceTextView

/**
 * 显示模态对话框的函数
 */
internal class ShowCommonDialog(private val args: Pair<Context, CommonActionModel.CommonDialog?>) :
    Function0<Unit> {
    override fun invoke() {
        args.second?.let { dialog ->
            LogCommonDialog(dialog)
            val dialogView = CommonMessageDialog(args.first).apply {
                // Registered before the content is built, so it runs on every dismiss path: a
                // button tap, the close button or a cancel.
                setOnDismissListener(DialogDismissListener(dialog, this))
                val view = LayoutInflater.from(context).inflate(R.layout.og, null)
                setContentView(view)
                val bound = DialogCommonBinding.bind(view)
                binding = bound
                bound.apply {
                    // A null button list leaves the row in its layout default; a non-null list,
                    // even an empty one, makes the row visible.
                    dialog.buttons?.also {
                        buttonsLayout.isVisible = true
                        if (dialog.longButton) {
                            buttonsLayout.orientation = LinearLayout.VERTICAL
                        }
                        val defaultColor =
                            ContextCompat.getColor(context, R.color.po)
                        // The first button gets no gap and every later one gets 12dp, so space
                        // appears only between buttons. For example, three side-by-side buttons
                        // get start margins of 0, 12dp and 12dp.
                        var buttonSpace = 0
                        it.forEach { button ->
                            val buttonView = MTypefaceTextView(context)
                            // A width of 0 with weight 1 splits a horizontal row equally; in long
                            // mode each button spans the full width and stacks with a top margin.
                            val params = LinearLayout.LayoutParams(0, ScreenUtils.dpToPx(44f))
                            if (dialog.longButton) {
                                params.width = LinearLayout.LayoutParams.MATCH_PARENT
                                params.topMargin = buttonSpace
                            } else {
                                params.weight = 1f
                                params.marginStart = buttonSpace
                            }
                            buttonView.layoutParams = params
                            buttonView.gravity = Gravity.CENTER
                            buttonView.maxLines = 1
                            buttonView.ellipsize = TextUtils.TruncateAt.END
                            // Empty-style buttons use 14dip in the default font; every other style
                            // uses 16dip in medium Roboto.
                            if (button.style == CommonActionModel.Button.STYLE_EMPTY) {
                                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                            } else {
                                buttonView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                                buttonView.typeface = FontManager.getRobotoMedium(context)
                            }
                            val horizontalPadding = ScreenUtils.dpToPx(10f)
                            buttonView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
                            // A colour string is parsed with defaultColor as the fallback, and a
                            // missing colour uses defaultColor directly.
                            val buttonColor =
                                button.color?.let { color -> ReaderTextUtils.parseColorOrDefault(color, defaultColor) }
                                    ?: defaultColor
                            // text color and background resource by button style
                            var (buttonTextColor, backgroundRes) = when (button.style) {
                                CommonActionModel.Button.STYLE_FULL -> Pair(Color.WHITE, R.drawable.nm)
                                CommonActionModel.Button.STYLE_STROKE -> Pair(buttonColor, R.drawable.ow)
                                else -> Pair(buttonColor, null)
                            }
                            // An explicit text colour overrides the style's text colour, and the
                            // style colour is its fallback.
                            button.textColor?.let { color ->
                                buttonTextColor = ReaderTextUtils.parseColorOrDefault(color, buttonTextColor)
                            }
                            buttonView.setTextColor(buttonTextColor)
                            if (backgroundRes != null) {
                                buttonView.setBackgroundResource(backgroundRes)
                                // Tinting happens only when the model gives a colour. mutate()
                                // keeps the change off other views that share the same drawable
                                // resource.
                                if (button.color != null) {
                                    val drawable = buttonView.background?.mutate()
                                    when (drawable) {
                                        is ShapeDrawable -> drawable.paint.color = buttonColor
                                        is GradientDrawable ->
                                            if (button.style == CommonActionModel.Button.STYLE_STROKE) {
                                                drawable.setStroke(ScreenUtils.dpToPx(1f), buttonColor)
                                            } else {
                                                drawable.setColor(buttonColor)
                                            }
                                        is ColorDrawable -> drawable.color = buttonColor
                                    }
                                    buttonView.background = drawable
                                }
                            }
                            buttonView.text = button.text
                            // Dismisses first, so the dialog closes even when clickUrl is null.
                            buttonView.setOnClickListener {
                                dismiss()
                                button.clickUrl?.also { uri ->
                                    Router.openUrlWithPrevPage(context, uri, "模态窗")
                                }
                            }
                            buttonsLayout.addView(buttonView)
                            // Assigned after the first button is added, which is why only later
                            // buttons are offset.
                            buttonSpace = ScreenUtils.dpToPx(12f)
                        }
                    }


                    // Title, subtitle and body each pass the shared html flag and their own
                    // alignment.
                    operationDialogTitleTv.bindText(dialog.title, dialog.html, dialog.titleAlign)
                    operationDialogContentTv.bindText(dialog.subtitle, dialog.html, dialog.subtitleAlign)
                    operationDialogDescriptionTv.bindText(dialog.content, dialog.html, dialog.contentAlign)
                    // A head image takes precedence, so the top image is used only when no head
                    // image URL is given.
                    val headImg = dialog.headImageUrl
                    if (headImg != null) {
                        headSpace.isVisible = true
                        ivHead.isVisible = true
                        ImageLoader.loadImage(ivHead, headImg, false)
                    } else {
                        val topImage = dialog.topImage
                        if (topImage != null) {
                            ivTopImage.isVisible = true
                            // The top image keeps the model's aspect ratio, and the content's top
                            // padding becomes 16dp to sit below it.
                            ivTopImage.aspectRatio = dialog.topImageRatio
                            contentLayout.setPadding(
                                contentLayout.paddingLeft,
                                ScreenUtils.dpToPx(16f),
                                contentLayout.paddingRight,
                                contentLayout.paddingBottom
                            )
                            // A null top image URL is passed to the loader as an empty string.
                            ImageLoader.loadImage(ivTopImage, topImage.imageUrl ?: "", false)
                        }
                    }
                    dialog.background?.let {
                        // Clears the layout's own background so that the loaded image replaces it.
                        ivBg.background = null
                        ImageLoader.loadImage(ivBg, it, false)
                    }
                    // With a close button, dismissal goes through it; without one, touching
                    // outside cancels, unless the later block turns that off.
                    if (dialog.withCloseBtn) {
                        closeBtn.isVisible = true
                        closeBtn.setOnClickListener {
                            dismiss()
                        }
                    } else {
                        setCanceledOnTouchOutside(true)
                    }
                }
                show()
            }
            when {
                dialog.canceledOnTouchOutside -> dialogView.setCancelable(true)
                else -> dialogView.setCanceledOnTouchOutside(false)
            }
        }

    }
}

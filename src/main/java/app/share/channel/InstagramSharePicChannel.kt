/*
 * Shows a share card for a fiction with its cover, title, author, category and three stats, and
 * shares the card to Instagram Stories when its QR code icon is tapped. The inner dialog builds
 * its binding in its init block, so the binding already exists when share fills it. A tap draws
 * the card's container into a bitmap, saves it to a cache file, exposes it through a FileProvider
 * URI and starts Instagram's add-to-story activity.
 */
package app.share.channel

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.FileProvider
import app.dialog4.ImagesUtil
import app.util2.BitmapSaver
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.fiction.model.FictionDetailResponse.FictionInfo
import app.share.listener.ShareListener
import app.util2.StringUtils2
import androidx.viewbinding.ViewBindings
import com.toon.novel.ease.R
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.share.databinding.NewInstagramSharePicBinding
import mobi.renvitec.share.databinding.ShareContentDataItem2Binding
import mobi.renvitec.widget.textview.MTypefaceTextView
import java.text.DecimalFormat

class InstagramSharePicChannel : ShareChannel<FictionInfo>() {
    override fun share(
        context: Context,
        content: FictionInfo,
        shareListener: ShareListener
    ) {
        EventReporter.reportButtonClick("instagram", null)
        val dialog = InstagramSharePicDialog(context, shareListener)
        // A transparent window background leaves only the inflated card visible instead of the
        // default dialog frame.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.binding.run {
            cardImage.setImageURI(content.blurredImageUrl)
            tvTitle.text = content.title
            tvName.text = content.author?.name
            tvDesc.text = content.categoryName

            item1.tvNumber.text = StringUtils2.formatCompactCount(content.likeCount.toLong())
            item1.tvLabel.text = dialog.context.resources.getString(R.string.adn)

            item2.tvNumber.text = StringUtils2.formatCompactCount(content.watchCount)
            item2.tvLabel.text = dialog.context.resources.getString(R.string.ad9)

            // "0.#" keeps at most one decimal and drops a trailing zero, so a score of 8.0 shows
            // "8" and 8.66 shows "8.7".
            val decimalFormat = DecimalFormat("0.#")
            item3.tvNumber.text = "${decimalFormat.format(content.score)}"
            item3.tvLabel.apply {
                text = dialog.context.resources.getString(R.string.ag_)
                setTextColor(dialog.context.resources.getColor(R.color.qr))
            }
            cardCover.setImageURI(content.imageUrl)
        }
        dialog.show()
    }

    override fun getContentClass(): Class<FictionInfo> {
        return FictionInfo::class.java
    }

    inner class InstagramSharePicDialog(context: Context, shareListener: ShareListener) :
        Dialog(context) {

        lateinit var binding: NewInstagramSharePicBinding

        init {
            // The layout is inflated with no parent, and each child is looked up by id before the
            // binding object is assembled from them.
            val view = LayoutInflater.from(context).inflate(R.layout.aga, null, false)
            // Any missing id stops construction with a NullPointerException that names the
            // resource, so the failure shows at once and not on first use.
            fun missingView(id: Int): Nothing =
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            val cardQrCode = ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.ik) ?: missingView(R.id.ik)
            val cardImage = ViewBindings.findChildViewById<MTSimpleDraweeView>(view, R.id.ml) ?: missingView(R.id.ml)
            val tvTitle = ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.r8) ?: missingView(R.id.r8)
            val cardCover = ViewBindings.findChildViewById<MTSimpleDraweeView>(view, R.id.a2d) ?: missingView(R.id.a2d)
            val layoutBottom = ViewBindings.findChildViewById<LinearLayout>(view, R.id.a2j) ?: missingView(R.id.a2j)
            val item1 = ShareContentDataItem2Binding.bind(
                ViewBindings.findChildViewById<View>(view, R.id.b5h) ?: missingView(R.id.b5h)
            )
            val cardQrCodeIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.b9k) ?: missingView(R.id.b9k)
            val item2 = ShareContentDataItem2Binding.bind(
                ViewBindings.findChildViewById<View>(view, R.id.byq) ?: missingView(R.id.byq)
            )
            val tvName = ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.c25) ?: missingView(R.id.c25)
            val layoutContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.c2_) ?: missingView(R.id.c2_)
            val tvDesc = ViewBindings.findChildViewById<MTypefaceTextView>(view, R.id.cbc) ?: missingView(R.id.cbc)
            val item3 = ShareContentDataItem2Binding.bind(
                ViewBindings.findChildViewById<View>(view, R.id.d5t) ?: missingView(R.id.d5t)
            )
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException.
            val root = view as LinearLayout
            binding = NewInstagramSharePicBinding(
                root, cardQrCode, cardImage, tvTitle, cardCover, layoutBottom,
                item1, cardQrCodeIcon, item2, tvName, layoutContainer, tvDesc, item3
            )
            setContentView(root)
            // Only this icon starts the story share.
            binding.cardQrCodeIcon.setOnClickListener {
                shareToInstagramStory(context, shareListener)
            }
        }

        /**
         * Draws the card (layoutContainer) into an image and hands it to Instagram as a story
         * background. A card not laid out yet, or no Instagram app, reports a failure.
         */
        private fun shareToInstagramStory(context: Context, shareListener: ShareListener) {
            val card = binding.layoutContainer
            // Before the first layout pass the card measures zero, and Bitmap.createBitmap rejects
            // a zero width or height, so this check comes first.
            if (card.width <= 0 || card.height <= 0) {
                shareListener.onFailure("instagram", "Image Parse Failed")
                return
            }
            // ARGB_8888 uses four bytes per pixel, so a 1080 by 1920 card takes about 8.3 MB.
            val bitmap = Bitmap.createBitmap(card.width, card.height, Bitmap.Config.ARGB_8888)
            card.draw(Canvas(bitmap))
            // The timestamp in the name gives each share its own cache file.
            val file = ImagesUtil.createCacheFile(context, "instagram_story_" + System.currentTimeMillis())
            BitmapSaver.save(bitmap, file)
            // The authority must match a FileProvider declared for this package, and the file must
            // lie under one of its paths, or getUriForFile throws IllegalArgumentException.
            val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", file)
            val intent = Intent("com.instagram.share.ADD_TO_STORY").apply {
                setDataAndType(uri, "image/*")
                // Limiting the intent to the Instagram package means a device without the app
                // throws ActivityNotFoundException below and shows no chooser.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                setPackage("com.instagram.android")
            }
            try {
                context.startActivity(intent)
                // The dialog closes and success is reported only after the activity start returns;
                // on failure the dialog stays open.
                dismiss()
                shareListener.onSuccess("instagram", null)
            } catch (e: ActivityNotFoundException) {
                shareListener.onFailure("instagram", e.message)
            }
        }
    }
}

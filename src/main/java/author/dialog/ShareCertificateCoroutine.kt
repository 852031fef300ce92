/*
 * Captures the dialog's content area to an image file and opens a share dialog with that file as
 * both image URL and file path. The share type is SuperAuthor. If the capture returns null,
 * nothing is shown.
 */
package author.dialog

import android.os.Bundle
import app.dialog4.captureViewWithLayout
import mobi.renvitec.share.models.ShareContent
import app.share.ShareDialogFragment
import app.share.ShareScreenType

internal suspend fun AuthorAuthenticationDialog.shareCertificate() {
    val layout = captureViewWithLayout(binding.clContent) ?: return
    val imgPath = layout.absolutePath!!
    val shareContent = ShareContent().apply {
        imgUrl = imgPath
        imgUrlFromFile = imgPath
    }
    val shareDialog = ShareDialogFragment().apply {
        arguments = Bundle().apply {
            putSerializable("content", shareContent)
            putString("screenshot", "")
            // The type travels as the enum ordinal, so reordering ShareScreenType changes the
            // value the receiver reads.
            putInt("type", ShareScreenType.SuperAuthor.ordinal)
        }
    }
    shareDialog.show( parentFragmentManager, "share_fragment")
}

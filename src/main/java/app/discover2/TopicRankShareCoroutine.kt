/*
 * Builds a shareable long image of a topic's user ranking and opens the share dialog with it. It
 * first captures the fragment's whole view, then puts up to twenty loaded ranking items plus the
 * prompt item into a list at a computed height, waits, and captures that list as the main image.
 * Both bitmaps are written to files on the IO dispatcher; if a capture or save yields null, the
 * loading dialog is hidden and nothing is shared. The list is then restored, and the dialog
 * fragment is added under a fixed tag that also stops a second dialog from opening.
 */
package app.discover2

import app.discover.MixedItemAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog4.captureView
import app.dialog4.saveBitmap
import com.toon.novel.ease.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mobi.renvitec.share.models.ShareContent
import mobi.renvitec.widget.activity.BaseFragmentActivity
import app.share.ShareDialogFragment
import app.share.ShareScreenType

suspend fun ActiveTopicUserRankFragment.shareTopicRank() {
    // The same tag is used when the dialog is added below, so a call made while the dialog is open
    // returns here.
    if (parentFragmentManager.findFragmentByTag("share_fragment") != null) return
    // Placeholders come out of the snapshot as null and are dropped; if fewer than twenty items
    // are loaded, all of them are used.
    val list = adapter.snapshot().toList().filterNotNull().take(20)
    val viewHeight = this.measureViewHeight(R.layout.a40)
    val viewHeight2 = measureViewHeight(R.layout.a3y)
    // For example, if the first layout measures 300 px and the second 120 px, the list is given
    // 300 + 120 × 17 = 2340 px.
    val needHeight = viewHeight + viewHeight2 * 17

    val newAdapter = MixedItemAdapter(list, this.viewModel.topicName.value)
    val newConcatAdapter = ConcatAdapter()
    newConcatAdapter.addAdapter(newAdapter)
    newConcatAdapter.addAdapter(this.promptItem)
    // Returning here happens before the loading dialog is shown, so there is nothing to hide.
    val hostView = view ?: return
    (requireActivity() as BaseFragmentActivity).showLoadingDialog(false)
    val bitmap1 = captureView(hostView)
    // A null bitmap skips the save and reaches the same early exit as a failed save.
    val headerFile = if (bitmap1 == null) null else withContext(Dispatchers.IO) {
        saveBitmap(hostView, bitmap1, "")
    }
    if (headerFile == null) {
        (requireActivity() as BaseFragmentActivity).hideLoadingDialog()
        return
    }
    val containerView: FrameLayout = hostView.findViewById(R.id.aha)
    containerView.visibility = View.VISIBLE
    val recyclerView: RecyclerView = hostView.findViewById(R.id.bxv) ?: run {
        (requireActivity() as BaseFragmentActivity).hideLoadingDialog()
        return
    }
    // Lay the ranking list out at its full height so it can be captured as one image
    recyclerView.layoutManager = LinearLayoutManager(this.context)
    recyclerView.adapter = newConcatAdapter
    val layoutParams = recyclerView.layoutParams
    layoutParams.height = needHeight
    recyclerView.layoutParams = layoutParams
    // The pause gives the list time to bind and draw its rows at the new height before it is
    // captured.
    delay(1000)
    val bitmap2 = captureView(recyclerView)
    val dataFile = if (bitmap2 == null) null else withContext(Dispatchers.IO) {
        saveBitmap(recyclerView, bitmap2, "")
    }
    if (dataFile == null) {
        (requireActivity() as BaseFragmentActivity).hideLoadingDialog()
        return
    }
    // The list's original wrap-content height is restored after the capture.
    val layoutParams2 = recyclerView.layoutParams
    layoutParams2.height = ViewGroup.LayoutParams.WRAP_CONTENT
    recyclerView.layoutParams = layoutParams2
    // Swaps in an empty adapter so the shared rows no longer stay in the list.
    recyclerView.adapter = MixedItemAdapter(emptyList())
    hostView.findViewById<FrameLayout>(R.id.aha).visibility = View.GONE
    (requireActivity() as BaseFragmentActivity).hideLoadingDialog()
    val shareImagePath = dataFile.absolutePath

    val backgroundPath = headerFile.absolutePath
    val content = ShareContent()
    // Both image fields carry the same file path of the captured list.
    content.imgUrl = shareImagePath
    content.imgUrlFromFile = shareImagePath

    val fragment = ShareDialogFragment()
    val bundle = Bundle()
    bundle.putSerializable("content", content)
    // The first screenshot goes as a separate argument next to the list image.
    bundle.putString("screenshot", backgroundPath)
    bundle.putInt("type", ShareScreenType.TopicRank.ordinal)
    fragment.arguments = bundle

    parentFragmentManager.beginTransaction()
        .add(android.R.id.content, fragment, "share_fragment")
        .commit()
}

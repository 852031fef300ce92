/*
 * Shows one sticker package, read from the "expression_key" argument, as a five-column grid. A
 * lifecycle-bound coroutine on IO loads that package from the comment-sticker API, or from
 * MikeAnimationRequest when the package id is 43. It then switches to Main to fill the adapter and
 * the labels. Both paths end in adapter.setData with every item stamped with the package id. A
 * missing argument or a null response ends the load without any visible change.
 */
package app.sticker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BaseBinderAdapter
import app.audio.adapter.MusicItemClickListener
import app.diagnostics2.suspendFromCallBack
import app.diagnostics2.launchSafely
import app.dialog4.setDebouncedClickListener
import app.fiction.reader.AppUtils
import app.util2.ApiRequests
import app.util2.ImageLoader
import app.util2.ResponseCallback2
import com.toon.novel.ease.R
import content.sticker.PackageListResponse
import content.sticker.StickerResponse
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mobi.renvitec.common.views.MTSimpleDraweeView

class LiveStickerGroupFragment : Fragment() {
    var listener: StickerAdapter.OnStickerActionListener? = null

    /**
     * Cells reuse layout anw and must have MTSimpleDraweeView roots. Clicks go through
     * setDebouncedClickListener to a MusicItemClickListener built from the item, this fragment and
     * the cell's position.
     */
    val adapter by lazy {
        BaseBinderAdapter<StickerResponse.StickerItem>(R.layout.anw) { i, data: StickerResponse.StickerItem, view: View, holder ->
            ImageLoader.loadAnimated(view as MTSimpleDraweeView, data.imageUrl, true)
            view.setDebouncedClickListener(MusicItemClickListener(data, this, i, 1))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wi, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(R.id.bsh).apply {
            layoutManager = GridLayoutManager(requireContext(), 5)
            adapter = this@LiveStickerGroupFragment.adapter
        }
        // Network work runs on IO, and each view access below is moved to Main with withContext.
        AppUtils.lifecycleFlow(this).launchSafely(Dispatchers.IO) {
            // The as? cast means a missing or wrongly typed argument ends the coroutine before any
            // request is made.
            val packageItem = arguments?.getSerializable("expression_key") as? PackageListResponse.PackageItem ?: return@launchSafely
            // Package 43 is filled from the live room's mike animations instead of the sticker API
            if (packageItem.id != 43) {
                // The continuation is handed to ResponseCallback2 so that the callback-style
                // getJson call can be awaited. A null result returns before any view is touched.
                val response: StickerResponse = suspendCoroutine<StickerResponse?> { emitter ->
                    ApiRequests.getJson("/api/comments/stickersInPackageOfComments", hashMapOf("package_id" to packageItem.id.toString()), ResponseCallback2(emitter), StickerResponse::class.java)
                } ?: return@launchSafely
                withContext(Dispatchers.Main) {
                    showStickerDetail(view, response, packageItem.id)
                }
            } else {
                // suspendFromCallBack runs MikeAnimationRequest with a listener and awaits its
                // StickerListResponse. A null response stops the load.
                val response: StickerListResponse = suspendFromCallBack(MikeAnimationRequest) ?: return@launchSafely
                withContext(Dispatchers.Main) {
                    loadEmojiList(view, response, packageItem.id)
                }
            }
        }
    }

    private fun loadEmojiList(view: View, response: StickerListResponse, packageId: Int) {
        // This source has no expiry information, so the overdue label is always hidden here.
        view.findViewById<TextView>(R.id.ck9)!!.visibility = View.GONE
        // Each mike-animation entry becomes a StickerItem. For example, an entry with id 7 gets
        // code "7", its fileUrl as the image and this package id as its group, and the original
        // entry is kept in liveEmoji.
        val list = response.data.map { data ->
            StickerResponse.StickerItem().apply {
                code = data.id.toString()
                this.groupId = packageId
                imageUrl = data.fileUrl
                this.liveEmoji = data
            }
        }
        adapter.setData(list)
    }

    private fun showStickerDetail(view: View, response: StickerResponse, packageId: Int) {
        val tv = view.findViewById<TextView>(R.id.ady)!!
        tv.text = response.stickerDescription

        val tvOverdue = view.findViewById<TextView>(R.id.ck9)!!
        // Expiry is judged from the first sticker only. An empty list gives null here, which hides
        // the label.
        val sticker = response.data.getOrNull(0)
        tvOverdue.visibility = if (sticker?.isExpired == true) View.VISIBLE else View.GONE
        // Stamping the package id on every item matches the items built in loadEmojiList, so both
        // sources carry their group the same way.
        response.data?.forEach {
            it.groupId = packageId
        }
        adapter.setData(response.data)
    }


}

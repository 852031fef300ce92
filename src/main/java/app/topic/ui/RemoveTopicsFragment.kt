/*
 * Shows a bottom sheet of the topics that can be taken off a post and removes one per tap through
 * a server request. onViewCreated adds a row for each removable topic and wires its button to
 * launch removeTopicCoroutine in the fragment's lifecycle scope. That coroutine shows a loading
 * dialog and waits for the callback-based request. On success it updates the view and both of the
 * post's topic lists, posts a TopicsChangedEvent, and closes the sheet once nothing removable is
 * left.
 */
package app.topic.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import belnotra.BasePageActivity
import app.callbacks3.SupportResponse
import app.comment3.Comment
import app.dialog4.inflate2
import app.model4.Topic2
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class RemoveTopicsFragment : BottomSheetDialogFragment() {

    /**
     * Has to be set before onViewCreated; if it is null, no topic rows are added.
     */
    var post: Comment? = null
        set(value) {
            field = value
        }

    companion object {
        const val EMPTY_CODE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The root of this layout has to be a LinearLayout, because onViewCreated casts it to one.
        return inflater.inflate(R.layout.w0, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (this.dialog as? BottomSheetDialog)?.apply {
            // Sets the background of the Material bottom sheet container, which is found by its
            // library id.
            findViewById<View?>(com.google.android.material.R.id.design_bottom_sheet)
                ?.setBackgroundResource(
                    R.color.x6)
        }
        view.findViewById<View>(R.id.p_)!!.setOnClickListener {
            dismissAllowingStateLoss()
        }
        val parent = view as LinearLayout
        post?.apply {
            topicsCanRemove?.forEach { topic ->
                val topicItem = parent.inflate2(R.layout.a1x, false)
                val topicText = topicItem.findViewById<TextView>(R.id.czo)!!
                topicText.text = topic.name


                // The last two children of the layout stay at the end
                parent.addView(topicItem, parent.childCount - 2)
                topicItem.findViewById<View>(R.id.pr)!!.setOnClickListener {
                    lifecycleScope.launch {
                        removeTopicCoroutine(parent, topicItem, this@apply, topic)
                    }
                }
            }
        }
    }

    /**
     * Bridges the callback request into a suspend call, so the view and the post are changed only
     * after the reply arrives.
     */
    suspend fun removeTopicCoroutine(
        linearLayout: LinearLayout,
        itemView: View,
        post: Comment,
        topicLabelItem: Topic2,
    ) {
        (activity as? BasePageActivity)?.showLoadingDialog(false)
        // Resumes with whatever onResponse receives, null included, so a failed reply still ends
        // the wait.
        val response: SupportResponse? = suspendCancellableCoroutine { continuation ->
            // Resume only on the first callback
            var called = false
            val params = mapOf(
                "topic_id" to topicLabelItem.id.toString(),
                "post_id" to post.id.toString()
            )
            ApiRequests.postWithParams("/api/post/removePostOutOfTopic",
                null,
                params, object : ApiRequests.ResponseListener<SupportResponse> {
                    override fun onResponse(t: SupportResponse?, code: Int, request: Map<String, List<String>>?) {
                        // A null response is passed on and handled after resuming.
                        val result = t
                        if (called.not()) {
                            continuation.resume(result)
                            called = true
                        }
                    }
                }, SupportResponse::class.java)

        }
        (activity as? BasePageActivity)?.hideLoadingDialog()
        if (ApiRequests.isSuccessResponse(response)) {
            linearLayout.removeView(itemView)
            ToastCompat.showShortRes(R.string.bdv)
            // Keeps the post matching the sheet; topics is filtered by id, so every entry with
            // that id is dropped, not only the same object.
            post.topicsCanRemove.remove(topicLabelItem)
            post.topics =
                post.topics.filter { topicItem -> topicItem.id != topicLabelItem.id }

            // Notifies other subscribers that this post's topics changed.
            org.greenrobot.eventbus.EventBus.getDefault().post(TopicsChangedEvent())
            // A null list counts as zero; for example, removing the only removable topic leaves 0
            // and closes the sheet.
            val topicCount = post.topicsCanRemove?.count() ?: EMPTY_CODE

            if (topicCount == EMPTY_CODE) {
                this@RemoveTopicsFragment.dismiss()
            }
        } else {
            // On failure, the row stays, and the toast text comes from getMessage, which is given
            // the response and R.string.bdw.
            ToastCompat.showShort(ApiRequests.getMessage(requireContext(),
                response,
                R.string.bdw))
        }
    }
}

/*
 * Comment input for a reading screen, generic over the episode type of a subclass's view model.
 * onFragmentReady is the send path. It requires a signed-in user and builds a form map from the
 * current episode, the typed text, the detected topic tag, the first sticker and any mentioned
 * users. It then posts the map through a callbackFlow that turns the listener callback into one
 * coroutine emission. The lazily built TagSuggestController is shared by sending, panel expansion
 * and the episode observer. onViewCreated recolors the input on episode changes and slides the
 * input container in or out through animateSlide when the immersive state changes.
 */
package app.coins

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.buffer.CollectionUtils2
import app.user2.ResultCallbackManager
import app.callbacks3.BaseResponse
import app.callbacks3.SupportResponse
import app.comment.CommentFragment
import app.comment.cache.TagSuggestController
import app.commenthint.CommentHintLoader
import app.common.getErrorMessage
import app.core2.UserManager
import app.fiction.model.BaseEpisode
import androidx.lifecycle.lifecycleScope
import app.callback4.ResultCallback
import app.model4.TopicTag
import app.nav.Router
import app.reader.BaseReadViewModel
import app.theme.ThemeManager
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.luck.picture.lib.tools.ToastUtils
import com.toon.novel.ease.R
import content.sticker.StickerResponse
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.edittext.LabelEditText
import java.io.IOException

abstract class ReadInputBaseFragment<T : BaseEpisode>() : CommentFragment() {

    private val tag = "ReadInputFragment"

    /**
     * Holds the sign-in retry callback that onFragmentReady sets and onDestroyView clears.
     */
    private val callbackManager: ResultCallbackManager by lazy {
        ResultCallbackManager.instance
    }

    /**
     * Built on first use, which reads listView and editText, so the first access must happen while
     * the view exists. Binding captures the content id and current count at that moment, and limit
     * is set to 0 before bind runs.
     */
    private val commentHelper: TagSuggestController by lazy {
        TagSuggestController().apply {
            limit = 0
            bind(
                true,
                listView,
                editText,
                viewModel.contentId,
                viewModel.getCurrentCount(),
                getSourceType(),
                true
            )
        }
    }

    /**
     * The in-flight send coroutine; while it is active, further sends are dropped.
     */
    private var sendJob: Job? = null
    /**
     * The last slide animation, cancelled before a new one starts so that two animators never
     * drive translationY at once.
     */
    private var animator: Animator? = null

    /**
     * Looked up on every access rather than cached, so it is null before the view is created and
     * after it is destroyed.
     */
    val listView: RecyclerView?
        get() = view?.findViewById(R.id.wn)

    val contentPanel: View?
        get() = view?.findViewById(R.id.d2g)

    /**
     * Passed to the tag controller when it is bound; subclasses override the default of 0.
     */
    open fun getSourceType(): Int {
        return 0
    }

    abstract val viewModel: BaseReadViewModel<T>

    /**
     * Sent as "read_mode" in the analytics bundle after a successful send.
     */
    open fun getReadMode(): String? = ""

    override fun onEditTextReady(editText: LabelEditText?) {
        // The hint arrives asynchronously and is set on the edit text passed in.
        CommentHintLoader.loadCommentHint(0, object : CommentHintLoader.CommentHintCallback {
            override fun onHintLoaded(hint: String?) {
                editText?.setHint(hint)
            }
        })
    }

    override fun onFragmentReady() {
        if (!UserManager.isLoggedIn()) {
            // After signing in, the send is tried again.
            callbackManager.setCallback(ResultCallback { signedIn -> if (signedIn == true) onFragmentReady() })
            Router.openSignInPage(requireContext())
            return
        }

        // A null or finished job allows a new send; an active one makes repeated taps do nothing.
        if (sendJob?.isActive == true) return

        val map = HashMap<String, String>()
        // Without a current episode nothing is sent and the keyboard stays open.
        val episode = viewModel.getEpisodeLive().value ?: return
        map["content_id"] = episode.contentId.toString()
        map["episode_id"] = episode.episodeId.toString()

        val editText = this.editText ?: return
        val content = editText.text.toString()
        map["text"] = content
        // The same text goes under both "text" and "content".
        map["content"] = content

        // The topic tag found in the text is sent as its id string.
        val topicId = commentHelper.findTagId(content)
        map["topic_id"] = topicId.toString()

        val stickerAdapter = this.adapter
        // Only the first sticker is sent, and its item is cast to StickerItem to read the code.
        if (stickerAdapter != null && stickerAdapter.itemCount > 0) {
            val code = (stickerAdapter.items[0] as StickerResponse.StickerItem).code
            map["sticker"] = code
        }

        mentionedUsers?.let { list ->
            if (CollectionUtils2.isNotEmpty(list)) {
                // Each mentioned user becomes an object with "content" set to "@" plus the
                // nickname and "user_id" set to the id; the array is sent as one string field.
                val users = JSONArray()
                for (user in list) {
                    val item = JSONObject().apply {
                        put("content", "@" + user.nickname)
                        put("user_id", user.id)
                    }
                    users.add(item)
                }
                map["mentioned_users_json"] = users.toString()
            }
        }

        hideKeyboard()
        // Launched in lifecycleScope, so the send is cancelled with the fragment's lifecycle.
        sendJob = lifecycleScope.launch {
            val ignoreError = false
            // A non-null response is sent and the channel closed. A null response closes the flow
            // with an IOException carrying the status, which the catch below turns into a toast.
            callbackFlow<BaseResponse?> {
                ApiRequests.postWithParams(
                    "/api/comments/create",
                    null,
                    map,
                    object : ApiRequests.ResponseListener<SupportResponse> {
                        override fun onResponse(response: SupportResponse?, status: Int, headers: Map<String, List<String>>?) {
                            if (response != null) {
                                trySend(response)
                                close()
                            } else {
                                if (ignoreError) {
                                    close()
                                } else {
                                    close(IOException("can't get object with $status"))
                                }
                            }
                        }
                    },
                    SupportResponse::class.java
                )
                // Keeps the producer suspended until the listener closes the channel; callbackFlow
                // fails if its block returns without awaitClose.
                awaitClose { }
            }.catch {
                // Handles upstream failures, such as the IOException above, by showing a generic
                // message.
                ToastUtils.s(requireContext(), this@ReadInputBaseFragment.getString(R.string.ar_))
            }.collect { it ->
                val response = it as SupportResponse
                if (!ApiRequests.isSuccessResponse(response)) {
                    // Failed responses show the server message, except error code -1101, which
                    // stays silent. Either way the input is kept because the method returns before
                    // resetInput.
                    if (response.errorCode != -1101) {
                        ToastUtils.s(requireContext(), response.getErrorMessage())
                    }
                    return@collect
                }

                if (response.hasSupport()) {
                    // supportCount is formatted into a string resource and shown in a centered
                    // toast with a custom layout.
                    val msg = response.data.supportCount.let { this@ReadInputBaseFragment.getString(R.string.bre).format(it) }
                    val toast = ToastCompat(requireContext())
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    val btnToast = LayoutInflater.from(requireContext()).inflate(R.layout.fq, null)
                    btnToast.findViewById<TextView>(R.id.zm).text = msg
                    toast.duration = Toast.LENGTH_SHORT
                    toast.view = btnToast
                    toast.show()
                } else {
                    ToastUtils.s(requireContext(), this@ReadInputBaseFragment.getString(R.string.b_z))
                }

                // The input is cleared only after success. The selected tag is replaced with an
                // empty TopicTag so the next comment does not reuse it.
                resetInput()
                commentHelper.selectedTag = TopicTag()

                val bundle = Bundle().apply {
                    putInt("content_id", viewModel.contentId)
                    // The response has already passed the success check at this point.
                    putBoolean("is_success", ApiRequests.isSuccessResponse(response))
                    putString("read_mode", getReadMode())
                }
                EventReporter.report(
                    this@ReadInputBaseFragment.getContext(),
                    "comment_send_comment_in_read",
                    bundle
                )
            }
        }
    }

    override fun collapseExpressionPanel() {
        super.collapseExpressionPanel()
        // Collapsing shows the content panel again and hides the tag suggestion list.
        contentPanel?.visibility = View.VISIBLE
        listView?.visibility = View.GONE
    }

    override fun expandExpressionPanel() {
        super.expandExpressionPanel()
        contentPanel?.visibility = View.GONE
        // Expanding hides the content panel and lets the tag controller decide whether its list
        // shows.
        commentHelper.updateVisibility(listView)
    }

    fun animateSlide(open: Boolean) {
        // Returns when the content panel exists but is not visible; a missing panel does not block
        // the slide.
        if (contentPanel?.visibility != View.VISIBLE && contentPanel?.visibility != null) {
            return
        }

        val container = view?.findViewById<LinearLayout>(R.id.b7k)
            ?: return

        // Closing slides down by the measured height, so an unmeasured container retries after the
        // next layout pass through post.
        if (!open && container.measuredHeight == 0) {
            container.post {
                animateSlide(open)
            }
            return
        }

        animator?.cancel()

        // With a single value, ofFloat animates from the current translation: 0 brings the
        // container back into place, and its measured height pushes it down out of view.
        val startY = if (open) 0f else container.measuredHeight.toFloat()

        ObjectAnimator.ofFloat(container, "translationY", startY).apply {
            duration = 300
            start()
            animator = this
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared callback so that a later sign-in does not call onFragmentReady on a
        // fragment without a view.
        callbackManager.let { it.callback = null }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The topic tags stored for the current episode, looked up whenever the episode changes.
        viewModel.episodeFlow.observe(viewLifecycleOwner) { episodeId ->
            val result = viewModel.commentStates[episodeId]
            val editText = editText ?: return@observe
            val context = context ?: return@observe
            // The text color is picked from the theme on each episode change.
            if (ThemeManager.isDarkMode()) {
                editText.setTextColor(ContextCompat.getColor(context, R.color.qi))
            } else {
                editText.setTextColor(ContextCompat.getColor(context, R.color.op))
            }

            if (result != null) {
                // Stored tag results for the episode are restored into the edit text only when an
                // entry exists.
                commentHelper.showResults(editText, result)
            }
        }

        // Immersive true slides the input out and false slides it in.
        viewModel.immersiveStateLive.observe(viewLifecycleOwner) { immersive ->
            animateSlide(!immersive)
        }

        commentContainer?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.x6))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

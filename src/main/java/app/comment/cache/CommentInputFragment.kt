/*
 * Posts a new comment from the input box and switches the input area between two color styles. On
 * send, it first checks login, then builds a form map from these parts in order: the shared
 * commentParams, the trimmed text, an optional sticker taken from the first adapter item, a JSON
 * array of mentioned users, and any subclass fields from addExtraParams. It posts that map from a
 * view-lifecycle coroutine. On success it clears the input and signals commentSent and
 * commentSentFlow on the activity-scoped CommentInputViewModel, and CommentsOfBoomFragment reloads
 * its list on that flow. inputStyleState in the same view model drives updateInputStyle, and
 * opening or closing the expression panel reapplies a style only while that state is true.
 */
package app.comment.cache

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.toon.novel.ease.R
import app.buffer.CollectionUtils2
import app.user2.ResultCallbackManager
import app.callbacks3.SupportResponse
import app.comment.CommentFragment
import app.core2.UserManager
import app.diagnostics2.suspendFromCallBack
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.ui.popup.ToastCompat
import app.util2.ApiRequests
import kotlinx.coroutines.launch

open class CommentInputFragment : CommentFragment() {

    /**
     * activityViewModels ties the view model to the host activity, so other fragments there, such
     * as CommentsOfBoomFragment, share its commentParams and flows.
     */
    private val viewModelLazy: Lazy<CommentInputViewModel> = activityViewModels()
    override fun onSendClicked() {
        // The send is not queued while logged out. Login is opened instead, and the list reloads
        // only if the login callback reports success. The user must press send again.
        if (!UserManager.isLoggedIn()) {
            // 调用登录API
            ResultCallbackManager.instance.setCallback {
                // The callback's value is compared with true, so a null or false result leaves the
                // list alone.
                if (it == true) {
                    refreshCommentList()
                }
            }
            val context = requireContext()
            val pageSource = 700
            val urlBuilder = UrlBuilder()
            val bundle = Bundle()
            bundle.putInt("page_source", pageSource)
            urlBuilder.setHostFromResource(R.string.bj2)
            urlBuilder.params = bundle
            // The login page is opened by routing a URL whose host comes from a string resource,
            // with page_source passed in the bundle.
            UrlHandlerRouter.getInstance().openUrl(context, urlBuilder.build())
            return
        }

        // trim { it <= ' ' } drops leading and trailing characters at or below space, so "  hi\n"
        // becomes "hi". A null editText ends silently, with no toast.
        val contentStr = editText?.text?.toString()?.trim { it <= ' ' }?.toString() ?: return
        // Input made only of whitespace is empty after trimming, so it gets a toast and is not
        // posted.
        if (contentStr.isEmpty()) {
            ToastCompat.createShortRes(R.string.lb).show()
            return
        }
        //给接口传递的内容参数
        val map = mutableMapOf<String, String>()
        // The commentParams entries go in first, so content, sticker, mention and extra fields
        // written later replace any key with the same name.
        getViewModel().commentParams?.let {
            map.putAll(it.toMap())
        }
        map["content"] = contentStr
        //看看有没有贴纸上传
        val sticker = adapter.items.getOrNull(0)?.code
        if (sticker != null) {
            map["sticker"] = sticker
        }

        if (CollectionUtils2.isNotEmpty(mentionedUsers)) {
            //把@别人的json数组传递
            val array = JSONArray()
            // Each user becomes {"content":"@nickname","user_id":id}. For example, two mentions
            // give a two-element array, stored as one JSON string.
            mentionedUsers.forEach {
                val idxObj = JSONObject()
                idxObj["content"] = "@${it.nickname}"
                idxObj["user_id"] = it.id
                array.add(idxObj)
            }
            map["mentioned_users_json"] = array.toString()
        }
        // This runs after every built-in field is set, so a subclass can add a key or overwrite
        // any of them, content included.
        addExtraParams(map)
        // Because the coroutine runs in the view lifecycle scope, it is cancelled when the view is
        // destroyed, and the result handling below does not run after that.
        viewLifecycleOwner.lifecycleScope.launch {
            // The lambda's parameter is passed as the request callback, and the coroutine waits
            // here for the response.
            val resp = suspendFromCallBack {
                ApiRequests.postWithParams(
                    "/api/comments/create", null,
                    map,
                    it,
                    SupportResponse::class.java,
                )
            }
            if (ApiRequests.isSuccessResponse(resp)) {
                resetInput()
                getViewModel().commentSent.value = true
                // The LiveData and the event flow are both set. The emit suspends this coroutine
                // until the flow accepts the event.
                getViewModel().commentSentFlow.emit(true)
                // When the response carries support data, a centered custom toast shows
                // supportCount. Otherwise a plain string toast is shown.
                if (resp?.hasSupport() == true) {
                    val context = requireContext()
                    val message = getString(R.string.bre, resp.data.supportCount)
                    ToastCompat(context).apply {
                        setGravity(Gravity.CENTER, 0, 0)
                        val commentSend =
                            LayoutInflater.from(context).inflate(R.layout.fq, null)
                        val tvContent = commentSend.findViewById<TextView>(R.id.zm)
                        tvContent.text = message
                        duration = Toast.LENGTH_SHORT
                        this.view = commentSend
                        show()
                    }
                } else {
                    ToastCompat.showShortRes(R.string.b_z)
                }
                return@launch
            }
            // This error code ends the send with no toast at all.
            if (resp?.errorCode == -1101) {
                return@launch
            }

            // The generic string is used when the response is null or has no message.
            val message = resp?.message ?: getString(R.string.ate)
            ToastCompat.showShort(message)
        }
    }

    /**
     * The comment list sharing this activity reloads on commentSentFlow, so the same event asks it
     * to reload after a login.
     */
    fun refreshCommentList() {
        // This uses the fragment's own lifecycleScope, not viewLifecycleOwner's, so it needs no
        // live view when the login callback fires.
        lifecycleScope.launch {
            getViewModel().commentSentFlow.emit(true)
        }
    }

    /**
     * This hook is empty by default and runs after all built-in fields are in the map.
     */
    open fun addExtraParams(map: MutableMap<String, String>) {

    }

    override fun collapseExpressionPanel() {
        super.collapseExpressionPanel()
        // Closing the panel applies style true, and opening it applies false. While
        // inputStyleState is false or unset, neither changes the style.
        if (getViewModel().inputStyleState.value == true) {
            updateInputStyle(true)
        }
    }

    override fun expandExpressionPanel() {
        super.expandExpressionPanel()
        if (getViewModel().inputStyleState.value == true) {
            updateInputStyle(false)
        }
    }

    /**
     * True hides the arp view and uses the first resource of each pair. False shows the view and
     * uses the second.
     */
    fun updateInputStyle(newStyle: Boolean) {
        view?.findViewById<View>(R.id.arp)?.apply {
            isVisible = !newStyle
        }
        commentContainer?.setBackgroundColor(
            ContextCompat.getColor(requireContext(), if (newStyle) R.color.y5 else R.color.y4)
        )
        val etv = view?.findViewById<EditText>(R.id.wf)
        etv?.background = ContextCompat.getDrawable(
            requireContext(),
            if (newStyle) R.drawable.and else R.drawable.anb
        )
        etv?.setHintTextColor(
            ContextCompat.getColor(requireContext(), if (newStyle) R.color.y8 else R.color.`is`)
        )
        etv?.setTextColor(
            ContextCompat.getColor(requireContext(), if (newStyle) R.color.y4 else R.color.ij)
        )

        val view0 = view?.findViewById<TextView>(R.id.ae0)
        val view1 = view?.findViewById<TextView>(R.id.c1r)
        val color0 = ContextCompat.getColor(requireContext(), if (newStyle) R.color.y4 else R.color.ij)
        val color1 = ContextCompat.getColor(requireContext(), if (newStyle) R.color.y8 else R.color.mg)

        view0?.setTextColor(color0)
        // view1 is recolored only while it is disabled, so an enabled view1 keeps its current
        // color.
        view1?.takeIf { !it.isEnabled }?.setTextColor(color1)
    }

    fun getViewModel(): CommentInputViewModel {
        return viewModelLazy.value
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.w8, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The empty listener makes the view clickable, so taps on it are consumed there and do not
        // pass to views beneath.
        view.findViewById<View>(R.id.wl)?.setOnClickListener { }
        // Sets the starting background. The observer below then overrides it if inputStyleState
        // already holds a value.
        commentContainer?.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.y4))
        // The observer receives the current value once the view lifecycle starts, and it stops
        // when the view is destroyed.
        getViewModel().inputStyleState.observe(viewLifecycleOwner, Observer {
            updateInputStyle(it)
        })
    }

    companion object {
        /** The constant that the Java handlers read. */
        const val DEFAULT_VALUE = 0
    }
}

/*
 * Top-of-screen popup that previews one incoming message: the unread count, the preview text, the
 * sender's avatar and name, plus a reply box and a do-not-disturb button. Construction inflates
 * the layout, sets up the window, wires listeners in initView, and registers for a fragment result
 * key and EventBus events that close it. expandHeight enlarges the window and shows the keyboard,
 * and hiding the keyboard calls collapseHeight. Every close path, including a plain dismiss(),
 * goes through dismissSafely. That method undoes the EventBus registration, the timer and the
 * keyboard listener, and then runs the real dismiss on the main thread.
 */
package feed

import mobi.renvitec.common.event.EventReporter
import belnotra.BasePageActivity
import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import app.coroutine.lifecycleFlow
import app.click3.SwitchClickListener
import app.event2.MineUnreadMsgEvent
import app.executor.NamedTimer
import app.conversation.ChatShareUtil
import app.feed.sync.FeedManager
import app.model5.RealmFeedItem
import app.model5.RealmMediaItem
import app.settings2.ClickDispatcher
import app.util2.ActivityTracker
import app.util2.DeviceInfo2
import app.util2.KeyboardUtils
import app.util2.StringUtils2
import chat.MessageTracker
import com.toon.novel.ease.R
import emoji.EmojiHelper
import handler.WorkerHelper
import kotlinx.coroutines.launch
import mobi.renvitec.im.databinding.PopMessageBinding
import ui.widget.SafePopupWindow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 消息弹窗
 */
class MessagePopWindow(
    private val context: Context,
    conversation: RealmFeedItem,
    private val message: RealmMediaItem,
    private val unreadCount: Int
) : SafePopupWindow(context) {

    /**
     * Assigned in init from the inflated layout. initView and every later method read it, so it
     * must be set before initView runs.
     */
    lateinit var binding: PopMessageBinding

    @JvmField
    var initialHeight = 0
    @JvmField
    var initialWidth = 0
    /**
     * Set in init to the context's scaled touch slop, the distance in pixels a touch must move
     * before it counts as a drag or scroll.
     */
    @JvmField
    var touchSlop = 0
    /**
     * Keyboard listener returned by KeyboardUtils. It is kept so dismissSafely can remove it, and
     * it stays null when no BasePageActivity was current during initView.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Cancelled when do-not-disturb is tapped and when dismissSafely closes a showing popup.
     */
    @JvmField val hookTimer = NamedTimer("Hook-Timer-mobi/renvitec/im/widget/popwindow/MessagePopWindow")

    /**
     * Every Throwable raised during setup is caught and dropped, so construction never throws. Any
     * step after the failing one, such as listener wiring or EventBus registration, is skipped.
     */
    init {
        try {
            val v: View =
                LayoutInflater.from(context).inflate(R.layout.aii, null, true)
            binding = PopMessageBinding.bind(v)
            // The content view must be in place before initView wires listeners on the binding's
            // views.
            contentView = v
            isClippingEnabled = false

            width = ViewGroup.LayoutParams.MATCH_PARENT
            // Height wraps the content until expandHeight or collapseHeight set a fixed height.
            height = ViewGroup.LayoutParams.WRAP_CONTENT

            // 不设置窗口背景
            setBackgroundDrawable(null)
            // The popup lets the edit field bring up the keyboard. It starts unfocusable, so the
            // window underneath keeps focus until expandHeight makes it focusable.
            inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
            isTouchable = true
            isFocusable = false
            // Touches outside the popup do not dismiss it.
            isOutsideTouchable = false

            val configuration: ViewConfiguration = ViewConfiguration.get(context)
            touchSlop = configuration.scaledTouchSlop

            setAnimationStyle(R.style.zp)
            initView()

            (context as? FragmentActivity)?.supportFragmentManager?.setFragmentResultListener("POP_MESSAGE_BLOCK_REQUEST_KEY", context as LifecycleOwner) { _, _ -> dismissSafely() }

            // The check keeps this from being passed to register twice; dismissSafely undoes it with unregister
            // under the same check.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this)
            }
        } catch (e: Throwable) {}
    }

    /**
     * Wires every click, touch and text listener and fills in the message content. The avatar and
     * name are set last because they need the message's owner.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initView() {
        binding.popLayout.setOnClickListener(SwitchClickListener(this, 25))
        binding.contentLayout.setOnTouchListener(DragTouchListener(this))
        binding.contentLayout.setOnClickListener(ClickDispatcher(this, 28))

        // 设置内容
        val unreadCountText = if (unreadCount <= 99) unreadCount.toString() else "99+"
        // A count of 5 shows "5" and 99 shows "99", while 100 or more shows "99+".
        binding.countText.text = unreadCountText
        val previewText: String? = FeedManager.instance.buildPreviewText(message)
        // A null preview is passed through as null text.
        binding.contentText.setText(previewText)

        MessageTracker.trackMessageShow(message, "消息弹窗")
        (context as? LifecycleOwner)?.lifecycleFlow()?.launch {
            // Runs in the owner's lifecycle scope. If the context is not a LifecycleOwner, the
            // coroutine never starts and the plain preview stays. The text is replaced only when
            // processSpans returns a result.
            val charSequence = binding.contentText.text ?: return@launch
            EmojiHelper.processSpans(charSequence)?.result?.let {
                binding.contentText.text = it
            }
        }
        binding.replyButton.setOnClickListener(com.luck.picture.lib.camera.view.SharedClickListener(this, 19))
        // Do-not-disturb: the hide timer stops and the block dialog is shown on the main thread.
        binding.moreButton.setOnClickListener {
            EventReporter.reportButtonClick("消息弹窗点击免打扰", null)
            hookTimer.cancel()
            WorkerHelper.runOnMainThread(ShowBlockDialogAction)
        }

        binding.editView.setOnTouchListener(PanelTouchListener(this))
        binding.editView.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val isValid = StringUtils2.isNotEmpty(s?.toString())
                    // An empty or null text disables send. Before the first edit, the button keeps
                    // whatever enabled state it already had.
                    binding.sendButton.isEnabled = isValid
                }
            }
        )
        val activity = ActivityTracker.getInstance().getCurrentActivity() as? BasePageActivity
        if (activity != null) {
            // Hiding the keyboard shrinks the popup back to its collapsed height. No listener is
            // added when the current activity is not a BasePageActivity.
            layoutListener = KeyboardUtils.addKeyboardListener(activity) { visible -> if (!visible) collapseHeight() }
        }
        binding.sendButton.setOnClickListener {
            // The reply opens the message's conversation with the typed text as its message; the
            // popup then closes.
            ChatShareUtil.shareToConversation(message.fileName, binding.editView.text.toString())
            dismissSafely()
        }

        // Without an owner the method returns here, so the avatar and name keep their layout
        // defaults. All listeners above are still set.
        val owner = message.owner ?: return

        binding.avatarView.setImageURI(owner.imageUrl)
        binding.nameText.text = owner.nickname
    }

    /**
     * Tracks the open and sends through FeedManager only when the message has an owner. The popup
     * is dismissed either way.
     */
    fun openMessageDetail() {
        val owner = message.owner
        if (owner != null) {
            MessageTracker.trackMessageOpen(message, "消息弹窗")
            FeedManager.instance.sendMessage(context, message.fileName, owner.nickname, owner.imageUrl)
        }
        dismissSafely()
    }

    /**
     * Makes the window focusable so the edit field can take input, then applies the taller height.
     * When the window is not showing, the height is only stored for the next show. The keyboard is
     * requested in both cases.
     */
    fun expandHeight() {
        isFocusable = true
        height = DeviceInfo2.getCachedInt(2000)
        if (isShowing) {
            this.update(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            update()
        }
        KeyboardUtils.showKeyboard(binding.editView)
    }

    /**
     * Reverses expandHeight: the window gives up focus and returns to the small height. If it is
     * not showing, the height is only stored.
     */
    fun collapseHeight() {
        isFocusable = false
        height = DeviceInfo2.getCachedInt(250)
        if (isShowing) {
            this.update(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
            )
            update()
        }
    }

    /**
     * Routes every dismissal through dismissSafely so the cleanup always runs.
     */
    override fun dismiss() {
        dismissSafely()
    }

    /**
     * Callable more than once. Unregistering happens under an isRegistered check, and the timer,
     * listener removal and real dismiss run only while the window is showing. Posting
     * super.dismiss to the main thread lets this be called from other threads, such as the timer
     * task's. Any Throwable is swallowed.
     */
    fun dismissSafely() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
            if (isShowing) {
                hookTimer.cancel()

                layoutListener?.let {
                    val activity = ActivityTracker.getInstance().getCurrentActivity() as? BasePageActivity
                    if (activity != null) {
                        KeyboardUtils.removeKeyboardListener(activity, it)
                    }
                }

                WorkerHelper.runOnMainThread {
                    callSuperDismiss()
                }
            }
        } catch (e: Throwable) {}
    }

    /**
     * Calls the parent dismiss directly, because the overridden dismiss would loop back into
     * dismissSafely.
     */
    private fun callSuperDismiss() {
        super.dismiss()
    }

    /**
     * Any MineUnreadMsgEvent posted on the default bus closes the popup.
     */
    @Subscribe
    fun onReceiveMineUnreadMsgEvent(event: MineUnreadMsgEvent) {
        dismissSafely()
    }

    companion object {
        /** The constant that the Java handlers of this page read. */
        const val DEFAULT_VALUE = 0
    }
}

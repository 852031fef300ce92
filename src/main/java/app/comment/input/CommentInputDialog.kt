package app.comment.input

import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import belnotra.BasePageActivity
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.click3.ClickDispatcher
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.toon.novel.ease.R
import content.type.ContentTypeNames
import androidx.lifecycle.lifecycleScope
import app.dispatch.MultiRunnable
import emoji.EmojiHelper
import emoji.EmojiInputWatcher
import emoji.EmojiTextCallback
import emoji.getSpannedEmojiText
import kotlinx.coroutines.launch
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.databinding.ActivityDetailCommentInputBinding
import app.model4.UserInfo
import app.sticker.StickerAdapter
import content.sticker.StickerResponse
import app.error.ErrorLogger
import app.settings2.ViewClickListener
import app.sticker.StickerRepository
import app.theme.ThemeManager
import app.ui.popup.ToastCompat
import app.util2.ScreenUtils as DimenUtils
import app.util2.PrefsUtil
import app.util2.KeyboardUtils
import app.util2.ScreenUtils
import app.util2.StringUtils2
import kotlinx.coroutines.Dispatchers
import java.util.HashMap
import java.util.Locale
import kotlin.math.max

class CommentInputDialog(
    var bizType: String = "",
    var defaultHint: String = "",
    var contentId: Int = -1,
    var episodeId: Int = -1,
    var segmentId: Int = -1,
    var replyId: Int = -1,
    var commentId: Int = -1,
    var usesPostApi: Boolean = false,
    var postCreateCommentApi: String = "/api/postComments/create",
    var postReplyCommentApi: String = "/api/postComments/reply",
    var createCommentApi: String = "/api/comments/create",
    var replyCommentApi: String = "/api/comments/reply"
) : BottomSheetDialogFragment() {

    /** mentioned users by user id */
    var mentionedUsers: HashMap<Long, UserInfo>? = null

    var beforeTextSnapshot: SpannableStringBuilder? = null

    var textChangedSnapshot: SpannableStringBuilder? = null

    /** invisible popup that watches layout changes to measure the soft keyboard height */
    var keyboardPopup: SoftKeyboardPopup? = null

    var placeholderText: String? = null

    /** when set, the next window configuration keeps the soft keyboard hidden */
    var keyboardAdjustPending: Boolean = false

    lateinit var binding: ActivityDetailCommentInputBinding
    /** invoked with false when the dialog is dismissed */
    var dismissCallback: ((Boolean) -> Unit)? = null
    var resultLauncher: ActivityResultLauncher<Intent>? = null

    /** spring animation that drives the expression panel height */
    var panelSpring: SpringAnimation? = null

    /** request the edit text focus once the view is created */
    var focusPending: Boolean = false

    /** the expression panel target height, 300dp */
    var expressionPanelHeight: Int = 0

    /** last measured soft keyboard height */
    var keyboardHeight: Int = 0

    /** name of the user being replied to, shown in the hint */
    var replyToName: String? = null

    /** current panel mode: -1 unset, 0 none, 1 keyboard, 2 expression panel */
    var panelMode: Int = -1

    /** panel mode to apply on the next keyboard height change, -1 derives it from the height */
    var pendingPanelMode: Int = -1

    val sendListenerLazy = lazy(PrimaryColorGetter(this@CommentInputDialog))

    val emojiListenerLazy = lazy(SecondaryColorGetter(this@CommentInputDialog))

    /** adapter of the selected sticker list */
    val stickerAdapterLazy = lazy(EmptyStateFactory)

    /** factory of the expression panel fragment */
    val expressionStyleLazy = lazy(DefaultInstanceFactory)

    /** text watcher of the comment input */
    val mentionWatcherLazy = lazy(CommentInputDelegateFactory(this@CommentInputDialog))

    fun getStickerAdapter() = stickerAdapterLazy.value

    /** whether the given keyboard height means the soft keyboard is shown */
    fun isKeyboardVisible(height: Int = keyboardHeight): Boolean = height > KEYBOARD_PANEL_MIN

    /**
     * Runs from both onStart and onResume, so it must tolerate repeated calls.
     */
    fun configureDialogWindow() {
        (requireDialog() as? BottomSheetDialog)?.behavior?.apply {
            // current bottom sheet can not be hidden
            isHideable = false
            skipCollapsed = true
            // always expanded view
            state = BottomSheetBehavior.STATE_EXPANDED
        }

        requireDialog().window?.let { window ->
            (window.attributes as WindowManager.LayoutParams).apply {
                // set background black overlay ratio
                dimAmount = 0.6F
                // Reassigning the attributes is what applies the changed dimAmount.
                window.attributes = this
                // keep the window in place when the keyboard pops out
                val softMode = if (keyboardAdjustPending) {
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                } else {
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                }
                // ADJUST_NOTHING keeps the dialog from resizing. The keyboard height comes from
                // SoftKeyboardPopup instead, and the expression panel fills that space.
                window.setSoftInputMode(softMode or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
            }
        }

        // reset this flag when configure dialog window finished
        if (keyboardAdjustPending) keyboardAdjustPending = false
    }

    fun sendComment() {
        val mBinding = binding

        // This trims every character at or below a space, so input made only of control characters
        // counts as empty.
        val content = mBinding.commentEditText.text.toString().trim { it <= ' ' }
        if (content.isEmpty()) {
            ToastCompat.createShortRes(R.string.lb).show()
            return
        }
        val query = HashMap<String, String>()
        val params = mutableMapOf(
            "content_id" to "$contentId",
            "content" to content
        )

        // A non -1 commentId marks a reply. replyId is sent with it even when it is still -1.
        if (commentId != -1) {
            params["comment_id"] = "$commentId"
            params["reply_id"] = "$replyId"
        }
        if (episodeId != -1) {
            params["episode_id"] = "$episodeId"
        }
        if (segmentId != -1) {
            params["segment_id"] = "$segmentId"
        }
        // Each user becomes an object with an "@nickname" content and a user_id. An empty map
        // still sends an empty JSON array.
        mentionedUsers?.let {
            val userList = it.values.map { user ->
                JSONObject().apply {
                    put("content", "@${user.nickname}")
                    put("user_id", user.id)
                }
            }
            JSONArray(userList).toJSONString()?.let { json ->
                params["mentioned_users_json"] = json
            }
        }

        val language = (activity as? BasePageActivity)?.pageLanguage
        if (StringUtils2.isNotEmpty(language)) {
            // The language goes in the query map, not the body params.
            query["_language"] = language!!
        }

        // Only the first selected sticker is sent, and a sticker with no code is left out.
        if (getStickerAdapter().itemCount > 0) {
            val sticker = getStickerAdapter().getItem(0)
            val code = sticker?.code
            if (code != null) {
                params["sticker"] = code
            }
        }

        val isReply = commentId != -1
        // The reply/create choice follows commentId, and the post/comment family follows
        // usesPostApi.
        val path = when {
            isReply && usesPostApi -> postReplyCommentApi
            !isReply && usesPostApi -> postCreateCommentApi
            isReply && !usesPostApi -> replyCommentApi
            else -> createCommentApi
        }

        // bizType
        if (bizType.isBlank()) {
            bizType = ContentTypeNames.nameOf(app.util2.CurrentContent.type)
        }

        var contentInfo: String? = bizType
        // post apis and blank types report under the default name
        val useDefaultName = if (contentInfo.isNullOrBlank()) {
            true
        } else {
            val lowerCase = path.lowercase(Locale.getDefault())
            lowerCase.contains("post")
        }

        // A blank type, or a path containing "post" in any case, reports under the default name.
        if (useDefaultName) {
            contentInfo = null
        }
        if (contentInfo == null) {
            contentInfo = "帖子"
        }
        // This overwrites the field, so later sends reuse the resolved name instead of deriving it
        // again.
        bizType = contentInfo

        EventReporter.reportButtonClick(
            "${bizType}-发送评论${if (isReply) "回复" else ""}",
            null
        )

        lifecycleScope.launch(Dispatchers.IO) {
            SendCommentCoroutine(path, query, params, this@CommentInputDialog)()
        }

        // report comments that contain emoji
        val sendCallback: (CharSequence?) -> Unit = { text ->
            if (text != null) {
                mobi.renvitec.common.event.EventReporter.reportSimple("SendCommentWithEmoji")
            }
        }
        // The emoji check runs on the decoder apart from the send. The event fires whenever a
        // spanned text comes back non-null.
        val emojiCallback = EmojiTextCallback(false, sendCallback, content)
        EmojiHelper.decoder.launch { getSpannedEmojiText(content, emojiCallback) }
    }

    /** update the input area height for the current panel mode */
    fun updateInputHeight() {
        if (!this::binding.isInitialized) return
        with(binding) {
            // taller input while the keyboard or the expression panel is shown
            val height = when {
                // 120dp while any panel or the keyboard is up, 52dp otherwise.
                panelMode == 1 || panelMode == 2 || isKeyboardVisible() -> 120
                else -> 52
            }

            commentInputLay.updateLayoutParams { this.height = DimenUtils.dpToPx(height) }
        }
    }

    /** called with the new soft keyboard height, 0 when hidden */
    fun onKeyboardHeightChanged(keyboardHeight: Int) {
        // Example: pending mode 2, keyboard 800 and panel 900 gives 900. Pending -1 with keyboard
        // 800 gives 800, and the mode becomes 1.
        val height = when (pendingPanelMode) {
            // follow the keyboard height
            -1, 1 -> keyboardHeight
            // let expression panel not be smaller than the keyboard
            2 -> max(keyboardHeight, expressionPanelHeight)
            // 0 is hide panel
            else -> 0
        }

        // Stored before updateInputHeight runs, so isKeyboardVisible sees the new height.
        this@CommentInputDialog.keyboardHeight = keyboardHeight

        // animate the panel to the new height
        this@CommentInputDialog.panelSpring?.animateToFinalPosition(height.toFloat())

        // no requested mode, derive it from the height
        if (pendingPanelMode == -1) {
            // A height of 50 or less derives mode 0, but the spring above still animates to that
            // small height.
            pendingPanelMode = if (height <= KEYBOARD_PANEL_MIN) 0 else 1
        }

        // update real panel mode
        panelMode = pendingPanelMode

        // reset pending state
        pendingPanelMode = -1

        // update expression button text and update current layout height
        updateExpressionSwitchText()
        updateInputHeight()
    }

    /** update the expression switch text for the current panel mode */
    fun updateExpressionSwitchText() {
        if (!this::binding.isInitialized) return
        val stringRes = when (panelMode) {
            // expression panel shown
            2 -> R.string.ac2
            else -> R.string.ac5
        }
        // The show event is reported on every text update while emoji are visible.
        if (EmojiInputWatcher.emojiVisible) {
            EventReporter.reportCommonShow("emoji展示", null)
        }
        binding.expressionSwitchTv.setText(stringRes)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach because result launchers must be registered before the fragment
        // is created.
        // The user picker opened for an "@" mention answers with the chosen user's id and name;
        // missing extras become id 0 and an empty name.
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val id = result.data?.getLongExtra("user_id", 0L) ?: 0L
                val userName = result.data?.getStringExtra("user_name")
                binding.commentEditText.insertMention(userName ?: "", id)
                val users = mentionedUsers ?: HashMap<Long, UserInfo>().also { mentionedUsers = it }
                users[id] = UserInfo().apply {
                    this.id = id
                    nickname = userName
                }
            }
        }

        // State is reset here and again in onDetach, so a reattached instance starts with no stale
        // heights or modes.
        keyboardHeight = 0
        panelMode = -1
        pendingPanelMode = -1
        placeholderText = getString(R.string.ar_)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mBinding = ActivityDetailCommentInputBinding.inflate(inflater, container, false)
        binding = mBinding

        val activity = requireActivity()
        // dismiss the previous popup
        keyboardPopup?.dismiss()
        // create a new keyboard watcher popup bound to this dialog
        SoftKeyboardPopup(activity, IndexChangeHandler(this@CommentInputDialog)).let {
            keyboardPopup = it
            // The popup is still kept in keyboardPopup when the activity is finishing, so a later
            // dismiss reaches it, but it is never posted for display.
            if (activity.isFinishing) return@let
            if (activity.isDestroyed) return@let

            val content = activity.findViewById<View>(android.R.id.content)
            // Deferred with post so it runs after the current layout pass of the content view.
            content?.post(MultiRunnable(content, it, 7))
        }

        // apply current theme colors
        if (this::binding.isInitialized) {
            ThemeManager.getTheme(mBinding.root.context).let { theme ->
                mBinding.commentInputLay.setBackgroundColor(theme.backgroundColor)
                mBinding.stickerRecyclerView.setBackgroundColor(theme.backgroundColor)
                mBinding.commentEditText.let { editText ->
                    editText.setBackgroundResource(theme.inputBackground)
                    editText.setTextColor(theme.textColor)
                    editText.setHintTextColor(theme.hintTextColor)
                    editText.addTextChangedListener(mentionWatcherLazy.value)
                }
                mBinding.sendBtn.isEnabled = false
            }
        }

        if (this::binding.isInitialized) {
            val expressions = StickerRepository.loadExpressions()

            // show emotion button when expressions are not empty
            mBinding.expressionSwitchTv.visibility = if (expressions?.isEmpty() != false) View.GONE else View.VISIBLE

            expressionPanelHeight = ScreenUtils.dpToPx(300f)
            // Once laid out, the input height and the switch text follow the current panel mode.
            mBinding.expressionPanel.post {
                updateInputHeight()
                updateExpressionSwitchText()
            }
            // emotion switch button click listener
            mBinding.expressionSwitchTv.setOnClickListener {
                if (panelMode == 2) {
                    // back to typing: the keyboard's height callback applies mode 1
                    pendingPanelMode = 1
                    KeyboardUtils.showKeyboard(mBinding.commentEditText)
                } else {
                    // the expression panel, at least as tall as the keyboard it replaces
                    pendingPanelMode = 2
                    if (isKeyboardVisible()) {
                        KeyboardUtils.hideKeyboard(mBinding.commentEditText)
                    } else {
                        onKeyboardHeightChanged(keyboardHeight)
                    }
                }
            }

            val context = mBinding.root.context
            // Tapping the chosen sticker in the row takes it out again.
            getStickerAdapter().listener = object : StickerAdapter.OnStickerActionListener {
                override fun onStickerClick(i: Int, stickerItem: StickerResponse.StickerItem) {
                    getStickerAdapter().removeItem(i)
                }

                override fun onPageSelected(i: Int) {}
            }
            mBinding.stickerRecyclerView.let { recyclerView ->
                recyclerView.visibility = View.VISIBLE
                recyclerView.layoutManager = LinearLayoutManager(
                    context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                recyclerView.adapter = getStickerAdapter()
            }
            mBinding.expressionPanel.let { panel ->
                panel.visibility = View.VISIBLE

                SpringAnimation(
                    panel,
                    HeightProperty(),
                ).also { spring ->
                    spring.setSpring(SpringForce().also { force ->
                        force.setFinalPosition(0f)
                        force.setDampingRatio(1f)
                        force.setStiffness(1500f)
                    })
                    panelSpring = spring

                    // panel is open only in keyboard or expression mode
                    panel.updateLayoutParams {
                        // panelMode is -1 after onAttach, so a fresh view starts with a collapsed
                        // panel.
                        height = when (panelMode) {
                            1, 2 -> expressionPanelHeight
                            else -> 0
                        }
                    }
                }
            }
        }

        if (this::binding.isInitialized) {
            val inputWatcher = expressionStyleLazy.value

            // create the expression panel fragment bound to the edit text
            val inputClient = inputWatcher.run {
                attach(requireContext(), mBinding.commentEditText, AppendCommentHandler(this@CommentInputDialog))
            }
            // put the expression fragment into the panel
            childFragmentManager.beginTransaction().let { transaction ->
                transaction.add(R.id.adx, inputClient)
                // Once the board is laid out it opens on its first page (the emoji page).
                transaction.runOnCommit { inputClient.view?.post { inputClient.pager?.setCurrentItem(0, false) } }
                transaction.commit()
            }
        }

        if (this::binding.isInitialized) {
            binding.apply {
                inputLineView.visibility = View.GONE
                commentEditText.setOnSpanDeletedListener(MentionRemovedListener(this@CommentInputDialog))
                sendBtn.setOnClickListener(ViewClickListener(this@CommentInputDialog, 20))
                // show the mention guide only once
                if (!PrefsUtil.getBoolean3("MENTION_GUIDE_PRE")) {
                    mentionUserGuideLay.root.visibility = View.VISIBLE
                    mentionUserGuideLay.root.setOnClickListener(ClickDispatcher(mentionUserGuideLay.root, 20))
                    PrefsUtil.putBoolean("MENTION_GUIDE_PRE", true)
                }
            }
        }

        // The container takes focus first. The edit text is focused only when focusPending is set.
        binding.commentInputLay.requestFocus()

        if (focusPending) {
            // Cleared so a recreated view doesn't refocus the edit text.
            focusPending = false
            binding.commentEditText.post { binding.commentEditText.requestFocus() }
        }

        updateExpressionSwitchText()
        updateInputHeight()

        // setup input hint
        if (this::binding.isInitialized) {
            binding.apply {
                // not replying to anyone, use default hint message
                if (replyToName == null) {
                    // A blank defaultHint falls back to the default resource string.
                    commentEditText.hint = defaultHint.takeIf { it.isBlank().not() }
                        ?: resources.getString(R.string.l4)
                } else {
                    val hint = resources.getString(R.string.b3g)
                    // replyToName is substituted into the formatted reply hint.
                    commentEditText.hint = String.format(hint, replyToName)
                }
            }
        }

        return binding.root
    }

    override fun onDetach() {
        super.onDetach()

        resultLauncher = null

        // reset all old values
        keyboardHeight = 0
        panelMode = -1
        pendingPanelMode = -1
        panelSpring?.cancel()
        // This is a shared flag, cleared so show events stop after detach.
        EmojiInputWatcher.emojiVisible = false

        // release resource
        keyboardPopup?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        keyboardPopup?.dismiss()
        // Always invoked with false on dismissal.
        dismissCallback?.invoke(false)
    }

    override fun onResume() {
        super.onResume()
        configureDialogWindow()
        if (this::binding.isInitialized) {
            binding.commentInputLay.requestFocus()
        }
    }

    override fun onStart() {
        super.onStart()
        configureDialogWindow()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A failure here is reported and does not stop the show call below.
        runCatching {
            manager.beginTransaction().run {
                remove(this@CommentInputDialog)
                commit()
            }
        }.onFailure { ErrorLogger.report(it) }
        super.show(manager, tag)
    }

    /**
     * Invisible popup that watches the visible window frame to measure the soft keyboard height.
     *
     * @param context context used to create the popup
     * @param heightListener called with the keyboard height on each layout change
     */
    class SoftKeyboardPopup(
        context: Context,
        private val heightListener: (Int) -> Unit
    ) : PopupWindow(context), ViewTreeObserver.OnGlobalLayoutListener {

        /** the largest visible bottom seen so far */
        private var maxVisibleBottom = 0

        private val contentView = View(context)

        init {
            setContentView(contentView)
            contentView.background = ColorDrawable(Color.TRANSPARENT)
            // Zero width keeps the popup from covering anything. Full height lets its visible
            // frame reach the window bottom.
            width = 0
            height = WindowManager.LayoutParams.MATCH_PARENT
            // resize with the soft input so the visible frame follows the keyboard
            softInputMode =
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
            // The popup works with the input method, so the resize mode above affects its visible
            // frame.
            inputMethodMode = INPUT_METHOD_NEEDED
            contentView.viewTreeObserver.addOnGlobalLayoutListener(this)
        }

        /**
         * This is reached from onCreateView, onDismiss and onDetach. The isAlive check matters
         * because removing from a dead observer throws.
         */
        override fun dismiss() {
            super.dismiss()
            // remove listener when the popup is closed
            if (contentView.viewTreeObserver.isAlive)
                contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }

        override fun onGlobalLayout() {
            // Example: the first layout sees bottom 2000, so the max is 2000 and it reports 0.
            // With the keyboard open the bottom is 1200, so it reports 800. The max never
            // decreases while this popup lives.
            val listener = heightListener
            val rect = Rect()
            contentView.getWindowVisibleDisplayFrame(rect)
            // the largest bottom is the frame without keyboard
            if (rect.bottom > maxVisibleBottom) {
                maxVisibleBottom = rect.bottom
            }
            // notify real keyboard height
            listener(maxVisibleBottom - rect.bottom)
        }
    }

    private companion object {
        const val KEYBOARD_PANEL_MIN = 50
    }
}

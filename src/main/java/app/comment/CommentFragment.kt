/*
 * Runs a comment input screen: a mention-aware edit text, a send button that is enabled only while
 * the trimmed text is non-empty, and a sticker panel that opens and closes as the soft keyboard
 * moves. onViewCreated wires the helpers. KeyboardLayoutListener calls collapseExpressionPanel or
 * expandExpressionPanel. CommentTextWatcher refreshes the send button and opens the user picker on
 * "@". The picker's result comes back to onActivityResult, which inserts the mention and records
 * it in mentionedUsers, and MentionDeleteListener prunes that list. Most views are looked up on
 * each access, so they read null without a view, while btnSendComment and expressionSwitchTv exist
 * only once onViewCreated has set them.
 */
package app.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.callbacks5.DispatchingClickListener
import app.dialog4.setDebouncedClickListener
import app.model4.UserInfo
import app.sticker.StickerAdapter
import app.sticker.StickerBoardFragment
import app.sticker.StickerRepository
import app.sticker.ThemedStickerAdapter
import app.util2.DeviceInfo2
import app.util2.PrefsUtil
import app.view.holder.ButtonClickListener
import com.toon.novel.ease.R
import content.sticker.StickerResponse
import emoji.EmojiInputWatcher
import keyboard.EditTextTouchListener
import keyboard.KeyboardState
import keyboard.SwitchClickListener
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.module.base.layoutmanager.SafeLinearLayoutManager
import mobi.renvitec.widget.edittext.LabelEditText
import mobi.renvitec.widget.edittext.MentionUserEditText

open class CommentFragment : Fragment() {

    /**
     * Assigned in onViewCreated; updateSendButtonState and the layout listener read it, so calling
     * either earlier throws UninitializedPropertyAccessException.
     */
    lateinit var btnSendComment: TextView

    /**
     * Looked up again on each read; null before the view exists or after it is gone.
     */
    val commentContainer: LinearLayout?
        get() = view?.findViewById<LinearLayout>(R.id.wk)

    val editText: MentionUserEditText?
        get() = view?.findViewById(R.id.wf)

    val bottomLayout: FrameLayout?
        get() = view?.findViewById(R.id.adx)

    lateinit var expressionSwitchTv: TextView

    val overlayView: View?
        get() = view?.findViewById(R.id.arl)

    /**
     * Holds the chosen stickers; the sticker board callback replaces the last item, so a pick
     * keeps the row at one sticker.
     */
    val adapter: ThemedStickerAdapter by lazy { ThemedStickerAdapter(null) }
    /**
     * Filled in onActivityResult, pruned by MentionDeleteListener when a mention span is deleted,
     * and emptied by resetInput.
     */
    val mentionedUsers = ArrayList<UserInfo>()

    private val mentionManagerLazy by lazy { EmojiInputWatcher() }
    /**
     * Lazy, so onViewCreated and onDestroyView register and remove the same instance, whose
     * lastBottom persists across layouts.
     */
    private val keyboardLayoutListenerLazy by lazy { KeyboardLayoutListener(this) }


    val expressionRecycler: RecyclerView?
        get() = view?.findViewById<RecyclerView>(R.id.c1e)

    open fun onEditTextReady(editText: LabelEditText?) {

    }

    open fun onFragmentReady() {

    }

    /** Called when the send button is tapped; subclasses send the typed comment. */
    open fun onSendClicked() {
    }


    /**
     * Receives whether the trimmed text is non-empty; subclasses may override it to use other
     * colors.
     */
    open fun getSendButtonColor(enable: Boolean): Int {
        return resources.getColor(if (enable) R.color.mp else R.color.kd)
    }

    /**
     * Does nothing when there is no edit text; the window token comes from the edit text itself.
     */
    fun hideKeyboard() {
        val text = editText ?: return
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(text.windowToken, 0)
    }

    /**
     * Clearing the text also fires CommentTextWatcher, so the send button is refreshed without a
     * direct call here.
     */
    open fun resetInput() {
        editText?.setText("")
        editText?.clearFocus()
        adapter.clear()
        mentionedUsers.clear()
        hideKeyboard();
    }

    /**
     * Shrinks the input area to one row, hides the sticker board and row, and makes the overlay
     * non-clickable so taps pass through it. Returns early without a container or bottom layout.
     */
    open fun collapseExpressionPanel() {
        val container = commentContainer ?: return
        val tvSwitch = expressionSwitchTv
        val bottomContainer = bottomLayout ?: return
        val expressionList = expressionRecycler
        val lp = container.layoutParams
        lp.height = DeviceInfo2.dp2px(52)
        container.layoutParams = lp
        bottomContainer.visibility = View.GONE
        expressionList?.visibility = View.GONE
        if (bottomContainer.isShown) {
            tvSwitch.setText(R.string.ac2)
        } else {
            tvSwitch.setText(R.string.ac5)
        }
        tvSwitch.setText(R.string.ac5)
        overlayView?.apply {
            setBackgroundColor(resources.getColor(R.color.x6))
            isClickable = false
        }
        // Also hides the first-time guide in case it is still showing.
        view?.findViewById<View>(R.id.bax)?.visibility = View.GONE
    }

    /**
     * Grows the input area to 120 dp for the sticker row and makes the overlay clickable, so its
     * taps reach the listener set in onViewCreated.
     */
    open fun expandExpressionPanel() {
        val container = commentContainer ?: return
        val tvSwitch = expressionSwitchTv
        val bottomContainer = bottomLayout ?: return
        expressionRecycler?.visibility = View.VISIBLE
        val lp = container.layoutParams
        lp.height = DeviceInfo2.dp2px(120)
        container.layoutParams = lp
        // The guide appears only on the first expansion; the flag is saved right after, so later
        // expansions skip it.
        if (!PrefsUtil.getBoolean3("MENTION_GUIDE_PRE")) {
            view?.findViewById<View>(R.id.bax)?.apply {
                visibility = View.VISIBLE
                // A tap on the guide dismisses it.
                setOnClickListener { visibility = View.GONE }
            }
            PrefsUtil.putBoolean("MENTION_GUIDE_PRE", true)
        }
        // isShown is true only when the board and all its ancestors are visible. The emoji show
        // event is reported only when the board is showing and EmojiInputWatcher.emojiVisible is
        // set.
        if (bottomContainer.isShown) {
            tvSwitch.setText(R.string.ac2)
            if (EmojiInputWatcher.emojiVisible) {
                EventReporter.reportCommonShow("emoji展示", null)
            }
        } else {
            tvSwitch.setText(R.string.ac5)
        }
        overlayView?.apply {
            setBackgroundColor(resources.getColor(R.color.co))
            isClickable = true
        }
    }

    /**
     * Trims every char <= ' ' (spaces and control characters), so "  \n" counts as empty and
     * disables the button. Only the text decides the state; stickers in the row do not.
     */
    fun updateSendButtonState() {
        val editText = editText ?: return
        val word = editText.editableText ?: return
        val trim = word.toString().trim { it <= ' ' }
        val hasContent = trim.isNotEmpty()
        btnSendComment.isEnabled = hasContent
        btnSendComment.setText(if (hasContent) R.string.ac3 else R.string.ac4)
        btnSendComment.setTextColor(getSendButtonColor(hasContent))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.a4j, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listens to every layout of the fragment root; onDestroyView removes it.
        view.viewTreeObserver.addOnGlobalLayoutListener(keyboardLayoutListenerLazy)
        overlayView?.setOnClickListener(DispatchingClickListener(this, 7))

        // Assigns the lateinit views first, since the listeners set below use them.
        this.view?.run commentFragmentView@{
            btnSendComment = findViewById(R.id.c1r)
            expressionSwitchTv = findViewById(R.id.ae0)


            // One KeyboardState is shared by the edit text's touch listener and the switch's click
            // listener. ADJUST_RESIZE resizes the window with the keyboard, and
            // STATE_ALWAYS_HIDDEN keeps the keyboard shut when the window gains focus. The edit
            // text takes focus, but the keyboard is hidden explicitly.
            KeyboardState().apply {
                activity = requireActivity()
                inputMethodManager = (activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                overlay = overlayView
                editText = this@CommentFragment.editText
                editText!!.requestFocus()
                editText!!.setOnTouchListener(EditTextTouchListener(this))
                expressionSwitchTv.setOnClickListener(SwitchClickListener(this))
                bottomLayout = this@CommentFragment.bottomLayout
                activity!!.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                inputMethodManager!!.hideSoftInputFromWindow(editText!!.windowToken, 0)
            }

            // Null means no sticker set, and the whole sticker setup below is skipped.
            val stickerSet = StickerRepository.loadExpressions()

            val containerView = this.findViewById<View>(R.id.wk)

            containerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.x6))
            // Without a sticker set, the switch is hidden and the sticker row and board are
            // skipped; the send button listener and the text watchers are set either way.
            if (stickerSet == null) {
                expressionSwitchTv.visibility = View.GONE
            } else {
                expressionSwitchTv.visibility = View.VISIBLE
                val layoutManager = SafeLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
                expressionRecycler?.setLayoutManager(layoutManager)
                expressionRecycler?.setAdapter(adapter)
                // Tapping the chosen sticker in the row takes it out again.
                adapter.listener = object : StickerAdapter.OnStickerActionListener {
                    // A negative index is ignored, but the send button is refreshed either way.
                    override fun onStickerClick(i: Int, stickerItem: StickerResponse.StickerItem) {
                        if (i >= 0) {
                            adapter.removeItem(i)
                        }
                        updateSendButtonState()
                    }

                    override fun onPageSelected(i: Int) {}
                }

                val args = Bundle().apply {
                    putInt("backgroundDrawableId", R.drawable.a9i)
                }


                // Stays null when there is no edit text, and the transaction below then commits
                // with nothing in it.
                var stickerBoard: StickerBoardFragment? = null
                (editText)?.let {
                    // With one sticker already in the row, index 0 is removed and the new sticker
                    // added, leaving one item.
                    stickerBoard = mentionManagerLazy.attach(requireContext(), it) { position, sticker ->
                        if (adapter.itemCount >= 1) {
                            adapter.removeItem(adapter.itemCount - 1)
                        }
                        adapter.addItem(sticker)
                    }
                }


                // Puts the board into the bottom layout; commitAllowingStateLoss does not throw if
                // the activity state is already saved.
                val trans = childFragmentManager.beginTransaction()
                stickerBoard?.let {
                    trans.replace(R.id.adx, it, null)
                }
                trans.commitAllowingStateLoss()
            }

            btnSendComment.setDebouncedClickListener(ButtonClickListener(this@CommentFragment, 10))
            editText?.addTextChangedListener(CommentTextWatcher(this@CommentFragment))
            editText?.setOnSpanDeletedListener(MentionDeleteListener(this@CommentFragment))
            // Sets the initial button state from whatever text is already present.
            updateSendButtonState()
        }

        // Subclass hook, called after all wiring is done; the panel then starts collapsed.
        onEditTextReady(editText)
        collapseExpressionPanel()
        // Only the exact query value "true" in the activity's intent data URI requests focus.
        if ("true" == activity?.intent?.data?.getQueryParameter("autofocus")) {
            editText?.requestFocus()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The flag is static, so it is reset here and a later fragment does not start with it set.
        EmojiInputWatcher.emojiVisible = false
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(keyboardLayoutListenerLazy)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 2367: request code of the user picker opened for a mention
        if (requestCode == 2367 && resultCode == Activity.RESULT_OK) {
            // A null intent leaves id and name null, which become 0L and "" below.
            val id = data?.getLongExtra("user_id", 0)
            val userName = data?.getStringExtra("user_name")
            val userInfo = UserInfo().apply {
                this.id = id ?: 0L
                nickname = userName
            }
            editText?.insertMention(userName ?: "", id ?: 0L)
            mentionedUsers.add(userInfo)
            // Recomputes the button state 100 ms later through the edit text's handler, not at
            // once.
            editText?.postDelayed({
                updateSendButtonState()
            }, 100)
        }
    }

    companion object {
        const val ZERO_CONSTANT = 0
    }

}

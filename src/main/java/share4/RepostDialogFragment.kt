/*
 * Shows a repost confirmation dialog. It fills the title, subtitle, cover and hint from a
 * RepostDialogModel passed under the "model" argument, and takes a comment of up to 105 characters
 * with @-mentions. onCreateView builds the binding, onViewCreated sizes the window and observes
 * the activity-scoped TopicEditViewModel, and onActivityCreated, which runs after both, wires the
 * text, buttons and listeners. Typing "@" starts a picker activity for a result; onActivityResult
 * adds the chosen user to mentionedUsers and inserts a mention span, and deleting a span removes
 * that user again. The binding exists only between onCreateView and onDestroyView.
 */
package share4

import app.util2.KeyboardUtils
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.toon.novel.ease.R
import app.util2.StringUtils2
import app.core2.UserManager
import app.nav.ActivityUrlHandler
import app.nav.Router
import app.nav.UrlBuilder
import app.dialog4.setDebouncedClickListener
import app.callbacks5.DispatchingClickListener
import app.ui3.ClickHandler2
import app.ui.topic.TopicSelectDialog
import app.ui.popup.ToastCompat
import app.model4.UserInfo
import androidx.viewbinding.ViewBindings
import callback2.TopicEditViewModel
import mobi.renvitec.common.views.MTSimpleDraweeView
import mobi.renvitec.share.databinding.DialogShareConfirmV2Binding
import mobi.renvitec.share.utils.RepostDialogModel
import mobi.renvitec.widget.edittext.MentionUserEditText
import mobi.renvitec.widget.textview.ThemeTextView

class RepostDialogFragment : DialogFragment() {

    /**
     * Taken from the host activity's ViewModel store, so it outlives this dialog and is shared
     * with anything else in the same activity that asks for TopicEditViewModel.
     */
    val viewModel: TopicEditViewModel by activityViewModels()
    /**
     * Users to mention. It may start with one entry built from the model, grows with each picker
     * result and shrinks when a mention span is deleted. Picking the same user twice adds two
     * entries.
     */
    @JvmField val mentionedUsers: MutableList<UserInfo> = mutableListOf()
    /**
     * Null before onCreateView and after onDestroyView; code that can run outside that window
     * reads it through safe calls.
     */
    private var binding: DialogShareConfirmV2Binding? = null

    @JvmField
    var onCancel: (() -> Unit)? = null
    @JvmField
    var onSubmit: ((String, String, List<UserInfo>, RepostDialogFragment) -> Unit)? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // This runs after onViewCreated, so this background replaces the transparent drawable set
        // there.
        dialog?.window?.setBackgroundDrawableResource(R.color.x6)
        dialog?.setOnCancelListener { this.onCancel?.invoke() }

        // Without a model there is nothing to show, so the dialog closes at once.
        val repostDialogModel = arguments?.getParcelable<RepostDialogModel>("model")
        if (repostDialogModel == null) {
            dismiss()
        } else {
            val currentBinding = this.binding
            // onCreateView either sets the binding or throws, so this is non-null here; the null
            // branch would skip all wiring.
            if (currentBinding != null) {
                currentBinding.titleText.text = repostDialogModel.shareContentTitle
                currentBinding.subtitleText.text = repostDialogModel.shareContentSubTitle
                val repostDesc = currentBinding.addTopicTag
                // The addTopicTag row is shown only when repostEnabled is false.
                repostDesc.visibility =
                    (if (!repostDialogModel.repostEnabled)
                        View.VISIBLE
                    else
                        View.GONE)
                // Example: with a current user id of 42 and a contentId of 7, a UserInfo with id 7
                // and the subtitle as nickname is added to mentionedUsers up front. When both are
                // 42, nothing is added.
                val currentUserId = UserManager.getUserId().toLong()
                val contentId = repostDialogModel.contentId
                if (contentId != currentUserId) {
                    val userInfo = UserInfo()
                    userInfo.nickname = repostDialogModel.shareContentSubTitle
                    userInfo.id = contentId
                    mentionedUsers.add(userInfo)
                }
                currentBinding.editText.setOnSpanDeletedListener(
                    object : MentionUserEditText.OnSpanDeletedListener {
                        override fun onSpanDeleted(id: Long) {
                            // Only the first user with the deleted span's id is removed, so when
                            // there are duplicates one copy goes per deleted span.
                            for (user in mentionedUsers) {
                                if (id == user.id) {
                                    mentionedUsers.remove(user)
                                    return
                                }
                            }
                            throw NoSuchElementException("Collection contains no element matching the predicate.")
                        }
                    })
                currentBinding.coverImage.setImageURI(repostDialogModel.shareContentImage)
                currentBinding.editText.setHint(repostDialogModel.sourceType)
                val mentionUserEditText = currentBinding.editText
                mentionUserEditText.addTextChangedListener(object : TextWatcher {
                    // Copies of the text before and after each edit, so later changes to the
                    // Editable don't alter them; afterTextChanged compares their lengths.
                    var beforeText: SpannableStringBuilder? = null
                    var currentText: SpannableStringBuilder? = null
                    override fun beforeTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                        this.beforeText = SpannableStringBuilder(charSequence)
                    }

                    override fun onTextChanged(
                        charSequence: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        this.currentText = SpannableStringBuilder(charSequence)
                    }

                    override fun afterTextChanged(editable: Editable) {
                        val length: Int = editable.length
                        val maxLength = 105
                        if (length > maxLength) {
                            // Trimming re-enters this watcher with 105 characters, so that pass
                            // takes the else branch. Example: pasting up to 110 characters removes
                            // the last 5 and shows a short toast.
                            editable.delete(maxLength, editable.length)
                            Toast.makeText(activity, getString(R.string.amn, maxLength), 0)
                                .show()
                        } else {
                            val previous = this.beforeText
                            val current = this.currentText
                            // An "@" typed right before the cursor opens the user picker
                            val shouldShowMention = if (previous != null && current != null) {
                                val previousString = previous.toString()
                                val currentString = current.toString()
                                // A fallback of 0 fails the selectionEnd - 1 >= 0 test, so the
                                // picker is not opened.
                                val selectionEnd = currentBinding.editText?.let { editTextVar ->
                                    editTextVar.selectionEnd
                                } ?: 0
                                // Example: "hi" becomes "hi@" with the cursor at 3. The text grew
                                // and index 2 holds "@", so the picker opens. Deleting from "hi@x"
                                // back to "hi@" does not open it, because the text got shorter.
                                StringUtils2.isNotEmpty(currentString) &&
                                        (StringUtils2.isEmpty(previousString) || currentString.length > previousString.length) &&
                                        currentString.isNotEmpty() &&
                                        selectionEnd - 1 >= 0 &&
                                        currentString.subSequence(
                                            selectionEnd - 1,
                                            selectionEnd
                                        ) == "@"
                            } else {
                                false
                            }

                            if (shouldShowMention) {
                                // A user who is not logged in is sent to sign-in instead, and the
                                // typed "@" stays as plain text.
                                if (!UserManager.isLoggedIn()) {
                                    Router.openSignInPage(activity)
                                } else {
                                    val urlBuilder = UrlBuilder()
                                    urlBuilder.setHostFromResource(R.string.bih)
                                    urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "转发")
                                    val url = urlBuilder.build()
                                    val urlHandler = ActivityUrlHandler()
                                    val context = requireContext()
                                    val uri = Uri.parse(url)
                                    val intent = urlHandler.resolve(context, uri)
                                    // Request code 2367 is matched in onActivityResult. Starting
                                    // through the activity with this fragment as the source sends
                                    // the result back to this fragment.
                                    requireActivity().startActivityFromFragment(
                                        this@RepostDialogFragment,
                                        intent,
                                        2367
                                    )
                                }
                            }
                        }
                    }
                })
                currentBinding.cancelButton.setOnClickListener(
                    DispatchingClickListener(
                        this,
                        5
                    )
                )
                currentBinding.confirmButton.setOnClickListener(ClickHandler2(this, currentBinding, 11))
                val repost = currentBinding.addTopicTag
                // the topic row opens the topic picker, which sets the shared view model's selected topics
                repost.setDebouncedClickListener {
                    // Shown with the parent fragment manager, so the picker is a sibling of this
                    // dialog, not a child of it.
                    TopicSelectDialog().show(parentFragmentManager, TopicSelectDialog::class.java.name)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A user was picked for the mention that was just typed
        if (requestCode == 2367 && resultCode == -1) {
            val name = data?.getStringExtra("user_name")
            // A missing id becomes 0 and a missing name becomes empty mention text, while the
            // stored UserInfo keeps the null name.
            val id = data?.getLongExtra("user_id", 0L) ?: 0L
            val userInfo = UserInfo()
            userInfo.id = id
            userInfo.nickname = name
            mentionedUsers.add(userInfo)
            binding?.editText?.insertMention(name ?: "", id)
            // The keyboard is requested 100 ms later. The binding is read when the runnable runs,
            // so a view destroyed in the meantime yields a null EditText.
            binding?.editText?.postDelayed({ KeyboardUtils.showKeyboard(binding?.editText) }, 100L)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching; the dialog adds the returned root to its window.
        val view = inflater.inflate(R.layout.pk, container, false)
        // Every view of the layout is required; the first missing one is reported
        var missingId = R.id.d2
        val addTopicTag = ViewBindings.findChildViewById<LinearLayout>(view, R.id.d2)
        if (addTopicTag != null) {
            missingId = R.id.d5
            val topicText = ViewBindings.findChildViewById<TextView>(view, R.id.d5)
            if (topicText != null) {
                missingId = R.id.a9s
                val editText = ViewBindings.findChildViewById<MentionUserEditText>(view, R.id.a9s)
                if (editText != null) {
                    missingId = R.id.ayl
                    val coverImage = ViewBindings.findChildViewById<MTSimpleDraweeView>(view, R.id.ayl)
                    if (coverImage != null) {
                        missingId = R.id.cry
                        val cancelButton = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.cry)
                        if (cancelButton != null) {
                            missingId = R.id.cym
                            val confirmButton = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.cym)
                            if (confirmButton != null) {
                                missingId = R.id.cz1
                                val subtitleText = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.cz1)
                                if (subtitleText != null) {
                                    missingId = R.id.czg
                                    val titleText = ViewBindings.findChildViewById<ThemeTextView>(view, R.id.czg)
                                    if (titleText != null) {
                                        // The layout root must be a FrameLayout; any other root
                                        // fails here with a ClassCastException instead of the
                                        // missing-view exception.
                                        val root = view as FrameLayout
                                        this.binding = DialogShareConfirmV2Binding(
                                            root, addTopicTag, topicText,
                                            editText, coverImage, cancelButton, confirmButton, subtitleText, titleText
                                        )
                                        return root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the destroyed views be collected while the fragment object may
        // live on.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        // Full width, with the height wrapping the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed. Only the
        // first selected topic is shown, wrapped as #name#. A null or empty list leaves the
        // previous text in place.
        viewModel.selectedTopics2.observe(viewLifecycleOwner) {
                list ->
            list?.takeIf { it.isNotEmpty() }?.let{
                binding?.topicText?.let {
                    topicView ->
                        val topic = "#${it[0]?.name}#"
                        topicView.text = topic
                }
            }

        }
        // Every error event from the shared view model becomes a short toast with its message.
        viewModel.errorEvent.observe(viewLifecycleOwner) {
                errorInfo ->
            ToastCompat.showShort(errorInfo?.message)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

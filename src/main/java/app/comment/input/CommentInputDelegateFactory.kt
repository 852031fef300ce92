/*
 * Builds the text-change delegate for the comment input dialog and binds each of its three
 * handlers to the same dialog. The after-change handler enables the send button and switches its
 * label and color depending on whether the trimmed text is empty. When the text has just grown and
 * the character before the cursor is "@", it either resolves a page built from a resource host
 * into an Intent through the URL router and starts it with the dialog's result launcher, or opens
 * sign-in for a logged-out user. It reads before and after snapshots held on the dialog.
 */
package app.comment.input

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextUtils
import app.core2.UserManager
import app.nav.Router
import app.nav.UrlBuilder
import app.nav.UrlHandlerRouter
import app.util2.ActivityTracker
import app.util2.StringUtils2
import com.toon.novel.ease.R

/**
 * Creates the CommentInputTextDelegate for handling text changes in the comment input.
 */
class CommentInputDelegateFactory(
    private val dialog: CommentInputDialog
) : () -> CommentInputTextDelegate {

    /**
     * Each call makes a new delegate with new handler instances, all bound to this factory's
     * dialog.
     */
    override fun invoke(): CommentInputTextDelegate {
        return CommentInputTextDelegate().apply {
            beforeTextChanged = BeforeTextChangeHandler(dialog)
            onTextChanged = OnTextChangedHandler(dialog)
            afterTextChanged = AfterTextChangeHandler(dialog)
        }
    }

    // After text change handler
    private class AfterTextChangeHandler(private val dialog: CommentInputDialog) : Function1<Editable, Unit> {
        override fun invoke(s: Editable) {
            // Nothing to update before the view binding exists
            val binding = try {
                dialog.binding
            } catch (e: UninitializedPropertyAccessException) {
                // Returning here also skips the label and color update at the end, so the button
                // keeps its previous state.
                return
            }
            // Trims every char up to and including space, control chars too, so "  \n" counts as
            // empty and disables sending.
            val content = s.toString().trim { it <= ' ' }
            val btnSend = binding.sendBtn
            btnSend.setEnabled(content.isNotEmpty())

            val currentPreviousText = dialog.beforeTextSnapshot
            val currentCurrentText = dialog.textChangedSnapshot

            // Mention detection runs only when both snapshots are present; otherwise only the
            // button state is updated.
            if (currentPreviousText != null && currentCurrentText != null) {
                val previousTextStr = currentPreviousText.toString()
                val currentTextStr = currentCurrentText.toString()
                val cursorPos = binding.commentEditText.selectionEnd
                val atSymbolPos = cursorPos - 1

                // Only growth triggers the check: "ab" to "ab@" passes, but deleting "ab@c" back
                // to "ab@" does not, because the length shrank.
                if (StringUtils2.isNotEmpty(currentTextStr) &&
                    (StringUtils2.isEmpty(previousTextStr) || currentTextStr.length > previousTextStr.length)
                ) {
                    // With the cursor at 3 in "ab@", atSymbolPos is 2 and the slice [2,3) is "@",
                    // so an @ typed in the middle of the text also fires.
                    if (currentTextStr.isNotEmpty() && atSymbolPos >= 0 && currentTextStr.subSequence(atSymbolPos, cursorPos) == "@") {
                        if (UserManager.isLoggedIn()) {
                            val urlBuilder = UrlBuilder()
                            urlBuilder.setHostFromResource(R.string.bih)
                            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "评论")
                            urlBuilder.setRequestCode(2367)

                            val url = urlBuilder.build()
                            var targetIntent: Intent? = null
                            if (url != null) {
                                val router = UrlHandlerRouter.getInstance()
                                var activity: Activity? = dialog.requireActivity()
                                if (activity == null) {
                                    activity = ActivityTracker.getInstance().getCurrentActivity()
                                }

                                if (activity != null && !TextUtils.isEmpty(url)) {
                                    var processedUrl = UrlHandlerRouter.logger.convert(url)
                                    processedUrl = UrlHandlerRouter.replaceScheme(processedUrl, router.scheme)
                                    if (processedUrl[0] == '{') {
                                        val sb = StringBuilder()
                                        sb.append(router.scheme)
                                        sb.append("://json/")
                                        sb.append(processedUrl)
                                        processedUrl = sb.toString()
                                    }
                                    val uri = Uri.parse(processedUrl)

                                    if (router.isValidUri(uri)) {
                                        // Try custom handlers first
                                        for (handler in router.customHandlers) {
                                            var result: Any? = handler.resolve(activity, uri)
                                            // The first handler that returns an Intent wins; any
                                            // other result is skipped and the search moves on.
                                            if (result != null && result is Intent) {
                                                targetIntent = result
                                                break
                                            }
                                        }

                                        // Try built-in handlers
                                        if (targetIntent == null) {
                                            for (handler in router.builtinHandlers) {
                                                val result = handler.resolve(activity, uri)
                                                if (result != null && result is Intent) {
                                                    targetIntent = result
                                                    break
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // If no handler produced an Intent, or the launcher is null, nothing
                            // opens and the typed @ stays in the text.
                            if (targetIntent != null) {
                                dialog.resultLauncher?.launch(targetIntent, null)
                            }
                        } else {
                            // A logged-out user is sent to sign-in instead; the @ stays in the
                            // text.
                            Router.openSignInPage(dialog.requireActivity())
                        }
                    }
                }
            }

            // Runs after any launch on every edit that reached the binding, so the label and color
            // follow the trimmed text.
            btnSend.setText(if (content.isNotEmpty()) R.string.ac3 else R.string.ac4)
            btnSend.setTextColor(if (content.isNotEmpty()) dialog.emojiListenerLazy.value else dialog.sendListenerLazy.value)
        }
    }
}

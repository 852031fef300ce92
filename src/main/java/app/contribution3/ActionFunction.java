/*
 * Runs one of two callbacks, chosen by the action code fixed at construction, and casts the stored
 * target to the type that branch needs. Code 0 takes a submission result for an EditViewModel: it
 * pushes the response into view-model state and, on success with data, either hands the result to
 * a ResultCallback or starts an IO coroutine that updates IDs. Any other code reacts to edits in a
 * comment input screen: it enables and relabels a button, recolors it, and opens a page when an
 * "@" has just been typed. invoke returns null on every path.
 */
package app.contribution3;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import java.util.Objects;

import app.comic.model.ContentStatResponse;
import app.contribution6.ResultCallback;
import app.core2.UserManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.functions.Function1;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.splitinstall.SplitUtils;
import app.ui.text.UpdateErrorCorrectionIdCoroutine;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import comment.CommentInputActivity;

public final class ActionFunction implements Function1 {

    /**
     * Only 0 has its own branch; every other value, including negatives, runs the comment-input
     * branch under default.
     */
    public final int action;
    /**
     * Must be an EditViewModel when action is 0 and a CommentInputActivity otherwise, or the cast
     * in invoke throws ClassCastException.
     */
    public final Object target;

    public ActionFunction(Object viewModel, int action) {
        this.action = action;
        this.target = viewModel;
    }

    @Override // app.functional.Function1
    public final Object invoke(Object obj) {
        EditViewModel editViewModel;
        switch (this.action) {
            default: {
                CommentInputActivity view = (CommentInputActivity) this.target;
                Editable editable = (Editable) obj;
                int defaultFlag = CommentInputActivity.DEFAULT_FLAG;
                Objects.requireNonNull(view);
                String trim = editable.toString().trim();
                TextView findViewById = (TextView) view.findViewById(com.toon.novel.ease.R.id.c1r);
                // The button is enabled only for non-blank input, so text of only spaces trims to
                // "" and leaves it disabled.
                findViewById.setEnabled(trim.length() > 0);
                SpannableStringBuilder spannableStringBuilder = view.spannableText;
                boolean mentionTyped = true;
                // The mention check needs both text snapshots; if either is null the branch is
                // skipped and only the button is updated.
                if (!(spannableStringBuilder == null || view.spannableHint == null)) {
                    String beforeString = spannableStringBuilder.toString();
                    String afterString = view.spannableHint.toString();
                    int selection = view.mentionEditText.getSelectionEnd();
                    SplitUtils.checkParameterNotNull((Object) beforeString, "beforeString");
                    SplitUtils.checkParameterNotNull(afterString, "afterString");
                    // mentionTyped stays true only when the hint text is non-empty, longer than
                    // spannableText (or spannableText is empty), and the character just before the
                    // cursor is "@". For example, "hi" becoming "hi@" with the cursor at 3 reads
                    // subSequence(2, 3) = "@", so it is true.
                    if (!StringUtils2.isNotEmpty(afterString) || (!StringUtils2.isEmpty(beforeString) && afterString.length() <= beforeString.length()) || afterString.length() <= 0 || selection - 1 < 0 || !afterString.subSequence(selection - 1, selection).equals("@")) {
                        mentionTyped = false;
                    }
                    if (mentionTyped) {
                        // Signed-out users are sent to sign-in instead of the page the UrlBuilder
                        // would open.
                        if (!UserManager.isLoggedIn()) {
                            Router.openSignInPage(view);
                        } else {
                            UrlBuilder urlBuilder = new UrlBuilder();
                            urlBuilder.setHostFromResource(com.toon.novel.ease.R.string.bih);
                            urlBuilder.putString("REFERRER_PAGE_SOURCE_DETAIL", "评论");
                            urlBuilder.setRequestCode(2367);
                            urlBuilder.open(view);
                        }
                    }
                }
                // The label moves to ac3 when there is text and it isn't ac3 already. It returns
                // to ac4 only when the input is empty and the label is currently ac3, so any other
                // label is left alone.
                if (trim.length() > 0 && findViewById.getText() != null && findViewById.getText().toString() != null && !findViewById.getText().toString().equals(view.getResources().getString(com.toon.novel.ease.R.string.ac3))) {
                    findViewById.setText(com.toon.novel.ease.R.string.ac3);
                } else if (trim.length() <= 0 && findViewById.getText() != null && findViewById.getText().toString() != null && findViewById.getText().toString().equals(view.getResources().getString(com.toon.novel.ease.R.string.ac3))) {
                    findViewById.setText(com.toon.novel.ease.R.string.ac4);
                }
                // The text color follows the same trimmed-length test as the enabled state.
                if (trim.length() > 0) {
                    findViewById.setTextColor(view.getResources().getColor(com.toon.novel.ease.R.color.mp));
                    return null;
                }
                findViewById.setTextColor(view.getResources().getColor(com.toon.novel.ease.R.color.kd));
                return null;
            }
            case 0: {
                editViewModel = (EditViewModel) this.target;
                ContentStatResponse result = (ContentStatResponse) obj;
                // These updates run before the success check, so a failed response is still
                // applied, posted and recorded in contentHistory.
                editViewModel.contentParams.deleteOriginLocalCacheAfterSavedForJava(result);
                editViewModel.convertFinished.setValue(Boolean.TRUE);
                editViewModel.submitResult.setValue(result);
                editViewModel.contentHistory.recordShowedDialog(result);
                if (ApiRequests.isSuccessResponse(result)) {
                    ContentStatResponse.ContentStat data = result.data;
                    if (data != null) {
                        int draftId = editViewModel.draftId;
                        // A draftId of 0 means no draft to update, so the result goes to a
                        // ResultCallback through launchWithContext. Otherwise the coroutine gets
                        // contentId, draftId and the returned data id.
                        if (draftId == 0) {
                            editViewModel.launchWithContext(new ResultCallback(editViewModel, result, 1));
                            return null;
                        }
                        long contentId = editViewModel.contentId;
                        long dataId = data.id;
                        // The scope is built fresh with its own job, so the coroutine is not
                        // cancelled by anything tied to the view model.
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateErrorCorrectionIdCoroutine(contentId, draftId, dataId));
                        return null;
                    }
                    // A success without data, like a failed response, ends here after the state
                    // updates above.
                    break;
                }
                break;
            }
        }
        return null;
    }
}

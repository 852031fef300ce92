/*
 * Handles the work detail response for the author info page. It first dismisses the page's loading
 * dialog. On success it copies genres, category tags and author from the response into the
 * fragment. When no author name is known, it reveals the author name input with a badge and
 * watches it for edits. It then prefills contact and email fields from the author and refreshes
 * the submit state.
 */
package app.contribution6;

import android.app.Dialog;

import com.toon.novel.ease.R;

import java.util.Map;

import api.writing.WorkDetailResult;
import app.page.callback.PageCallback;
import app.util2.ApiRequests;
import app.util2.StringUtils2;
import renvitec.mobi.contribution.view.ContributionNovelInputView;

public class NovelInfoCallback extends PageCallback<AuthorInfoFragment, WorkDetailResult> {
    public NovelInfoCallback(AuthorInfoFragment outerFragment, AuthorInfoFragment pageFragment) {
        super(pageFragment);
    }

    @Override
    public void handleResponse(WorkDetailResult workDetailResult, int code, Map map) {
        final AuthorInfoFragment authorInfoFragment = (AuthorInfoFragment) getPage();
        // The loading dialog is closed before the success check, so a failed response also clears
        // it.
        Dialog loadingDialog = authorInfoFragment.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            authorInfoFragment.loadingDialog.dismiss();
        }
        if (ApiRequests.isSuccessResponse(workDetailResult)) {
            final WorkDetailResult.WorkDetail workDetail = workDetailResult.data;
            // When the data block is null, the fragment keeps its previous genres, tags and
            // author, and the steps below work from those.
            if (workDetail != null) {
                authorInfoFragment.genreItems = workDetail.genres;
                authorInfoFragment.categoryTags = workDetail.categoryTags;
                authorInfoFragment.authorInfo = workDetail.author;
            }
            WorkDetailResult.Author author = authorInfoFragment.authorInfo;
            // A missing author, or an author with an empty name, means the user must enter a name.
            // The name input is shown with a badge, and the bottom line moves to the email input.
            if (author == null || StringUtils2.isEmpty(author.authorName)) {
                ContributionNovelInputView nameInput = authorInfoFragment.authorNameInput;
                if (nameInput != null) {
                    nameInput.setBottomLineVisible(false);
                    authorInfoFragment.authorNameInput.setVisibility(0);
                    ContributionNovelInputView badgeInput = authorInfoFragment.authorNameInput;
                    String badgeText = authorInfoFragment.getResources().getString(R.string.ad4);
                    badgeInput.badgeTextView.setVisibility(0);
                    badgeInput.badgeTextView.setText(badgeText);
                    ContributionNovelInputView emailInput = authorInfoFragment.emailInput;
                    if (emailInput != null) {
                        emailInput.setBottomLineVisible(true);
                    }
                    // One watcher is attached to both the editable field and the read-only text,
                    // so a change in either one reaches it.
                    AuthorInfoWatcher authorInfoWatcher = new AuthorInfoWatcher(authorInfoFragment);
                    ContributionNovelInputView watchedInput = authorInfoFragment.authorNameInput;
                    watchedInput.inputEditText.addTextChangedListener(authorInfoWatcher);
                    watchedInput.readOnlyTextView.addTextChangedListener(authorInfoWatcher);
                }
            }
            // This is re-read after the name branch and may hold an author from an earlier
            // response if this one had no data.
            WorkDetailResult.Author savedAuthor = authorInfoFragment.authorInfo;
            if (savedAuthor != null) {
                ContributionNovelInputView contactInput = authorInfoFragment.contactInput;
                if (contactInput != null) {
                    contactInput.inputEditText.setText(savedAuthor.whatsApp);
                }
                ContributionNovelInputView emailInput = authorInfoFragment.emailInput;
                if (emailInput != null) {
                    emailInput.inputEditText.setText(authorInfoFragment.authorInfo.email);
                }
            }
            // This runs after the fields are prefilled, so the submit state reflects those values.
            // A failed response skips it.
            authorInfoFragment.updateSubmitState();
        }
    }
}

/*
 * Turns observed changes into updates on the edit activity, with the type chosen at construction
 * deciding what the payload is. With type 0 the payload is a book item: it becomes the shared edit
 * callback, and its originalLanguage becomes the pending ad index, which may trigger an ad load.
 * With any other type the payload is author info, which is pushed into the content fragment's
 * author words adapter and shown by a refresh.
 */
package app.contribution.role;

import androidx.lifecycle.Observer;

import app.comments.adapter.AuthorAdapter;
import api.writing.ActivityBookList;
import api.writing.AuthorInfo;

import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;

public final class ContributionObserver implements Observer {
    public final int type;
    public final BeldaVikEditActivity activity;

    public ContributionObserver(BeldaVikEditActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int observerType = this.type;
        if (observerType == 0) {
            BeldaVikEditActivity editActivity = this.activity;
            ActivityBookList.BookItem bookItem = (ActivityBookList.BookItem) obj;
            editActivity.sharedStateViewModel.editCallback = bookItem;
            editActivity.pendingAdIndex = bookItem.originalLanguage;
            editActivity.authorViewModel.advertiseIndex = String.valueOf(editActivity.pendingAdIndex);
            String contentIds = editActivity.advertiseContentIds;
            // An index of -999 or a missing content id string skips the ad load, but the advertise
            // index on the view model is set either way; for example, originalLanguage 3 stores
            // "3" and then loads ads for "3" when content ids exist.
            if (contentIds != null && editActivity.pendingAdIndex != -999) {
                editActivity.authorViewModel.loadAdvertise(contentIds, String.valueOf(editActivity.pendingAdIndex));
            }
        } else {
            BeldaVikEditActivity editActivity = this.activity;
            AuthorInfo authorInfo = (AuthorInfo) obj;
            AuthorAdapter authorWordsAdapter = editActivity.getContentFragment().authorWordsAdapter;
            // A null adapter or null author info skips the update, so the adapter is refreshed
            // only when both are present.
            if (authorWordsAdapter != null && authorInfo != null) {
                authorWordsAdapter.setUserInfo(authorInfo);
                authorWordsAdapter.refresh();
            }
        }
    }
}

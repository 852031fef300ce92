/*
 * Applies the cover fields of a content-info response to a ContributionEditFragment. imageUrl is
 * displayed and stored as the cover key, while imagePath and customCoverUrl are copied to both the
 * fragment and its state view model.
 */
package app.contribution6;

import java.util.Map;

import app.page.callback.PageCallback;
import api.writing.ActivityBookList;
import api.writing.ContentSyncResponse;

/**
 * 获取作品封面图片信息.
 */
public class CoverInfoCallback extends PageCallback {
    public final ContributionEditFragment owner;
    public CoverInfoCallback(ContributionEditFragment owner, ContributionEditFragment page) {
        super(page);
        this.owner = owner;
    }

    @Override
    public void handleResponse(Object page, int status, Map headers) {
        ContentSyncResponse response = (ContentSyncResponse) page;
        // Stops when the page is gone or the response or its data is null, leaving the earlier
        // cover state untouched.
        if (getPage() == null || response == null) return;
        ActivityBookList.BookItem data = response.data;
        if (data == null) return;
        String coverPath = data.imageUrl;
        owner.coverImage.setImageURI(coverPath);
        owner.stateViewModel.setCoverKey(coverPath);
        owner.coverUrl = data.imagePath;
        owner.stateViewModel.imagePath = owner.coverUrl;
        owner.customCoverUrl = data.customCoverUrl;
        owner.stateViewModel.customCoverUrl = data.customCoverUrl;
    }
}

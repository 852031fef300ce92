/*
 * Fills ContributionEditFragment's edit form from a work detail reply and mirrors the values into
 * its stateViewModel. On success with data it sets the cover image, hint and lock state, and posts
 * title, description and sensitive-word tips to LiveData. It also sets the end switch, language,
 * genres, custom tags, category, gender and topic tag, then calls loadContributionInfo. On any
 * other reply it shows a short toast. Outside that branch, any reply with data also stores the raw
 * work info and custom cover URL on owner, the first constructor argument, while everything else
 * goes to the page.
 */
package app.contribution6;

import android.view.View;
import android.widget.Toast;

import api.writing.WorkDetailResult;
import api.writing.ContentSyncResponse;

import app.page.callback.PageCallback;

import app.tag.Tag;

import app.util2.ApiRequests;

import app.util2.LanguageManager;

import app.ui.popup.ToastCompat;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;


import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class WorkInfoCallback extends PageCallback {
    public final ContributionEditFragment owner;


    public WorkInfoCallback(ContributionEditFragment ContributionEditFragment2, ContributionEditFragment page) {
        super(page);
        this.owner = ContributionEditFragment2;
    }

    @Override
    public void handleResponse(Object response, int requestId, Map requestParams) {
        ContentSyncResponse result = (ContentSyncResponse) response;
        // A page that is gone stops handling before the cast, and also before the owner update at
        // the end.
        if (getPage() == null) {
            return;
        }
        ContributionEditFragment fragment = (ContributionEditFragment) getPage();
        Objects.requireNonNull(fragment);
        if (ApiRequests.isSuccessResponse(result) && result.data != null) {
            // The tips are serialized to a JSON string with fastjson before being posted; null
            // tips leave the hint LiveData untouched.
            if (result.data.sensitiveTips != null) {
                fragment.contributionViewModel.getHintLiveData().setValue(JSON.toJSONString(result.data.sensitiveTips));
            }
            String bookImgUrl = result.data.imageUrl;
            // The cover hint is shown only when the server returns a non-empty image URL.
            if (bookImgUrl == null || bookImgUrl.isEmpty()) {
                fragment.coverHint.setVisibility(View.GONE);
            } else {
                fragment.coverHint.setVisibility(View.VISIBLE);
            }
            // A locked cover deselects the image, hides the examine view and shows the locked hint
            // text. An unlocked cover selects the image and shows the normal hint, leaving the
            // examine view's visibility as it was.
            if (result.data.isLockCover) {
                fragment.coverHint.setText(fragment.getResources().getString(R.string.x3));
                fragment.coverImage.setSelected(false);
                fragment.coverExamineView.setVisibility(View.GONE);
            } else {
                fragment.coverImage.setSelected(true);
                fragment.coverHint.setText(fragment.getResources().getString(R.string.ob));
            }
            // After this, any text change in either title view marks the contribution content as
            // changed.
            fragment.titleInput.inputEditText.addTextChangedListener(new TextChangeWatcher(fragment));
            fragment.titleInput.readOnlyTextView.addTextChangedListener(new TextChangeWatcher(fragment));
            fragment.contributionViewModel.messageLiveData.setValue(result.data.title);

            fragment.contributionViewModel.toastLiveData.setValue(result.data.description);
            fragment.customTags = result.data.customTags;
            fragment.contentType = result.data.type;
            // The image shown comes from imageUrl, while coverUrl and stateViewModel.imagePath
            // take imagePath, the same pair of fields that CoverUploadCallback sets after an
            // upload.
            fragment.coverImage.setImageURI(bookImgUrl);
            fragment.stateViewModel.setCoverKey(bookImgUrl);
            fragment.coverUrl = result.data.imagePath;
            fragment.stateViewModel.imagePath = fragment.coverUrl;

            fragment.endSwitch.setChecked(result.data.isEnd);
            // The listener is set after setChecked, so the loaded end state doesn't reach
            // setEnabled through it; only later toggles do.
            fragment.endSwitch.setOnCheckedChangeListener((button, checked) -> fragment.stateViewModel.setEnabled(checked));

            String lang = LanguageManager.getLanguageNameById(fragment.getContext(), result.data.originalLanguage);
            fragment.languageInput.setInputString(lang);
            fragment.stateViewModel.languageName = lang;

            // Language editing is locked only when the server forbids updates and a language is
            // already set (id above 0): the tip is hidden and clicks are removed. With id 0 the
            // field stays editable even when updates are forbidden.
            if (!result.data.allowUpdateOriginalLanguage && result.data.originalLanguage > 0) {
                fragment.languageInput.tipTextView.setVisibility(View.INVISIBLE);
                fragment.languageInput.setOnClickListener(null);
            }

            fragment.contributionViewModel.showDialogLiveData.setValue(result.data.isLockCategory);
            fragment.languageCode = result.data.originalLanguage;
            ArrayList<String> TagNames = new ArrayList<>();
            if (result.data.genres != null) {

                for (final WorkDetailResult.Genre genre : result.data.genres) {
                    // Genre ids are appended to the fragment's existing selectedGenreIds list.
                    fragment.selectedGenreIds.add(Integer.valueOf(genre.tagId));
                    TagNames.add(genre.tagName);
                }
            }

            // customTags is iterated without a null check, so the reply must carry a list, which
            // may be empty. Genre names come first and custom tags after, e.g. genres [A] and
            // custom tags [x, y] give [A, x, y].
            for (String tagName : fragment.customTags) {
                TagNames.add(tagName);
            }
            fragment.setTagsText(TagNames);
            fragment.stateViewModel.tagNames = TagNames;
            // The state model receives the same list instances as the fragment, not copies.
            fragment.stateViewModel.genreIds = fragment.selectedGenreIds;
            fragment.selectedCategoryId = result.data.categoryId;
            fragment.stateViewModel.categoryId = fragment.selectedCategoryId;
            fragment.gender = result.data.gender;
            fragment.stateViewModel.gender = fragment.gender;
            // Called only after category, gender and genre fields have been set from this reply.
            fragment.loadContributionInfo();

            // A Tag is always stored, left empty when the reply has no topic tag, while topicTagId
            // changes only when one exists. The topic input is hidden in both cases.
            Tag t = new Tag();
            if (result.data.topicTag != null) {
                fragment.topicTagId = result.data.topicTag.id;
                t.tagId = result.data.topicTag.id;
                t.tagName = result.data.topicTag.name;
            }
            fragment.stateViewModel.topicTag = t;
            fragment.topicInput.setVisibility(View.GONE);
        } else {

            ToastCompat.makeText(fragment.getContext(), R.string.ajq, Toast.LENGTH_SHORT).show();
        }
        // Runs after either branch, so a failed reply that still carries data updates owner as
        // well.
        if (result != null) {
            if (result.data != null) {
                owner.stateViewModel.workInfo = result.data;
                owner.stateViewModel.customCoverUrl = owner.customCoverUrl = result.data.customCoverUrl;
            }
        }

    }
}

/*
 * Handles a work detail reply for AuthorInfoFragment. On success with data it copies custom tags,
 * content type and original language into the fragment. It then chains a fetchContributeInfo
 * request for that type and language, whose reply goes to NovelInfoCallback. A page that is
 * already gone ends handling with no effect.
 */
package app.contribution6;

import api.writing.ContentSyncResponse;

import app.page.callback.PageCallback;

import app.util2.ApiRequests;


import data.callback.ContributionApi;

import java.util.Map;
import java.util.Objects;

public class WorkDetailCallback extends PageCallback {

    public WorkDetailCallback(AuthorInfoFragment AuthorInfoFragment2, AuthorInfoFragment page) {
        super(page);
    }

    @Override
    public void handleResponse(Object response, int requestId, Map requestParams) {
        ContentSyncResponse result = (ContentSyncResponse) response;
        if (getPage() == null) {
            return;
        }
        AuthorInfoFragment fragment = (AuthorInfoFragment) getPage();
        Objects.requireNonNull(fragment);
        if (ApiRequests.isSuccessResponse(result)) {
            if (result.data != null) {
                fragment.customizedTags = result.data.customTags;
                fragment.contentType = result.data.type;
                fragment.languageCode = result.data.originalLanguage;
                // The stored language code is turned into text and parsed back as an Integer, e.g.
                // 3 gives "3" and then 3. A failed parse is swallowed, and the stored code is used
                // as it is.
                Integer language = null;
                try {
                    language = Integer.valueOf(String.valueOf(fragment.languageCode));
                } catch (Exception e) {
                    // fall back to the stored language code
                }
                Integer languageId = language == null ? fragment.languageCode : language;

                // The second request starts only from this success path, so it always uses the
                // type and language just stored on the fragment.
                ContributionApi.fetchContributeInfo(fragment.contentType, languageId, new NovelInfoCallback(fragment, fragment));
            }
        }

    }


}

/*
 * Holds the title and content of one outline being edited and saves them to
 * "/api/contribution/saveOutline". An outlineId of -1 means the outline has no server id yet, so
 * saving creates it and SaveOutlineCallback handles the reply. Any other id updates that outline
 * through an inline listener. The original title and content are compared with the live values to
 * tell whether there are unsaved edits.
 */
package app.contribution3;

import android.text.TextUtils;

import api.writing.ContentIdResponse;
import app.coroutine.BaseViewModel;
import app.util2.ApiRequests;

import java.util.HashMap;

public class OutlineEditViewModel extends BaseViewModel {
    public long contentId;
    /**
     * Must be set before hasChanges is called, because it is dereferenced there; the same holds
     * for originalTitle.
     */
    public String originalContent;
    public String originalTitle;
    public final androidx.lifecycle.MutableLiveData<String> titleData = new androidx.lifecycle.MutableLiveData<>();
    public final androidx.lifecycle.MutableLiveData<String> contentData = new androidx.lifecycle.MutableLiveData<>();
    /**
     * -1 marks an outline that is not yet saved, and saveOutline tests for exactly this value.
     */
    public long outlineId = -1;
    public final androidx.lifecycle.MutableLiveData<Long> outlineIdData = new androidx.lifecycle.MutableLiveData<>();

    public boolean hasTitle() {
        String title = this.titleData.getValue();
        // TextUtils.isEmpty treats both null and "" as no title.
        return !TextUtils.isEmpty(title);
    }

    public boolean hasChanges() {
        String title = this.titleData.getValue();
        if (title == null) {
            title = "";
        }
        String content = this.contentData.getValue();
        // A null live value counts as "". For example, an outline with original title "Plot" and
        // original content "" still reports no changes while its content LiveData is null.
        return (this.originalTitle.equals(title) && this.originalContent.equals(content != null ? content : "")) ? false : true;
    }

    /**
     * Loading is turned on first. Both paths send content_id and omit an empty title or content.
     * Only the update path adds id and replies through its own listener.
     */
    public void saveOutline(boolean silent) {
        setLoading(true);
        String title = this.titleData.getValue();
        String content = this.contentData.getValue();
        long contentId = this.contentId;
        long outlineId = this.outlineId;
        // Sized for the four parameters at most: content_id, title, content and id.
        HashMap hashMap = new HashMap(4);
        if (outlineId == -1) {
            hashMap.put("content_id", String.valueOf(contentId));
            if (!TextUtils.isEmpty(title)) {
                hashMap.put("title", title);
            }
            if (!TextUtils.isEmpty(content)) {
                hashMap.put("content", content);
            }
            ApiRequests.postWithParams("/api/contribution/saveOutline", null, hashMap, new SaveOutlineCallback(this, silent), ContentIdResponse.class);
            return;
        }
        hashMap.put("content_id", String.valueOf(contentId));
        if (!TextUtils.isEmpty(title)) {
            hashMap.put("title", title);
        }
        if (!TextUtils.isEmpty(content)) {
            hashMap.put("content", content);
        }
        hashMap.put("id", String.valueOf(outlineId));
        // The update reply: a non-silent success reports the outline's id again, a failure its
        // message; loading is cleared on every path.
        ApiRequests.ResponseListener<ContentIdResponse> responseHandler = (response, code, headers) -> {
            if (ApiRequests.isSuccessResponse(response)) {
                if (!silent) {
                    outlineIdData.setValue(outlineId);
                }
            } else if (response != null) {
                postError(response.message);
            }
            setLoading(false);
        };
        ApiRequests.postWithParams("/api/contribution/saveOutline", null, hashMap, responseHandler, ContentIdResponse.class);
    }
}

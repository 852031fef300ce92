/*
 * Keeps the outline list of one content item and whether that list may be edited. loadOutlines
 * requests the list for contentId, so contentId must be set first. setEditable pushes the edit
 * flag into every loaded item.
 */
package app.contribution3;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.List;

import app.coroutine.BaseViewModel;

import app.util2.ApiRequests;

import api.writing.HelpListResponse;

public class OutlineViewModel extends BaseViewModel {
    public long contentId;
    public boolean canEdit;
    public final MutableLiveData<List<HelpListResponse.HelpItem>> outlinesData = new MutableLiveData<>();
    public final MutableLiveData<String> errorData = new MutableLiveData<>();

    /**
     * Items are changed in place and outlinesData gets no new value; every item's selection is
     * cleared whenever the flag is set.
     */
    public void setEditable(boolean editable) {
        this.canEdit = editable;
        List<HelpListResponse.HelpItem> list = this.outlinesData.getValue();
        if (list != null) {
            for (HelpListResponse.HelpItem helpItem : list) {
                helpItem.canEdit = editable;
                helpItem.selected = false;
            }
        }
    }

    public void loadOutlines() {
        setLoading(true);
        long j = this.contentId;
        ResponseHandler2 callback = new ResponseHandler2(this, 1);
        HashMap<String, String> hashMap = new HashMap<>(1);
        // For contentId 42 the query map holds content_id=42, and the reply goes to
        // ResponseHandler2 with case 1.
        hashMap.put("content_id", String.valueOf(j));
        ApiRequests.getJson("/api/contribution/outlines", hashMap, callback, HelpListResponse.class);
    }
}

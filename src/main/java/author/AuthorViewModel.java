package author;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The author's part of a dialog-novel episode: the author's words shown after the messages and
 * the ids of the works the episode recommends (advertise_content_ids), which are sent with it.
 */
public class AuthorViewModel extends ViewModel {
    public final MutableLiveData<String> authorsWords = new MutableLiveData<>();
    /** The recommended works' ids, comma separated, once loaded. */
    public final MutableLiveData<String> adContents = new MutableLiveData<>();
    public String workLanguage;
    public int contentId;
    public String advertiseIndex;

    /** Takes the episode's recommended works and the index they are shown at. */
    public void loadAdvertise(String contentIds, String index) {
        this.advertiseIndex = index;
        adContents.setValue(contentIds);
    }

    public String getAdvertiseContentIds() {
        return adContents.getValue();
    }
}

/*
 * Holds the observable state of a novel contribution screen as LiveData fields that views read and
 * write: title, tags, chapters, ranking entries, a message and a selected entry.
 */
package app.contribution3;

import androidx.lifecycle.MutableLiveData;

import java.util.List;
import java.util.Map;

import app.buffer.CollectionUtils2;

import app.coroutine.BaseViewModel;

import api.writing.RankingBoard;

public class NovelContributionViewModel extends BaseViewModel {
    public Map<String, String> paramsMap;
    public final MutableLiveData<String> titleData = new MutableLiveData<>();
    public final MutableLiveData<List<String>> tagsData = new MutableLiveData<>();
    public final MutableLiveData<List<Map<String, String>>> chaptersData = new MutableLiveData<>();
    public final MutableLiveData<List<RankingBoard.RankEntry>> itemsData = new MutableLiveData<>();
    public final MutableLiveData<String> messageData = new MutableLiveData<>();
    public final MutableLiveData<RankingBoard.RankEntry> selectedData = new MutableLiveData<>();

    /**
     * Returns null when CollectionUtils2 reports the chapter list absent or empty. Otherwise it
     * uses List.get, so an index outside 0..size-1 throws IndexOutOfBoundsException.
     */
    public Map<String, String> getItemAt(int index) {
        List<Map<String, String>> list = this.chaptersData.getValue();
        if (CollectionUtils2.isEmpty(list)) {
            return null;
        }
        return list.get(index);
    }
}

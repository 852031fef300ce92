/*
 * Holds the paged-list state of an episode detail screen: LiveData for the list and for a single
 * item, request params, a page counter and the shared repository.
 */
package app.reader;

import androidx.lifecycle.MutableLiveData;

import app.coroutine.BaseViewModel;

import app.social2.FansListResponse;

import reader.episode.RankRepository;

import java.util.List;
import java.util.Map;

public class EpisodeDetailViewModel extends BaseViewModel {
    public final MutableLiveData<FansListResponse.FansInfo> itemLiveData;
    public final MutableLiveData<List<FansListResponse.FansInfo>> listLiveData;
    public Map<String, String> params;
    /**
     * Starts at 0, and params stays null until assigned.
     */
    public int pageIndex;
    public final RankRepository repository;

    public EpisodeDetailViewModel(RankRepository repository) {
        this.repository = repository;
        this.listLiveData = new MutableLiveData<>();
        this.itemLiveData = new MutableLiveData<>();
    }
}

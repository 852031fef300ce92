/*
 * Holds one repository plus a set of LiveData streams and an id list for a content screen, all
 * created empty when the view model is constructed. No code here loads data or writes to the
 * streams, so each one stays without a value until something sets it.
 */
package app.reader;

import androidx.lifecycle.MutableLiveData;

import app.coroutine.BaseViewModel;

import app.social2.FansListResponse;
import app.social2.FansTopResponse;

import reader.episode.RankRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContentViewModel extends BaseViewModel {
    public final MutableLiveData<String> authorLiveData;
    public final MutableLiveData<String> coverLiveData;
    /**
     * Maps an Integer key to its FansInfo entry.
     */
    public final MutableLiveData<Map<Integer, FansListResponse.FansInfo>> itemsLiveData;
    public final MutableLiveData<List<Map<String, String>>> mapsLiveData;
    public final RankRepository repository;
    /**
     * Mutable list exposed directly; the same instance lives as long as the view model.
     */
    public final List<String> ids = new ArrayList();
    public final MutableLiveData<FansTopResponse> stateLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> titleLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> subtitleLiveData = new MutableLiveData<>();
    public final MutableLiveData<List<String>> tagsLiveData = new MutableLiveData<>();
    public final MutableLiveData<String> errorLiveData = new MutableLiveData<>();

    /**
     * ViewModelFactory passes in its repository here, so this view model shares it with
     * EpisodeDetailViewModel.
     */
    public ContentViewModel(RankRepository repository) {
        this.repository = repository;
        this.coverLiveData = new MutableLiveData<>();
        this.authorLiveData = new MutableLiveData<>();
        this.mapsLiveData = new MutableLiveData<>();
        this.itemsLiveData = new MutableLiveData<>();
    }
}

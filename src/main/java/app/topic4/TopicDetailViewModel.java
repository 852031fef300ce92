/*
 * Exposes topic screen data as public LiveData fields that other code sets and observes. The class
 * adds no logic of its own. Extending AndroidViewModel gives it access to the Application.
 */
package app.topic4;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.feed.model.FloatIconResponse;
import app.feed.model.ImageListResponse;
import app.feed.model.TagListResponse;
import app.feed.model.UserListResponse;
import app.fiction.model.BannerImage;
import app.models.ObjectResponse;
import app.feed5.TopicTabAdapter;

import java.util.List;

import mobi.renvitec.widget.function.topic.TopicFeedData;

/**
 * Holds one MutableLiveData holder per piece of topic screen data. All start empty and live as long as the
 * view model does.
 */
public class TopicDetailViewModel extends AndroidViewModel {

    public MutableLiveData<ImageListResponse> postsLiveData = new MutableLiveData<>();
    public MutableLiveData<ImageListResponse> newPostsLiveData = new MutableLiveData<>();
    public MutableLiveData<TagListResponse> topicDetailLiveData = new MutableLiveData<>();
    public MutableLiveData<FloatIconResponse> topicCommentsLiveData = new MutableLiveData<>();
    public MutableLiveData<UserListResponse> topicFeedLiveData = new MutableLiveData<>();
    /**
     * This is the only final holder. The others can be replaced, and anyone still observing a
     * replaced holder stops getting values.
     */
    public final MutableLiveData<List<BannerImage>> topicMembersLiveData = new MutableLiveData<>();
    public MutableLiveData<ImageListResponse> topicPostsLiveData = new MutableLiveData<>();
    public MutableLiveData<ImageListResponse> topicPostsMoreLiveData = new MutableLiveData<>();
    public MutableLiveData<String> topicNameLiveData = new MutableLiveData<>();
    /**
     * Carries an Integer and a TopicFeedData in one value, so observers get both in a single
     * update.
     */
    public MutableLiveData<Pair<Integer, TopicFeedData>> topicFeedPairLiveData = new MutableLiveData<>();
    public MutableLiveData<TopicTabAdapter.PostTypeData> topicCommentsStateLiveData = new MutableLiveData<>();
    public MutableLiveData<ObjectResponse> topicStatusLiveData = new MutableLiveData<>();

    public TopicDetailViewModel(@NonNull Application application) {
        super(application);
    }

}

package app.topic4;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.h0_2;

import app.feed.model.FloatIconResponse;
import app.feed.model.ImageListResponse;
import app.feed.model.TagListResponse;
import app.feed.model.UserListResponse;
import app.fiction.model.BannerImage;
import app.models.ObjectResponse;
import app.post.PostTypes;

import java.util.List;

import mobi.renvitec.widget.function.topic.TopicFeedData;

/**
 * Holds one h0_2 holder per piece of topic screen data. All start empty and live as long as the
 * view model does.
 */
public class TopicDetailViewModel extends AndroidViewModel {

    public h0_2<ImageListResponse> postsLiveData = new h0_2<>();
    public h0_2<ImageListResponse> newPostsLiveData = new h0_2<>();
    public h0_2<TagListResponse> topicDetailLiveData = new h0_2<>();
    public h0_2<FloatIconResponse> topicCommentsLiveData = new h0_2<>();
    public h0_2<UserListResponse> topicFeedLiveData = new h0_2<>();
    /**
     * The only final holder, so it can never be replaced and observers attached to it always stay
     * attached to the live instance.
     */
    public final h0_2<List<BannerImage>> topicMembersLiveData = new h0_2<>();
    public h0_2<ImageListResponse> topicPostsLiveData = new h0_2<>();
    public h0_2<ImageListResponse> topicPostsMoreLiveData = new h0_2<>();
    public h0_2<String> topicNameLiveData = new h0_2<>();
    public h0_2<Pair<Integer, TopicFeedData>> topicFeedPairLiveData = new h0_2<>();
    public h0_2<PostTypes.PostTypeData> topicCommentsStateLiveData = new h0_2<>();
    public h0_2<ObjectResponse> topicStatusLiveData = new h0_2<>();

    public TopicDetailViewModel(@NonNull Application application) {
        super(application);
    }

}

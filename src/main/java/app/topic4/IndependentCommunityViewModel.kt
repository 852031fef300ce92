package app.topic4

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.feed.model.ImageListResponse
import app.feed.model.TagListResponse

import models.CommunityResponse

/**
 * page and hasMore are plain vars, not LiveData, so changing them notifies no observer.
 */
class IndependentCommunityViewModel  : ViewModel() {
    var page = 0
    /** The community's type, the communityType of the page's URI (CommunityTopicActivity.TopicType). */
    var topicType = 0
    var hasMore = false
    val mineScoreLiveData = MutableLiveData<ImageListResponse>()
    val topUsersLiveData = MutableLiveData<List<CommunityResponse.CommunityIcon>>()
    val bannersLiveData = MutableLiveData<List<CommunityResponse.CommunityIcon>>()
    val communityInfoLiveData = MutableLiveData<TagListResponse>()
    val hotTopicsLiveData = MutableLiveData<CommunityResponse.CommunityData>()
    val scrollProgress = MutableLiveData<Float>()
    /**
     * This class only stores the paths; no request is made here.
     */
    val infoPath = "/api/post/IndependentCommunityInfo"
    val bannersPath = "/api/post/banners"
    val hotTopicsPath = "/api/post/independentCommunityHotTopics"
    val hotTopicsData = MutableLiveData<CommunityResponse.UgcPopupInfos>()

    /** Set once the level-card popup has been shown for this screen, so it is not shown again. */
    var popupShown = false
}

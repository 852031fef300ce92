/*
 * Static helpers for community post endpoints. Each builds an ArrayMap of string parameters and
 * sends it through ApiRequests, which parses the reply into the named response class for the
 * caller's listener. openTopicSelector instead opens the post-creation page through the URL
 * router.
 */
package app.post;

import android.os.Bundle;

import com.toon.novel.ease.R;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.util2.ApiRequests;
import app.util2.StringUtils2;

import app.topic.TopicEvents;

import app.feed.model.ImageListResponse;
import app.feed.model.TagListResponse;
import app.feed.model.TopicListResponse;

import app.callbacks3.BaseResponse;

import androidx.collection.ArrayMap;

/**
 * 写社区相关接口
 *
 */
public class PostApi {

    // 获取发布图片
    public static void getBanners(int topicId, int communityType, int type, ApiRequests.ResponseListener<ImageListResponse> listener) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // type is always sent, while topic_id and community_type are added only when non-zero, so
        // 0 means unset. For example, getBanners(0, 3, 1, l) sends type=1 and community_type=3.
        params.put("type", String.valueOf(type));
        if (topicId != 0) {
            params.put("topic_id", String.valueOf(topicId));
        }
        if (communityType != 0) {
            params.put("community_type", String.valueOf(communityType));
        }
        String url = "/api/post/banners";
        ApiRequests.getJson(url, params, listener, ImageListResponse.class);
    }

    //热门话题列表
    public static void getHotTopics(ApiRequests.ResponseListener<TagListResponse> listener) {
        // No query parameters are sent for hot topics.
        ApiRequests.getJson("/api/post/hotTopics", null, listener, TagListResponse.class);
    }

    //话题搜索
    public static void searchTopics(String word, ApiRequests.ResponseListener<TopicListResponse> listener) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // The search word is passed as given, with no empty check.
        params.put("word", word);
        ApiRequests.getJson("/api/post/searchTopic", params, listener, TopicListResponse.class);
    }

    /**
     * 点击创建Post按钮
     *
     * @param type       选择页面类型
     * @param topicId    预置话题id
     * @param topicName  预置话题名称
     * @param unchangeable 预置话题是否可修改
     * @param hideTopicChoose 是否隐藏话题修改模块
     */
    public static void openTopicSelector(int type, int topicId, String topicName, boolean unchangeable, boolean hideTopicChoose) {
        // The click is tracked before navigation, with the page type as the event's value.
        TopicEvents.INSTANCE.trackCreatePostClick(type);
        Bundle bundle = new Bundle();
        bundle.putInt("topicType", type);
        // topicId is stored as a String, so the receiving page must read it with getString. A
        // topicId of 0 becomes "0".
        bundle.putString("topicId", String.valueOf(topicId));
        bundle.putString("topicName", topicName);
        bundle.putBoolean("unchangeable", unchangeable);
        bundle.putBoolean("hideTopicChoose", hideTopicChoose);
        // The target URL is assembled from two string resources plus the bundle, and the router is
        // called with null as both its first and last arguments.
        UrlHandlerRouter.getInstance().openUrlWithCallback(null, Router.buildUrlFromResources(R.string.bhj, R.string.bmw, bundle), null);
    }

    public static void setPostStatus(int postId, String operation, String topicIds, ApiRequests.ResponseListener<BaseResponse> listener) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("post_id", String.valueOf(postId));
        params.put("operation", operation);
        // topic_ids is sent only when StringUtils2.isNotEmpty accepts it.
        if(StringUtils2.isNotEmpty(topicIds)){
            params.put("topic_ids", topicIds);
        }
        // The parameters go in the params argument, and the second argument is null.
        ApiRequests.postWithParams("/api/post/setPostStatus", null, params, listener, BaseResponse.class);

    }

    public static void deletePost(int postId, ApiRequests.ResponseListener<BaseResponse> listener) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("id", String.valueOf(postId));
        ApiRequests.postWithParams("/api/post/delete", null, params, listener, BaseResponse.class);
    }

    public static void followTopic(boolean follow, int topicId, ApiRequests.ResponseListener<BaseResponse> listener) {
        String apiPath;
        // follow selects the endpoint, and both endpoints get the same single topic_id parameter.
        if (follow) {
            apiPath = "/api/topic/follow";
        } else {
            apiPath = "/api/topic/unFollow";
        }

        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("topic_id", String.valueOf(topicId));
        ApiRequests.postWithParams(
                apiPath, null, params, listener, BaseResponse.class);
    }
}

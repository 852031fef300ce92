/*
 * Reports topic post analytics through EventReporter. Each method builds one named event from page
 * info and post fields, then calls build(). Post events use post_type 2 when the post has a video
 * and 1 otherwise, and list topic ids as strings. Like and unlike tracking comes through EventBus.
 */
package app.topic

import app.util2.ActivityTracker
import mobi.renvitec.common.event.EventReporter
import mobi.renvitec.widget.function.topic.TopicFeedData
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

object TopicEvents {
  
  /**
   * Names the page currently tracked by ActivityTracker, which may be null.
   */
  fun getPageSourceName(): String? {
      return ActivityTracker.getInstance().currentPageName
  }
  
  fun trackPostOperation(feedData: TopicFeedData, operation: String?) {
    EventReporter.EventBuilder("TopicPostOperation")
      .put("page_source_name", getPageSourceName())
      .put("post_type", if (feedData.video != null) 2 else 1)
      .put("post_id", feedData.id)
      .put("topic_id_list", feedData.topics?.mapTo(ArrayList()) { it.id.toString() })
      .put("description", operation)
      .build()
  }
  
  @JvmStatic
  fun trackCreatePostClick(postType: Int) {
    EventReporter.EventBuilder("TopicCreateTypedPostClick")
      .put("page_source_name", getPageSourceName())
      .put("post_type", postType)
      .build()
  }
  
  @JvmStatic
  fun trackPostShow(feedData: TopicFeedData) {
    EventReporter.EventBuilder("TopicPostShow")
      .withPageInfo()
      .put("post_type", if (feedData.video != null) 2 else 1)
      .put("post_id", feedData.id)
      .put("topic_id_list", feedData.topics?.mapTo(ArrayList()) { it.id.toString() })
      .build()
  }
  
  fun trackPublishResult(isSuccess: Boolean, errorMessage: String?, topicIds: MutableList<String>?) {
    EventReporter.EventBuilder("TopicPublishPostResult")
      .withPageInfo()
      .put("is_success", isSuccess)
      .apply {
        // Error message and topic ids are added only when they are non-null, so missing values are
        // left out of the event.
        if (errorMessage != null) put("error_message", errorMessage)
        if (topicIds != null) put("topic_id_list", topicIds)
      }
      .build()
  }
  
  /**
   * Runs once, when TopicEvents is first accessed; onPostLike is registered here through EventBus.getDefault().
   */
  init {
    EventBus.getDefault().register(this)
  }
  
  @Subscribe
  fun onPostLike(event: TopicLikeEvent) {
    // Reported as a post operation described as "like" or "unlike", through trackPostOperation.
    trackPostOperation(event.feedData, if (event.isLiked) "like" else "unlike")
  }
}

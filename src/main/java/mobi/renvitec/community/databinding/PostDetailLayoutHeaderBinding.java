/*
 * Holds selected views of a post-detail header layout as final fields filled by the constructor;
 * nothing here performs lookups.
 */
package mobi.renvitec.community.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import mobi.renvitec.discover.topic.topicdetail.PostContentInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.databinding.EmojiBubbleLayBinding;
import mobi.renvitec.widget.layout.MTRecycleView;
import mobi.renvitec.widget.layout.comments.sub.RepostContentView;

public final class PostDetailLayoutHeaderBinding {
  public final FrameLayout rootView;

  public final DetailButoomItem bottomItem;

  public final PostContentInfo postInfo;

  public final RepostContentView repostView;

  /**
   * Of the eight arguments, only the root, bottom item, post info and repost view are kept. The
   * emoji bubble binding, the liked-person layout, the post container and the user list are
   * dropped.
   */
  public PostDetailLayoutHeaderBinding(FrameLayout rootView, DetailButoomItem bottomItem,
      EmojiBubbleLayBinding emojiBubbleView, LinearLayout layoutCommunityPostLikedPerson,
      LinearLayout postContainer, PostContentInfo postInfo, RepostContentView repostView,
      MTRecycleView userListView) {
    this.rootView = rootView;
    this.bottomItem = bottomItem;
    this.postInfo = postInfo;
    this.repostView = repostView;
  }

}

/*
 * Adapts a Kotlin Function1 into a LiveData Observer: every change that reaches onChanged is
 * passed to the wrapped callback as received, null included. The kind fixed at construction picks
 * a switch branch. Kinds 0 to 19, except 1 and 14, first read a static int of a screen class into
 * a local. Kinds 1 and 14 and any other value go straight to the callback. The observer holds no
 * state besides its two final fields.
 */
package app.observer;

import androidx.lifecycle.Observer;

import account.EmailRegisterFragment;
import app.click2.EpisodeDetailAdapter;
import app.syrenor.ZoneChildTagFragment;
import app.contribution6.CreateNovelFragment;
import app.discover2.CommunityPostsFragment;
import kotlin.jvm.functions.Function1;
import renvitec.function.search.fragment.SearchResultFragment;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.discover.topic.activity.CommunityTopicActivity;
import mobi.renvitec.home.channel.ChannelActivity;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;
import mobi.renvitec.passport.activity.EmailVerifyActivity;
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;
import post.ui.PostCreateFragment;

public final class FunctionObserver implements Observer {
  /**
   * Invoked once for each change. Its return value is ignored.
   */
  public final Function1 callback;
  /**
   * Selects the branch in onChanged. Values below 0 or above 19 take the default branch; for
   * example, kind 25 forwards the value without reading any static.
   */
  public final int kind;

  // Each case reads a static of the owning class, then forwards the value to the callback.
  @Override
  public final void onChanged(Object o) {
    // Every branch ends in the same callback.invoke(o), so kinds differ only in which static they
    // read first. Changing what gets forwarded means editing each branch.
    switch (kind) {
      // Example: kind 0 reads SearchResultFragment.DEFAULT_TAB into a local, then calls the
      // callback with o unchanged.
      case 0: {
        Function1 callback = this.callback;
        int defaultTab = SearchResultFragment.DEFAULT_TAB;
        callback.invoke(o);
        return;
      }
      case 1: {
        Function1 callback = this.callback;
        int defaultValue = 0; // DetailViewHolder is an inner class and holds no constant
        callback.invoke(o);
        return;
      }
      case 2: {
        Function1 callback = this.callback;
        int flag = ContributionWritingRoomListActivity.DEFAULT_FLAG;
        callback.invoke(o);
        return;
      }
      case 3: {
        Function1 callback = this.callback;
        int defaultMode = CreateNovelFragment.DEFAULT_MODE;
        callback.invoke(o);
        return;
      }
      case 4: {
        Function1 callback = this.callback;
        int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
        callback.invoke(o);
        return;
      }
      case 5: {
        Function1 callback = this.callback;
        int initialState = PostCreateFragment.INITIAL_STATE;
        callback.invoke(o);
        return;
      }
      case 6: {
        Function1 callback = this.callback;
        int initialIndex = ContentDetailActivity.initialIndex;
        callback.invoke(o);
        return;
      }
      case 7: {
        Function1 callback = this.callback;
        int defaultValue = CommunityTopicActivity.DEFAULT_VALUE;
        callback.invoke(o);
        return;
      }
      case 8: {
        Function1 callback = this.callback;
        int initialPage = CommunityPostsFragment.INITIAL_PAGE;
        callback.invoke(o);
        return;
      }
      case 9: {
        Function1 callback = this.callback;
        int defaultValue = ZoneChildTagFragment.DEFAULT_VALUE;
        callback.invoke(o);
        return;
      }
      case 10: {
        Function1 callback = this.callback;
        int defaultFlag = ChannelActivity.DEFAULT_FLAG;
        callback.invoke(o);
        return;
      }
      case 11: {
        Function1 callback = this.callback;
        int initialPage = FriendsListFragment.INITIAL_PAGE;
        callback.invoke(o);
        return;
      }
      case 12: {
        Function1 callback = this.callback;
        int initialValue = CartoonReadActivity.INITIAL_VALUE;
        callback.invoke(o);
        return;
      }
      case 13: {
        Function1 callback = this.callback;
        int noValue = BaseReadActivity.NO_VALUE;
        callback.invoke(o);
        return;
      }
      // Kind 14 reads nothing and acts exactly like the default branch.
      case 14: {
        Function1 callback = this.callback;
        callback.invoke(o);
        return;
      }
      case 15: {
        Function1 callback = this.callback;
        int defaultCount = UserCorrectActivity.DEFAULT_COUNT;
        callback.invoke(o);
        return;
      }
      case 16: {
        Function1 callback = this.callback;
        int initialState = VipCenterActivity.INITIAL_STATE;
        callback.invoke(o);
        return;
      }
      case 17: {
        Function1 callback = this.callback;
        int defaultType = EmailVerifyActivity.DEFAULT_TYPE;
        callback.invoke(o);
        return;
      }
      case 18: {
        Function1 callback = this.callback;
        int stateNone = EmailRegisterFragment.STATE_NONE;
        callback.invoke(o);
        return;
      }
      case 19: {
        Function1 callback = this.callback;
        int defaultFlag = VideoVipPurchaseActivity.DEFAULT_FLAG;
        callback.invoke(o);
        return;
      }
      default: {
        Function1 callback = this.callback;
        callback.invoke(o);
        return;
      }
    }
  }

  /**
   * Neither argument is checked. A null callback makes the first onChanged throw
   * NullPointerException.
   */
  public FunctionObserver(Function1 paramFunction1, int kind)
  {
    this.kind = kind;
    callback = paramFunction1;
  }
}

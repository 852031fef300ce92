/*
 * Adapts a Kotlin one-argument function to a LiveData observer. Every change is passed unchanged
 * to the same callback, whatever the type value. The type only picks which branch runs, and the
 * branches differ only in which class's static field they read before calling back; branches 8, 12
 * and the default read none. The callback's return value is dropped.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.discover.topic.activity.CommunityTopicActivity;
import mobi.renvitec.home.channel.ChannelActivity;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.dalmeria.activity.UserCorrectActivity;
import mobi.renvitec.module.points.view.CheckInFragment;
import mobi.renvitec.passport.activity.EmailVerifyActivity;
import mobi.renvitec.payment.decouple.activity.VideoVipPurchaseActivity;

// Forwards LiveData changes to a callback; the unused static reads only trigger class initialisation.
public final class LiveDataObserver implements Observer {
   /**
    * Values 0 to 21 have their own branches. Any other value, including a negative one, takes the
    * default branch, which makes the same call.
    */
   public final int type;
   /**
    * Must be non-null, because every branch invokes it without a check.
    */
   public final kotlin.jvm.functions.Function1 callback;

   /**
    * Arguments come callback first and type second, the reverse of the field order.
    */
   public LiveDataObserver(kotlin.jvm.functions.Function1 callback, int type) {
      this.type = type;
      this.callback = callback;
   }

   /**
    * LiveData calls this on the main thread with each value it dispatches, so the callback runs on
    * the main thread as well.
    */
   @Override
   public final void onChanged(Object value) {
      // Because every branch ends in the same invoke, the behaviour for one screen has to change
      // in that screen's callback, not in this switch.
      switch(this.type) {
      case 0: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = AuthorInfoEditActivity.INIT_MARKER;
         // The changed value, null included, is passed on without any cast or check.
         callback.invoke(value);
         break;
      }
      case 1: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = ContributionContentDiffActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 2: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = ContributionWritingRoomListActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 3: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = app.contribution6.CreateNovelFragment.DEFAULT_MODE;
         callback.invoke(value);
         break;
      }
      case 4: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = app.contribution6.UserCorrectWordsFragment.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 5: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = ContributionEditRoleInfoActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 6: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = post.ui.PostFragment.ZERO;
         callback.invoke(value);
         break;
      }
      case 7: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = ContentDetailActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 8: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         // This branch reads no static field and invokes the callback directly.
         callback.invoke(value);
         break;
      }
      case 9: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = CommunityTopicActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 10: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = app.discover2.CommunityPostsFragment.INITIAL_PAGE;
         callback.invoke(value);
         break;
      }
      case 11: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = ChannelActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 12: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         // Like case 8, this branch only forwards the value.
         callback.invoke(value);
         break;
      }
      case 13: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = gift.ContractGroupFragment.DEFAULT_CODE;
         callback.invoke(value);
         break;
      }
      case 14: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = CartoonReadActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 15: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = app.ui.content.BeldaVikReadFragment2.INITIAL_VALUE;
         callback.invoke(value);
         break;
      }
      case 16: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = reader2.CartoonOperationFragment.defaultIndex;
         callback.invoke(value);
         break;
      }
      case 17: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = UserCorrectActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 18: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = CheckInFragment.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 19: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = app.ui.binding.ActivityListFragment.START_INDEX;
         callback.invoke(value);
         break;
      }
      case 20: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = EmailVerifyActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      case 21: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         int marker = VideoVipPurchaseActivity.INIT_MARKER;
         callback.invoke(value);
         break;
      }
      default: {
         kotlin.jvm.functions.Function1 callback = this.callback;
         // The default branch has no static read and forwards the value like the others.
         callback.invoke(value);
      }
      }

   }
}

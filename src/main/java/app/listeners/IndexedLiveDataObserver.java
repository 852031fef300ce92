/*
 * Forwards each value a LiveData emits to a stored Kotlin Function1 callback. The int type given
 * at construction picks one switch branch in onChanged; every branch, default included, checks the
 * callback for null, invokes it once with the emitted value and returns. The branches differ only
 * in which class's static field they read first, with case 9 reading none, so the callback
 * receives the same thing for any type.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.contribution6.CreateNovelFragment;
import app.channel2.ChannelFragment;
import app.discover2.CommunityPostsFragment;
import app.fiction.content.AudioControlFragment;
import app.ui.content.BeldaVikReadFragment2;
import episode.detail.CommentsListFragment;
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;
import mobi.renvitec.contentdetail.activity.ContentDetailActivity;
import mobi.renvitec.home.base.fragment.search.SearchRankingFragment;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.points.view.CheckInFragment;
import post.ui.PostCreateFragment;
import reader2.CartoonContentHorizonFragment;
import reader2.CartoonOperationFragment;

/**
 * Raw Observer, so the emitted value arrives as Object and is handed to the callback uncast.
 */
public final class IndexedLiveDataObserver implements Observer {
    /**
     * Fixed for the life of the observer; 0 to 17 have their own cases, and any other value,
     * negatives included, falls to default. The numbers are local to this class: type 0 here and
     * in TypedLiveDataObserver both read AuthorInfoEditActivity, but type 11 here reads
     * BaseReadActivity, which TypedLiveDataObserver reads at 12.
     */
    public final int type;
    /**
     * Called with each emitted value; it is not checked in the constructor, only when a value
     * arrives.
     */
    public final Function1 callback;

    /**
     * Callback comes first and type second, the reverse of the field order.
     */
    public IndexedLiveDataObserver(final Function1 callback, final int type) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Runs on each LiveData change, including a null value, which is passed through as is.
     */
    @Override
    public void onChanged(final Object o) {
        // Whatever the type, exactly one branch runs and each ends with return, so no case falls
        // through into the next.
        switch (type) {
            case 0: {
                final Function1 function1 = this.callback;
                final int defaultValue = AuthorInfoEditActivity.DEFAULT_VALUE;
                // Throws when callback is null, naming it "$tmp0"; nothing is invoked in that
                // case.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The emitted value goes to the callback unchanged, and whatever the callback
                // returns is dropped.
                function1.invoke(o);
                return;
            }
            case 1: {
                final Function1 function1 = this.callback;
                final int defaultValue = ContributionContentDiffActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 2: {
                final Function1 function1 = this.callback;
                final int defaultValue = ContributionWritingRoomListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 3: {
                final Function1 function1 = this.callback;
                final int defaultValue = CreateNovelFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 4: {
                final Function1 function1 = this.callback;
                final int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 5: {
                final Function1 function1 = this.callback;
                final int defaultValue = PostCreateFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 6: {
                final Function1 function1 = this.callback;
                final int defaultValue = ContentDetailActivity.initialIndex;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 7: {
                final Function1 function1 = this.callback;
                final int defaultValue = CommunityPostsFragment.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 8: {
                final Function1 function1 = this.callback;
                final int defaultValue = SearchRankingFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            // Type 9 is the only explicit case that reads no static field before invoking.
            case 9: {
                final Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 10: {
                final Function1 function1 = this.callback;
                final int defaultValue = CartoonReadActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 11: {
                final Function1 function1 = this.callback;
                final int defaultValue = BaseReadActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 12: {
                final Function1 function1 = this.callback;
                final int defaultValue = BeldaVikReadFragment2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 13: {
                final Function1 function1 = this.callback;
                final int defaultValue = CartoonContentHorizonFragment.INITIAL_INDEX2;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 14: {
                final Function1 function1 = this.callback;
                final int defaultValue = CartoonOperationFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 15: {
                final Function1 function1 = this.callback;
                final int defaultValue = AudioControlFragment.DEFAULT_VISIBILITY;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 16: {
                final Function1 function1 = this.callback;
                final int defaultValue = CheckInFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 17: {
                final Function1 function1 = this.callback;
                final int defaultValue = ChannelFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            // Catches every type outside 0 to 17; it reads CommentsListFragment.defaultId and then
            // behaves exactly like the numbered cases.
            default: {
                final Function1 function1 = this.callback;
                final int defaultValue = CommentsListFragment.defaultId;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
        }
    }
}

/*
 * Passes every value a LiveData emits straight to a stored Kotlin Function1 callback. The type
 * passed at construction selects one of 26 numbered branches (0 to 25) or default; each branch
 * checks the callback for null, invokes it once with the value and returns, so the callback
 * receives the same thing for any type. Branches differ only in whether they first read a static
 * field of some screen or dialog class, and which one.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.callbacks5.ChangePasswordFragment;
import app.audio.playlist.AudioWorkListFragment;
import app.channel2.ChannelFragment;
import app.suggestion.ui.TopicSearchFragment;
import app.splash.ToonSplashActivity;
import app.ui.content.BeldaVikReadFragment2;
import levelup.LevelToastDialog;
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.draft.activities.DraftListActivity;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.points.view.CheckInFragment;
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment;
import mobi.renvitec.module.usercenter.BookListEditActivity;
import mobi.renvitec.payment.decouple.activity.PremiumActivity;
import mobi.renvitec.userlevel.UserLevelActivity;
import post.ui.PostCreateFragment;
import ranking.ui.RankingBaseFragment;
import reader2.CartoonContentBaseFragment;
import share4.RepostDialogFragment;

/**
 * Mirrors IndexedLiveDataObserver with a longer table of types; the two classes do not share type
 * numbering, so a number must be chosen against this class's own switch.
 */
public final class TypedLiveDataObserver implements Observer {
    /**
     * Fixed at construction; values 0 to 25 hit their own case, and anything else, including
     * negatives, reaches default.
     */
    public final int type;
    /**
     * Receives each emitted value untyped, as the raw Observer delivers it; its return value is
     * ignored.
     */
    public final Function1 callback;

    /**
     * Argument order is callback, then type; the callback is stored without a null check.
     */
    public TypedLiveDataObserver(final Function1 callback, final int type) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Invoked once per LiveData change; a null emission is forwarded as null.
     */
    @Override
    public void onChanged(final Object o) {
        // Every branch returns after one invoke, so there is no fall-through and the callback runs
        // exactly once per change.
        switch (type) {
            case 0: {
                final Function1 function1 = this.callback;
                final int defaultValue = AuthorInfoEditActivity.DEFAULT_VALUE;
                // The null check fires here, at delivery time rather than at construction; it
                // throws with the label "$tmp0", and the callback is not called.
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                // The callback receives the value as Object, without a cast.
                function1.invoke(o);
                return;
            }
            case 1: {
                final Function1 function1 = this.callback;
                final int defaultValue = CorrectActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 2: {
                final Function1 function1 = this.callback;
                final int defaultValue = DraftListActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            // Types 3, 4, 6, 9, 17 and 19 read no static field; they go straight to the null check
            // and invoke.
            case 3: {
                final Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 4: {
                final Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            // Types 0, 5, 9, 10 and 16 behave alike here and in IndexedLiveDataObserver: they read
            // the same field in both, or nothing in the case of 9.
            case 5: {
                final Function1 function1 = this.callback;
                final int defaultValue = PostCreateFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 6: {
                final Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 7: {
                final Function1 function1 = this.callback;
                final int defaultValue = RankingBaseFragment.INITIAL_POSITION;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 8: {
                final Function1 function1 = this.callback;
                final int defaultValue = TopicSearchFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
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
                // Type 11 reads AudioWorkListFragment here, while type 11 in
                // IndexedLiveDataObserver reads BaseReadActivity; the same number selects
                // different branches in the two observers.
                final int defaultValue = AudioWorkListFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 12: {
                final Function1 function1 = this.callback;
                final int defaultValue = BaseReadActivity.NO_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 13: {
                final Function1 function1 = this.callback;
                final int defaultValue = BeldaVikReadFragment2.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 14: {
                final Function1 function1 = this.callback;
                final int defaultValue = CartoonContentBaseFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 15: {
                final Function1 function1 = this.callback;
                final int defaultValue = NovelHorizontalFragment.INITIAL_INDEX;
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
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 18: {
                final Function1 function1 = this.callback;
                final int defaultValue = BookListEditActivity.DEFAULT_TYPE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 19: {
                final Function1 function1 = this.callback;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 20: {
                final Function1 function1 = this.callback;
                final int defaultValue = ChangePasswordFragment.defaultInt;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 21: {
                final Function1 function1 = this.callback;
                final int defaultValue = PremiumActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            // ChannelFragment.DEFAULT_VALUE is read at type 22 here but at type 17 in
            // IndexedLiveDataObserver.
            case 22: {
                final Function1 function1 = this.callback;
                final int defaultValue = ChannelFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 23: {
                final Function1 function1 = this.callback;
                final int defaultValue = ToonSplashActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 24: {
                final Function1 function1 = this.callback;
                final int defaultValue = RepostDialogFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            case 25: {
                final Function1 function1 = this.callback;
                final int defaultValue = UserLevelActivity.DEFAULT_INT;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
            // Reached by any type outside 0 to 25; it reads LevelToastDialog.DEFAULT_VALUE and
            // then forwards the value like the numbered cases.
            default: {
                final Function1 function1 = this.callback;
                final int defaultValue = LevelToastDialog.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(function1, "$tmp0");
                function1.invoke(o);
                return;
            }
        }
    }
}

/*
 * Wraps a Kotlin one-argument function as an androidx.lifecycle.Observer, so each value an
 * observable such as LiveData emits is passed to that function unchanged. A type number chosen at
 * construction selects one of thirty switch branches: cases 0 to 28 plus default. Each branch
 * checks the stored callback, invokes it with the emitted object and returns. Only two final
 * fields exist, so the observer carries no state from one emission to the next.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity;

import mobi.renvitec.function.rank.RankingActivity;
import mobi.renvitec.module.dalmeria.FictionReadActivity;
import mobi.renvitec.passport.activity.EmailChangeActivity;
import mobi.renvitec.passport.activity.DorroLiaInterestSettingActivity;
import mobi.renvitec.share.activity.InviteActivity;

import androidx.lifecycle.Observer;

import app.renvitec.observers.AvatarSettingFragment;
import app.listener2.ChannelHolder;
import app.ui.content.ThemeSettingsFragment;
import app.contribution6.InsertInfoDialog;
import app.contribution6.LanguageSelectDialog;
import app.contribution6.PushMoreListFragment;
import app.effects.bubble.ExpressionAdapter;
import app.fiction.content.ReadEpisodeSelectFragment;
import app.gamecenter.ui2.GameCenterFragment;
import app.ralnonix.view.RalnoNixDialogFragment;
import kotlin.jvm.functions.Function1;
import app.mine.MineFragment;
import post.ui.PostFragment;
import community.publish.ImagePublishFragment;
import app.audio.playlist.SoundEffectDialog;

// Forwards every change to the callback; the type only tells the call sites apart.
public final class MultiActivityObserver implements Observer {
    /**
     * Raw Function1: the compiler does not relate the emitted value's type to what the function
     * accepts. Any mismatch shows up only when invoke runs.
     */
    public final Function1 callback;
    /**
     * Decides which switch branch runs and is set once in the constructor. Values 0 to 28 match a
     * numbered case; everything else, such as 29 or -5, goes to default. Every branch forwards the
     * value the same way.
     */
    public final int type;

    /**
     * Takes the callback first and the type second. Neither value can be changed later because
     * both fields are final.
     */
    public MultiActivityObserver(Function1 callback , int type) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Called for every change the observable dispatches. Each change is forwarded even when it
     * equals the previous one, and whatever the callback returns is dropped.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Inside each case the field is copied to a local, that local is checked, and then it is
        // called with obj. The check has to stay ahead of the call.
        switch (type) {
            case 0: {
                Function1 callback = this.callback;
                int defaultValue = MyDorroLiaActivity.DEFAULT_VALUE;
                // "$tmp0" names the callback in the check. The emitted object itself is never
                // checked before it is handed on.
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                // The emitted object goes through untouched, null included. A LiveData holding
                // null makes this call invoke(null).
                callback.invoke(obj);
                // Returning here keeps control from dropping into the next case. If the returns
                // were missing, type 0 would pass through all thirty branches and call the
                // callback thirty times for one emission.
                return;
            }
            case 1: {
                Function1 callback = this.callback;
                int defaultValue = AvatarSettingFragment.defaultValue;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                Function1 callback = this.callback;
                int defaultValue = ContributionAuthorAutoReplySettingActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                Function1 callback = this.callback;
                int defaultValue = CorrectActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                Function1 callback = this.callback;
                int defaultMode = NewContributionNovelWorkEditActivity.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 5: {
                Function1 callback = this.callback;
                int requestCode = InsertInfoDialog.requestCode;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                Function1 callback = this.callback;
                int defaultValue = LanguageSelectDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                Function1 callback = this.callback;
                int defaultIndex = PushMoreListFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                Function1 callback = this.callback;
                int zero = PostFragment.ZERO;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 9: {
                Function1 callback = this.callback;
                int noFlags = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Identical forwarding path: the check on the callback, then the call with the emitted
            // value, then return.
            case 10: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 11: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 12: {
                Function1 callback = this.callback;
                int defaultValue = RankingActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 13: {
                Function1 callback = this.callback;
                int initialIndex = GameCenterFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 14: {
                Function1 callback = this.callback;
                MineFragment mineFragment = MineFragment.placeholder;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 15: {
                Function1 callback = this.callback;
                int none = 0;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 16: {
                Function1 callback = this.callback;
                int initialIndex = SoundEffectDialog.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 17: {
                Function1 callback = this.callback;
                int defaultValue = ChannelHolder.initialValue;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 18: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 19: {
                Function1 callback = this.callback;
                int initialIndex = ThemeSettingsFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 20: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 21: {
                Function1 callback = this.callback;
                int initialState = FictionReadActivity.INITIAL_STATE2;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 22: {
                Function1 callback = this.callback;
                int defaultPosition = ReadEpisodeSelectFragment.DEFAULT_POSITION;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 23: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 24: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 25: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 26: {
                Function1 callback = this.callback;
                int defaultValue = EmailChangeActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 27: {
                Function1 callback = this.callback;
                int defaultInt = DorroLiaInterestSettingActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 28: {
                Function1 callback = this.callback;
                int defaultState = RalnoNixDialogFragment.DEFAULT_STATE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Reached by any type outside 0 to 28. It still forwards the value, so a bad type
            // number fails silently rather than being refused.
            default: {
                Function1 callback = this.callback;
                int zeroValue = InviteActivity.ZERO_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }
}

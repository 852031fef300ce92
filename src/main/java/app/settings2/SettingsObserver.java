/*
 * Turns a Kotlin single-argument function into an androidx.lifecycle.Observer, so every value a
 * LiveData or similar source publishes reaches that function as-is. The type given at construction
 * chooses among twenty-five switch branches: cases 0 to 23 plus default. Each branch checks the
 * stored callback, calls it with the published object and returns. Two final fields are the whole
 * state.
 */
package app.settings2;

import app.splitinstall.SplitUtils;
import renvitec.function.setting.SettingPrivacyActivity;
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomListActivity;
import renvitec.mobi.contribution.draft.activities.DraftListActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.contentdetail.activity.CharacterListActivity;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.points.view.CheckInFragment;
import mobi.renvitec.payment.decouple.activity.PremiumActivity;
import mobi.renvitec.userlevel.UserLevelActivity;

import androidx.lifecycle.Observer;

import app.ui.content.BeldaVikReadFragment2;
import app.discover2.CommunityPostsFragment;
import gift.ContractFriendsFragment;
import kotlin.jvm.functions.Function1;
import post.ui.PostCreateFragment;
import reader2.CartoonContentBaseFragment;
import reader2.CartoonOperationFragment;
import app.suggestion.ui.TopicSearchFragment;

// Forwards every change to the callback; the type only tells the call sites apart.
public final class SettingsObserver implements Observer {
    /**
     * Raw Function1, so the published value is passed as a plain Object. If it does not suit the
     * function's real parameter type, the problem appears only inside invoke.
     */
    public final Function1 callback;
    /**
     * Chooses the switch branch, assigned once. Values 0 to 23 hit a numbered case; any other
     * value, for example 24 or -1, takes default. The delivered value is handled the same way
     * whichever branch runs.
     */
    public final int type;

    /**
     * Callback first, type second. The final fields prevent either from being swapped after
     * construction.
     */
    public SettingsObserver(Function1 callback , int type) {
        this.type = type;
        this.callback = callback;
    }

    /**
     * Invoked for each published change, duplicates included. The callback's return value is
     * discarded and nothing is kept between calls.
     */
    @Override
    public final void onChanged(Object obj) {
        // Each case copies the callback to a local, checks it, then calls it. The check must come
        // before the call.
        switch (type) {
            case 0: {
                Function1 callback = this.callback;
                int defaultValue = SettingPrivacyActivity.DEFAULT_VALUE;
                // "$tmp0" is only the label given to the check on the callback. The published
                // object is not checked.
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                // The published object, null or not, is handed over unchanged. A LiveData set to
                // null results in invoke(null).
                callback.invoke(obj);
                // Without this return, control would fall into the next case. Starting from type
                // 0, all twenty-five branches would run and the callback would fire twenty-five
                // times for one change.
                return;
            }
            case 1: {
                Function1 callback = this.callback;
                int defaultValue = AuthorInfoEditActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                Function1 callback = this.callback;
                int defaultValue = ContributionWritingRoomListActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                Function1 callback = this.callback;
                int defaultValue = DraftListActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                Function1 callback = this.callback;
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 5: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                Function1 callback = this.callback;
                int initialState = PostCreateFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                Function1 callback = this.callback;
                int initialIndex = CharacterListActivity.initialIndex;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 9: {
                Function1 callback = this.callback;
                int initialPage = CommunityPostsFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 10: {
                Function1 callback = this.callback;
                int defaultFlag = TopicSearchFragment.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 11: {
                Function1 callback = this.callback;
                int defaultCode = ContractFriendsFragment.DEFAULT_CODE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 12: {
                Function1 callback = this.callback;
                int initialValue = CartoonReadActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 13: {
                Function1 callback = this.callback;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 14: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 15: {
                Function1 callback = this.callback;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 16: {
                Function1 callback = this.callback;
                int defaultValue = BeldaVikReadFragment2.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 17: {
                Function1 callback = this.callback;
                int initialIndex = CartoonContentBaseFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 18: {
                Function1 callback = this.callback;
                int defaultIndex = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 19: {
                Function1 callback = this.callback;
                int defaultValue = CheckInFragment.DEFAULT_VALUE;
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
                int defaultFlag = PremiumActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 22: {
                Function1 callback = this.callback;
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
            // Handles any type not in 0 to 23 and still forwards the value, so an unknown type is
            // never reported.
            default: {
                Function1 callback = this.callback;
                int defaultInt = UserLevelActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(callback , "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }
}

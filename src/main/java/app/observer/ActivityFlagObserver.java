/*
 * Forwards every value a LiveData emits, unchanged, to one Kotlin Function1 listener. The caseId
 * given at construction picks a switch branch, but every branch, default included, ends the same
 * way: it checks the listener, invokes it with the value and returns. Branches differ only in
 * which static field of another class they first read into a local, and several read none. Because
 * Observer and Function1 are used as raw types, one class serves observers of any value type.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import androidx.lifecycle.Observer;
import app.click2.EpisodeDetailAdapter;
import app.contribution6.AuthorFirstWorksFragment;
import app.contribution6.CreateNovelFragment;
import app.discover2.ActiveTopicUserRankFragment;
import renvitec.mobi.contribution.income.IncomeRecordFragment;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;
import mobi.renvitec.discover.topic.fragment.HotTopicFragment;
import mobi.renvitec.im.widget.fragment.FriendsListFragment;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.usercenter.BookListManagerActivity;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;
import mobi.renvitec.passport.activity.FindPassWordActivity;
import reader2.CartoonContentVerticalFragment;
import reader2.CartoonOperationFragment;

public final class ActivityFlagObserver implements Observer {
    /**
     * Fixed at construction, so each instance always takes the same branch. Values 0 to 21 match a
     * case, and anything else, negatives included, lands in default.
     */
    public final int caseId;
    /**
     * This is a raw Function1, so nothing checks at compile time that its parameter type matches
     * what the observed LiveData emits. A mismatch shows up only when the listener uses the value.
     */
    public final kotlin.jvm.functions.Function1 listener;

    /**
     * Stores both arguments as given and checks neither here, so a null listener is first met in
     * onChanged.
     */
    public ActivityFlagObserver(kotlin.jvm.functions.Function1 listener, int caseId) {
        this.caseId = caseId;
        this.listener = listener;
    }

    /**
     * Called with each emitted value, which may be null and is passed through without inspection.
     * Whatever the listener returns is discarded, so the method's only effect is the listener's
     * own.
     */
    @Override
    public final void onChanged(Object obj) {
        // Example: caseId 9 reads HotTopicFragment.TYPE_HOT, then checks and invokes; caseId 4
        // goes straight to the check; caseId 40 goes to default. All three hand obj to the same
        // listener.
        switch (this.caseId) {
            case 0: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // Reading a static field that is not a compile-time constant initializes its
                // declaring class on first access. Whether these int reads do so depends on how
                // each field is declared, so removing one may change when that class is set up.
                int defaultAdapterFlag = BaseSearchFragment.DEFAULT_ADAPTER_FLAG;
                // Runs before invoke in every branch, so the listener is called only if this check
                // returns normally.
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                // The return value is ignored, and any exception thrown by the listener propagates
                // out of onChanged to whatever dispatched the value.
                callback.invoke(obj);
                // Each branch returns on its own rather than falling through, so exactly one block
                // runs per value. Dropping a return would run the next case's static read and
                // invoke the listener a second time.
                return;
            }
            case 1: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                // DetailViewHolder is an inner class and holds no constant, so the default is 0.
                int defaultValue = 0;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 2: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultIndex = AuthorFirstWorksFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 3: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultMode = CreateNovelFragment.DEFAULT_MODE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 4: {
                // This branch makes no static read, like cases 7, 10, 11, 17 and 21 and default,
                // yet it behaves the same as the branches that do read one.
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 5: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int value = IncomeRecordFragment.VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 6: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 8: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultValue = ActiveTopicUserRankFragment.defaultValue;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 9: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int typeHot = HotTopicFragment.TYPE_HOT;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 10: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 11: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 12: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int initialPage = FriendsListFragment.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 13: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int initialValue = CartoonReadActivity.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 14: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int noValue = BaseReadActivity.NO_VALUE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 15: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int zero = CartoonContentVerticalFragment.ZERO;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 16: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultIndex = CartoonOperationFragment.defaultIndex;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 17: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 18: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultType = BookListManagerActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 19: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int initialState = VipCenterActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 20: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                int defaultType = FindPassWordActivity.DEFAULT_TYPE;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            case 21: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
            // Catches every caseId outside 0 to 21. It reads no static field, so it behaves like
            // case 4.
            default: {
                kotlin.jvm.functions.Function1 callback = this.listener;
                SplitUtils.checkParameterNotNull(callback, "$tmp0");
                callback.invoke(obj);
                return;
            }
        }
    }
}

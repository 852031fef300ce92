/*
 * Adapts a Kotlin Function1 to a LiveData Observer by passing each changed value straight to the
 * callback. The case index fixed at construction selects a switch branch. Every branch, including
 * the default taken for any index without a case, ends in the same invoke call with the same
 * value. The branches differ only in which class's static field they read first, so the callback
 * receives identical input whatever index is used.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

import app.splash.ToonSplashActivity;
import app.contribution6.CategoryPickerFragment;
import app.contribution6.InsertInfoDialog;
import app.audio.playlist.AudioWorkDetailFragment;
import app.fiction.content.ReadSettingsFragment2;
import app.ui.content.BeldaVikReadFragment2;
import app.ui.binding.UserActivityFragment;
import app.callbacks5.ChangePasswordFragment;
import post.ui.PostCreateFragment;
import community.publish.ImagePublishFragment;
import ranking.ui.RankingBaseFragment;
import app.suggestion.ui.TopicSearchFragment;
import share4.RepostDialogFragment;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import mobi.renvitec.im.widget.activity.HelloFriendActivity;
import mobi.renvitec.module.activity.CartoonReadActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.dalmeria.horizontal.NovelHorizontalFragment;
import mobi.renvitec.module.points.view.CheckInFragment;
import mobi.renvitec.module.usercenter.BookListEditActivity;
import mobi.renvitec.payment.decouple.activity.PremiumActivity;
import mobi.renvitec.userlevel.UserLevelActivity;

public final class LambdaObserver implements Observer<Object> {
    /**
     * Any int is accepted; indexes without a case go to default.
     */
    public final int $case_index;
    /**
     * Receives each observed value as it arrives, including null; its return value is ignored.
     */
    public final Function1 callback;

    public LambdaObserver(Function1 function1, int i) {
        this.$case_index = i;
        this.callback = function1;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.$case_index) {
            case 0: {
                Function1 function1 = this.callback;
                int i = CorrectActivity.DEFAULT_VALUE;
                // The raw Object is passed without a cast, so any type check happens inside the
                // callback.
                function1.invoke(obj);
                return;
            }
            case 1: {
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            }
            case 2: {
                Function1 function1 = this.callback;
                int i = CategoryPickerFragment.DEFAULT_VALUE;
                function1.invoke(obj);
                return;
            }
            case 3: {
                Function1 function1 = this.callback;
                int i = InsertInfoDialog.requestCode;
                function1.invoke(obj);
                return;
            }
            case 4: {
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            }
            case 5: {
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            }
            case 6: {
                Function1 function1 = this.callback;
                int i = PostCreateFragment.INITIAL_STATE;
                function1.invoke(obj);
                return;
            }
            case 7: {
                Function1 function1 = this.callback;
                int i = ImagePublishFragment.NO_FLAGS;
                function1.invoke(obj);
                return;
            }
            case 8: {
                Function1 function1 = this.callback;
                int i = RankingBaseFragment.INITIAL_POSITION;
                function1.invoke(obj);
                return;
            }
            case 9: {
                Function1 function1 = this.callback;
                int i = TopicSearchFragment.DEFAULT_FLAG;
                function1.invoke(obj);
                return;
            }
            case 10: {
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            }
            case 11: {
                Function1 function1 = this.callback;
                int i = HelloFriendActivity.DEFAULT_FLAG;
                function1.invoke(obj);
                return;
            }
            case 12: {
                Function1 function1 = this.callback;
                int i = CartoonReadActivity.INITIAL_VALUE;
                function1.invoke(obj);
                return;
            }
            case 13: {
                Function1 function1 = this.callback;
                int i = AudioWorkDetailFragment.DEFAULT_VALUE;
                function1.invoke(obj);
                return;
            }
            case 14: {
                Function1 function1 = this.callback;
                int i = BaseReadActivity.NO_VALUE;
                function1.invoke(obj);
                return;
            }
            case 15: {
                Function1 function1 = this.callback;
                function1.invoke(obj);
                return;
            }
            case 16: {
                Function1 function1 = this.callback;
                int i = BeldaVikReadFragment2.INITIAL_VALUE;
                function1.invoke(obj);
                return;
            }
            case 17: {
                Function1 function1 = this.callback;
                int i = ReadSettingsFragment2.DEFAULT_COLUMN_COUNT;
                function1.invoke(obj);
                return;
            }
            case 18: {
                Function1 function1 = this.callback;
                int i = NovelHorizontalFragment.INITIAL_INDEX;
                function1.invoke(obj);
                return;
            }
            case 19: {
                Function1 function1 = this.callback;
                int i = CheckInFragment.INITIAL_VALUE;
                function1.invoke(obj);
                return;
            }
            case 20: {
                Function1 function1 = this.callback;
                int i = BookListEditActivity.DEFAULT_TYPE;
                function1.invoke(obj);
                return;
            }
            case 21: {
                Function1 function1 = this.callback;
                int i = UserActivityFragment.START_INDEX;
                function1.invoke(obj);
                return;
            }
            case 22: {
                Function1 function1 = this.callback;
                int i = ChangePasswordFragment.defaultInt;
                function1.invoke(obj);
                return;
            }
            case 23: {
                Function1 function1 = this.callback;
                int i = PremiumActivity.DEFAULT_FLAG;
                function1.invoke(obj);
                return;
            }
            case 24: {
                Function1 function1 = this.callback;
                int i = ToonSplashActivity.DEFAULT_VALUE;
                function1.invoke(obj);
                return;
            }
            case 25: {
                Function1 function1 = this.callback;
                int i = RepostDialogFragment.DEFAULT_VALUE;
                function1.invoke(obj);
                return;
            }
            // Default covers 26 and every other index without a case, including negative ones.
            default: {
                Function1 function1 = this.callback;
                int i = UserLevelActivity.DEFAULT_INT;
                function1.invoke(obj);
                return;
            }
        }
    }
}

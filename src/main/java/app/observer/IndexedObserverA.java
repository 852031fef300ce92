/*
 * Adapts a Kotlin single-argument function into an androidx.lifecycle.Observer whose behaviour is
 * fixed by an integer given at construction. On each onChanged call, the index selects a switch
 * case. That case may first read one static field of a class linked to it, then passes the
 * callback to SplitUtils.checkParameterNotNull and invokes it with the received value, untouched.
 * Any index without its own case, negative ones included, runs the default branch. Both fields are
 * final, so an instance behaves the same for every value it observes.
 */
package app.observer;

import app.splitinstall.SplitUtils;
import renvitec.mobi.contribution.acitvity.ContributionAuthorAutoReplySettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionSensitiveTipActivity;

import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import mobi.renvitec.community.post.view.PostActivity;
import mobi.renvitec.discover.topic.fragment.CommunityTopicFragment;
import mobi.renvitec.function.rank.RankingActivity;
import mobi.renvitec.module.audiorecord.activities.taskcenter.AudioTaskCenterActivity;
import mobi.renvitec.readmore.ReadMoreActivity;

import app.renvitec.observers.AvatarSettingFragment;
import app.contribution6.PushmoreDetailListFragment;
import community.publish.ImagePublishFragment;
import app.gamecenter.ui2.GameCenterFragment;
import app.coins.BaseOperationFragment;
import app.beldavik.ui.NovelCharacterEditDialog;
import app.fiction.content.ReadSettingsFragment;
import episode.detail.CommentsFragment;

public final class IndexedObserverA implements androidx.lifecycle.Observer {

    /**
     * Selects the switch branch on every onChanged call. Values 0 to 22 each have a case, and any
     * other value, such as -1 or 23, runs the default branch.
     */
    public final int caseIndex;

    /**
     * Receives each observed value. It is always called with the onChanged argument itself, never
     * with the static value a case reads.
     */
    public final kotlin.jvm.functions.Function1 callback;
    /**
     * Parameter order is callback first, index second. Nothing is validated here, so a null
     * callback is only noticed inside onChanged.
     */
    public IndexedObserverA(kotlin.jvm.functions.Function1 callback, int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override
    public final void onChanged(Object obj) {
        kotlin.jvm.functions.Function1 function1;
        int constant;
        // Each case reads a static field of one class, then forwards the value to the callback.
        switch (caseIndex) {

            case 0:  {
                    function1 = this.callback;
                    // Reading a static field that is not a compile-time constant makes the JVM
                    // initialize the declaring class if that has not yet happened. So this case
                    // can run that class's static setup before the callback fires.
                    constant = CommunityTopicSearchFragment.defaultTab;
                    // The check runs before invoke. If it returns normally for a null callback,
                    // the invoke below throws NullPointerException instead.
                    SplitUtils.checkParameterNotNull(function1, "$tmp0");

                    // Forwards obj as received, including null if the observed source emitted
                    // null.
                    function1.invoke(obj);
                } break;


            case 1: {
                function1 = this.callback;
                // As in case 0, this read can only matter through class initialization, since the
                // value stays in the local.
                constant = AvatarSettingFragment.defaultValue;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 2: {
                function1 = this.callback;
                constant = ContributionAuthorAutoReplySettingActivity.initMarker;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;


            case 3: {
                function1 = this.callback;
                constant = ContributionSensitiveTipActivity.initMarker;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;


            case 4: {
                function1 = this.callback;
                // Case 4 reads no static field, so it only checks and forwards. Its effect matches
                // cases 5, 10, 11, 17, 18 and 21.
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 5: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 6: {
                function1 = this.callback;
                // IndexedObserverD case 5 reads the same field. A class is initialized at most
                // once, so whichever observer reads it first runs any static setup.
                constant = PushmoreDetailListFragment.STATE_NONE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 7: {
                function1 = this.callback;
                constant = AcDetailPageActivity.initMarker;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 8: {
                function1 = this.callback;
                constant = PostActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 9: {
                function1 = this.callback;
                // IndexedObserverD case 6 reads the same field.
                constant = ImagePublishFragment.NO_FLAGS;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }   break;


            case 10: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 11: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;
            case 12: {
                function1 = this.callback;
                // IndexedObserverD case 10 reads the same field.
                constant = CommunityTopicFragment.TYPE_DEFAULT;

                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            }
            // This case ends with return rather than break. Since nothing follows the switch, both
            // leave onChanged at the same point.
            return;

            case 13: {
                function1 = this.callback;
                constant = RankingActivity.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 14: {
                function1 = this.callback;
                constant = GameCenterFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 15: {
                function1 = this.callback;
                constant = AudioTaskCenterActivity.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 16: {
                function1 = this.callback;
                constant = BaseOperationFragment.NONE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 17: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 18: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 19: {
                function1 = this.callback;
                // IndexedObserverD case 15 reads the same field.
                constant = NovelCharacterEditDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 20: {
                function1 = this.callback;
                constant = ReadSettingsFragment.DEFAULT_INDEX;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 21: {
                function1 = this.callback;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            case 22: {
                function1 = this.callback;
                // The default branch of IndexedObserverD reads the same field.
                constant = ReadMoreActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                function1.invoke(obj);
            } break;

            // Reached for every index outside 0 to 22. For example, caseIndex 40 reads
            // CommentsFragment.defaultId, then forwards obj like any other case.
            default: {
                function1 = this.callback;
                constant = CommentsFragment.defaultId;
                SplitUtils.checkParameterNotNull(function1, "$tmp0");
                // Whatever the callback returns is discarded, because onChanged returns void.
                function1.invoke(obj);
                break;
            }
        }
    }
}

/*
 * Routes results from several screens through one callback, choosing the branch by the kind given
 * at construction and casting target and result to that branch's types. Kind 0 refreshes ad
 * settings and applies the interstitial placement's frequency rules, and 1 hands a topic keyword
 * to a view holder. Kind 2 reports a one-tap sign-in outcome and closes the activity, 3 closes a
 * share panel, and any other kind opens a topic tag's sub page.
 */
package app.dialog5;

import android.os.Bundle;
import android.util.Pair;

import app.callback4.ResultCallback;
import app.discover.KeywordTopicItem;
import app.model4.TopicTag;
import app.nav.Router;
import app.splitinstall.SplitUtils;

import selrimex.SelriMex;

import ads.model.AdConfigResponse;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.passport.onetap.OneTapActivity;

import share.ui.SharePanelFragment;

import java.util.HashMap;

public final class ResultRouter implements ResultCallback {
    public final int kind;
    public final Object target;

    /**
     * The kind must match the target's type. A mismatch surfaces as a ClassCastException when a
     * result arrives.
     */
    public ResultRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.callback4.ResultCallback
    public final void onResult(Object result) {
        int kind = this.kind;
        Object owner = this.target;
        Object value = result;
        switch (kind) {
            case 0:
                ToonAdService service = (ToonAdService) owner;
                HashMap placements = (HashMap) value;
                SplitUtils.checkParameterNotNull(service, "this$0");
                // The ad settings are reloaded before the lookup, so they are fresh even when no
                // interstitial placement is configured.
                service.loadAdSetting();
                SelriMex.Companion selriMexCompanion = SelriMex.Companion;
                // The map is keyed by placement id. A missing key gives null and skips the
                // frequency config, but a null map throws here.
                AdConfigResponse.AdPlacement adPlacement = (AdConfigResponse.AdPlacement) placements.get(SelriMex.Companion.getInstance().getInterstitialLoadPlacementId());
                if (adPlacement != null) {
                    service.applyFrequencyConfig(adPlacement);
                    return;
                }
                return;
            case 1:
                KeywordTopicItem topicItem = (KeywordTopicItem) owner;
                KeywordTopicItem.TopicViewHolder viewHolder = (KeywordTopicItem.TopicViewHolder) value;
                viewHolder.keyWord = topicItem.args.keyWord;
                return;
            case 2:
                OneTapActivity activity = (OneTapActivity) owner;
                Pair pair = (Pair) value;
                int defaultCode = OneTapActivity.defaultCode;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // pair.first is checked for null before it is unboxed. pair.second may be null and
                // is stored as is.
                Object first = pair.first;
                SplitUtils.checkExpressionValueNotNull(first, "pair.first");
                boolean succeeded = ((Boolean) first).booleanValue();
                String errorMessage = (String) pair.second;
                Bundle bundle = new Bundle();
                // The state is 1 for success and -1 for failure, so (true, null) reports state 1
                // with no error message.
                bundle.putInt("state", succeeded ? 1 : -1);
                bundle.putString("error_message", errorMessage);
                EventReporter.reportButtonClick("谷歌一键登录", bundle);
                // The activity finishes after reporting, whatever the outcome.
                activity.finish();
                return;
            case 3:
                SharePanelFragment fragment = (SharePanelFragment) owner;
                Boolean shared = (Boolean) value;
                SharePanelFragment.Companion shareCompanion = SharePanelFragment.Companion;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // The callback gets TRUE regardless of the shared flag, and then the panel is
                // dismissed.
                ResultCallback<Boolean> resultCallback = fragment.loadingFlag;
                if (resultCallback != null) {
                    resultCallback.onResult(Boolean.TRUE);
                }
                fragment.dismissAllowingStateLoss();
                return;
            default:
                TopicTag topicTag = (TopicTag) owner;
                // Content, episode and tag ids are passed in that order.
                Router.openSubPage(topicTag.contentId, topicTag.episodeId, topicTag.id);
                return;
        }
    }
}

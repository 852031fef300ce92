/*
 * Routes API replies to seven targets: the contribution tab's intro page, income figures, the
 * ranking board, topic detail, a feed sync flag, a draft delete and a user block toggle. Each case
 * casts the target and the reply to the types it expects, so the type must match the object passed
 * in. Most cases act only on a successful reply. The exceptions: the feed case acts on any reply,
 * the draft case reports the delete either way, and the block case sends the user to sign-in on
 * error -1000.
 */
package app.contribution6;

import android.text.TextUtils;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.Map;

import api.writing.ClickThroughResult;
import api.writing.IncomeReport;
import api.writing.RankingBoard;
import app.contribution.role.DeleteDraftEventAction;
import app.contribution3.ContributionViewModel;
import app.contribution3.FetchWithdrawConfigCoroutineKt;
import app.contribution3.RankingListViewModel;
import app.feed.model.TagListResponse;
import app.feed.sync.FeedManager;
import app.feed3.ContributionIntroFragment;
import app.nav.Router;
import app.topic4.TopicDetailViewModel;
import app.ui.popup.ToastCompat;
import app.util2.ApiRequests;
import app.util2.SafeExecutor;
import renvitec.mobi.contribution.fragment.ContributionTabFragment;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.usercenter.views.UserBlockBtn;

/* Response listener shared by several screens; the type selects which target is updated. */
public final class DispatchCallback implements ApiRequests.ResponseListener {
    /**
     * 0 to 5 select a case; any other value is the user block case.
     */
    public final int type;
    public final Object target;

    public DispatchCallback(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override
    public final void onResponse(Object obj, int code, Map map) {
        int type = this.type;
        // Stays null; it is the value used for the user's own entry when the board is null.
        RankingBoard.RankEntry rankEntry = null;
        // Shared by two cases: the withdraw-condition flag in case 1 and the new block status in
        // the default case.
        int flag = 0;
        switch (type) {
            case 0:
                ContributionTabFragment contributionTabFragment = (ContributionTabFragment) this.target;
                ClickThroughResult classifyItemResult = (ClickThroughResult) obj;
                int initialValue = ContributionTabFragment.INITIAL_VALUE;
                // A failed reply, a reply without data or a detached fragment each show the error
                // view with an empty message.
                if (!ApiRequests.isSuccessResponse(classifyItemResult) || (classifyItemResult != null ? classifyItemResult.data : null) == null || contributionTabFragment.getActivity() == null) {
                    contributionTabFragment.showErrorView("");
                    return;
                }
                FragmentManager parentFragmentManager = contributionTabFragment.getParentFragmentManager();
                // An intro already added under the nowork tag is shown again rather than rebuilt,
                // so this reply does not change its URL.
                Fragment existingFragment = parentFragmentManager.findFragmentByTag("nowork");
                if (existingFragment != null) {
                    FragmentTransaction transaction = parentFragmentManager.beginTransaction();
                    transaction.show(existingFragment);
                    transaction.commitAllowingStateLoss();
                    return;
                } else if (TextUtils.isEmpty(classifyItemResult.data.url)) {
                    return;
                } else {
                    String url = classifyItemResult.data.url;
                    ContributionIntroFragment contributionIntroFragment = new ContributionIntroFragment(url, false);
                    FragmentManager parentFragmentManager2 = contributionTabFragment.getParentFragmentManager();
                    FragmentTransaction transaction2 = parentFragmentManager2.beginTransaction();
                    // The intro replaces whatever fills the container and is tagged nowork so the
                    // next reply can find it. commitAllowingStateLoss lets the commit go through
                    // even after the activity's state has been saved.
                    transaction2.replace(R.id.a0i, contributionIntroFragment, "nowork");
                    transaction2.commitAllowingStateLoss();
                    return;
                }
            case 1:
                ContributionViewModel contributionViewModel = (ContributionViewModel) this.target;
                IncomeReport incomeReport = (IncomeReport) obj;
                if (ApiRequests.isSuccessResponse(incomeReport)) {
                    contributionViewModel.performance.setValue(incomeReport);
                    if (incomeReport != null) {
                        // 1 when the withdraw condition is met. A null report leaves the flag at
                        // 0, and the withdraw config is still fetched with false.
                        flag = incomeReport.withDrawMeetCondition ? 1 : 0;
                    }
                    FetchWithdrawConfigCoroutineKt.fetchWithdrawConfig(contributionViewModel, flag != 0);
                    return;
                }
                return;
            case 2:
                RankingListViewModel rankingListViewModel = (RankingListViewModel) this.target;
                RankingBoard rankingBoard = (RankingBoard) obj;
                if (ApiRequests.isSuccessResponse(rankingBoard)) {
                    rankingListViewModel.rankingListLiveData.setValue(rankingBoard != null ? rankingBoard.data : null);
                    rankingListViewModel.rankingItemLiveData.setValue(rankingBoard != null ? rankingBoard.me : rankEntry);
                    return;
                }
                return;
            case 3:
                TopicDetailViewModel topicDetailViewModel = (TopicDetailViewModel) this.target;
                TagListResponse tagListResponse = (TagListResponse) obj;
                if (ApiRequests.isSuccessResponse(tagListResponse)) {
                    topicDetailViewModel.topicDetailLiveData.setValue(tagListResponse);
                    return;
                }
                return;
            case 4:
                FeedManager feedManager = (FeedManager) this.target;
                // Cleared on every reply, whether it succeeded or failed.
                feedManager.started = false;
                return;
            case 5:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                JSONObject deleteResult = (JSONObject) obj;
                int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                // The loading dialog is hidden before the outcome is checked. Either way the
                // delete is then reported with the content and draft ids.
                beldaVikEditActivity.hideLoadingDialog();
                if (ApiRequests.isSuccess(deleteResult)) {
                    beldaVikEditActivity.deleteLocalDraft(null);
                    beldaVikEditActivity.hideLoadingDialog();
                    ToastCompat.makeTextWithRes(beldaVikEditActivity, R.string.xt, 0).show();
                    beldaVikEditActivity.canSaveDraft = false;
                    beldaVikEditActivity.finish();
                } else {
                    beldaVikEditActivity.hideLoadingDialog();
                    ToastCompat.makeTextWithRes(beldaVikEditActivity, R.string.xs, 0).show();
                }
                int contentId = beldaVikEditActivity.contentId;
                int draftId = beldaVikEditActivity.draftId;
                // Runs under the name BeldaVikDraftDeleteReporter through SafeExecutor, after both
                // success and failure.
                SafeExecutor.execute("BeldaVikDraftDeleteReporter", new DeleteDraftEventAction(contentId, draftId, "deleteEpisode"));
                return;
            default:
                UserBlockBtn userBlockBtn = (UserBlockBtn) this.target;
                JSONObject blockResult = (JSONObject) obj;
                int defaultStatus = UserBlockBtn.DEFAULT_STATUS;
                if (ApiRequests.isSuccess(blockResult)) {
                    // Toggles the status: 1 becomes 0 and any other value becomes 1. The toast
                    // then follows the new status.
                    if (userBlockBtn.status != 1) {
                        flag = 1;
                    }
                    userBlockBtn.setStatus(flag);
                    ToastCompat.showShortRes(userBlockBtn.status == 1 ? R.string.hc : R.string.hb);
                    return;
                } else if (blockResult == null || blockResult.getInteger("error_code") == null || blockResult.getInteger("error_code").intValue() != -1000) {
                    return;
                } else {
                    // -1000: the user is not signed in
                    Router.openSignInPage(userBlockBtn.getContext());
                    return;
                }
        }
    }
}

/*
 * Dispatches a click to one of many small screen actions, with type choosing the branch and the
 * single target object cast to whatever that branch needs. Most branches act straight on the
 * target: closing or dismissing it, reloading its data, showing an info dialog, or opening a url
 * or page through the routing helpers. Several branches also use the clicked view itself, taking
 * its context to open pages or its tag as the clicked audio episode. Branches that open urls pass
 * them straight to the router, and nothing here checks them first.
 */
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.luck.picture.lib.dialog.PictureCustomDialog;
import com.toon.novel.ease.R;

import app.audio.adapter.ChapterListAdapter;
import app.view.holder.AudioItemViewHolder;
import app.view.holder.BaseViewHolder;
import app.model2.AudioResponse;
import app.beldavik.ui.AvatarPickerDialog;
import app.splitinstall.SplitUtils;
import app.contribution6.ChapterInfoDialog;
import app.contribution6.ContributionHomeFragment;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.dialog2.InfoDialog;
import app.social2.FansTopResponse;
import app.feed.model.FloatIconResponse;
import app.home.suggestion.RankedItemHolder;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.payment.dialog.CancelPayDialog;
import community.publish.ImagePublishFragment;
import app.discover2.ActiveTopicUserRankFragment;
import app.audiorecord.AudioRecordLauncher;
import app.task.intent.AudioRecordModel;
import rewardmodel.RewardListResponse;
import home.SuggestionItem;
import app.ui.popup.ToastCompat;
import post.ui.TopicSelectDialog;
import app.core2.UserManager;
import app.util2.KeyboardUtils;
import contribution.aitool.ContributionDetailInfoHolder;

import java.util.Objects;

import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionOutlineListActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.fragment.AchievementMedalListActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.im.widget.treasurebox.FloatingInfoActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment;

/**
 * One listener holds 25 numbered click actions plus a default. type selects the action and target is cast
 * to the type that action expects. A mismatched pair throws ClassCastException only when clicked.
 * Any type outside 0 to 24 treats target as an InfoDialog.
 */
public final class PageClickDispatcher implements View.OnClickListener {
    // selects which of the merged click actions runs
    public final int type;

    public final Object target;

    /**
     * Target is stored untyped; the kind given here must match the target's class for the branch
     * it selects, since nothing is checked until the click.
     */
    public PageClickDispatcher(Object target, int kind) {
        this.type = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // PictureSelector's dialog click lambda is private to PictureImageGridAdapter, and no caller builds type 0.
                return;
            }
            case 1: {
                AuthorInfoEditActivity authorInfoEditActivity = (AuthorInfoEditActivity) this.target;
                int defaultValue = AuthorInfoEditActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(authorInfoEditActivity, "this$0");
                // Only reloads the activity's data; the clicked view is not used.
                authorInfoEditActivity.initData();
                return;
            }
            case 2: {
                ContributionContentDiffActivity contentDiffActivity = (ContributionContentDiffActivity) this.target;
                int defaultInt = ContributionContentDiffActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(contentDiffActivity, "this$0");
                // The dialog is built not cancelable, with a title and only the positive button
                // visible, and that button just dismisses it.
                BaseDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(
                        contentDiffActivity);
                infoDialogBuilder.cancelable = false;
                infoDialogBuilder.title = contentDiffActivity.getString(R.string.awd);
                infoDialogBuilder.message = contentDiffActivity.getString(R.string.ct);
                infoDialogBuilder.showTitle = true;
                infoDialogBuilder.negativeButtonVisible = false;
                infoDialogBuilder.positiveButtonVisible = true;
                infoDialogBuilder.positiveText = contentDiffActivity.getString(R.string.oo);
                infoDialogBuilder.positiveListener = (dialog, v) -> dialog.dismiss();
                new InfoDialog(infoDialogBuilder).show();
                return;
            }
            case 3: {
                ContributionEpisodeEditActivity episodeEditActivity = (ContributionEpisodeEditActivity) this.target;
                int minWordNumber = ContributionEpisodeEditActivity.minWordNumber;
                // Asks the activity to load its data again; the clicked view plays no part.
                episodeEditActivity.loadData();
                return;
            }
            case 4: {
                ContributionOutlineListActivity outlineListActivity = (ContributionOutlineListActivity) this.target;
                int defaultFlag = ContributionOutlineListActivity.DEFAULT_FLAG;
                // Closes the outline list activity.
                outlineListActivity.finish();
                return;
            }
            case 5: {
                ((ContributionWorkDetailActivity) this.target).onViewClicked(view);
                return;
            }
            case 6: {
                ContributionDetailInfoHolder detailInfoHolder = (ContributionDetailInfoHolder) this.target;
                SplitUtils.checkParameterNotNull(detailInfoHolder, "this$0");
                // The context comes from the clicked view rather than from the holder.
                Context context = view.getContext();
                SplitUtils.requireNonNullNamed(context, "it.context");
                detailInfoHolder.openDetailPage(context);
                return;
            }
            case 7: {
                kotlin.jvm.functions.Function0 hideOp = (kotlin.jvm.functions.Function0) this.target;
                SplitUtils.checkParameterNotNull(hideOp, "$hideOp");
                // Here the target is a Kotlin Function0, and the click just runs it.
                hideOp.invoke();
                return;
            }
            case 8: {
                AchievementMedalListActivity medalListActivity = (AchievementMedalListActivity) this.target;
                int defaultValue = AchievementMedalListActivity.DEFAULT_VALUE;
                // Runs the activity's back handling as if the back key were pressed.
                medalListActivity.onBackPressed();
                return;
            }
            case 9: {
                ContributionHomeFragment homeFragment = (ContributionHomeFragment) this.target;
                int typeHome = ContributionHomeFragment.TYPE_HOME;
                Context context2 = homeFragment.getContext();
                Bundle bundle = new Bundle();
                // The signed-in user's id goes into the event bundle under user_id, and the event
                // is reported before the entry page is opened with the fragment's context.
                bundle.putLong("user_id", UserManager.getUserId());
                EventReporter.report(context2, "contribution_click_room_list", bundle);
                Router.openEntryPage(homeFragment.getContext(), 10001);
                return;
            }
            case 10: {
                ChapterInfoDialog chapterInfoDialog = (ChapterInfoDialog) this.target;
                int defaultFlag = ChapterInfoDialog.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(chapterInfoDialog, "this$0");
                // The view is null-checked here because the dialog's handler receives it and works
                // from it.
                SplitUtils.checkParameterNotNull(view, "view");
                chapterInfoDialog.onViewClick(view);
                return;
            }
            case 11: {
                TopicSelectDialog topicSelectDialog = (TopicSelectDialog) this.target;
                int defaultMode = TopicSelectDialog.DEFAULT_MODE;
                topicSelectDialog.dismiss();
                return;
            }
            case 12: {
                ImagePublishFragment publishFragment = (ImagePublishFragment) this.target;
                SplitUtils.checkParameterNotNull(publishFragment, "this$0");
                // The keyboard is hidden through the clicked view before the fragment's panel
                // model is hidden.
                KeyboardUtils.hideKeyboard(view);
                publishFragment.getPanelModel().hide();
                return;
            }
            case 13: {
                FloatIconResponse.FeedCard item = (FloatIconResponse.FeedCard) this.target;
                SplitUtils.checkParameterNotNull(item, "$item");
                // Opens the card's clickUrl with the clicked view's context.
                new UrlBuilder(item.clickUrl).open(view.getContext());
                return;
            }
            case 14: {
                ActiveTopicUserRankFragment rankFragment = (ActiveTopicUserRankFragment) this.target;
                int defaultValue = ActiveTopicUserRankFragment.defaultValue;
                SplitUtils.checkParameterNotNull(rankFragment, "this$0");
                // Reloads the paged user ranks the fragment shows.
                rankFragment.getAdapter().refresh();
                return;
            }
            case 15: {
                SuggestionItem suggestionItem = (SuggestionItem) this.target;
                int defaultValue = RankedItemHolder.DEFAULT_VALUE;
                // The url is read through item.smallCard, so both links in that chain must be
                // non-null or the click throws NullPointerException.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null,
                        suggestionItem.item.smallCard.clickUrl, null);
                return;
            }
            case 16: {
                FloatingInfoActivity floatingInfoActivity = (FloatingInfoActivity) this.target;
                int defaultFlag = FloatingInfoActivity.DEFAULT_FLAG;
                floatingInfoActivity.finish();
                // Called right after finish so this transition applies to the closing screen; 0
                // means the screen beneath has no enter animation.
                floatingInfoActivity.overridePendingTransition(0, R.anim.a_);
                return;
            }
            case 17: {
                ChapterListAdapter chapterListAdapter = (ChapterListAdapter) this.target;
                // A null adapter fails here with NullPointerException before any field is read.
                Objects.requireNonNull(chapterListAdapter);
                // Each row's view must carry its AudioEpisode as its tag; another tag type throws
                // ClassCastException and a missing tag throws NullPointerException below.
                AudioResponse.AudioEpisode audioEpisode = (AudioResponse.AudioEpisode) view.getTag();
                Context context3 = view.getContext();
                AudioRecordModel.AudioUploadInfo audioUploadInfo = new AudioRecordModel.AudioUploadInfo();
                // Album-level fields (id, image, title) come from the adapter, while the episode
                // id and subtitle come from the clicked episode.
                audioUploadInfo.audioId = chapterListAdapter.albumId;
                audioUploadInfo.episodeId = audioEpisode.episodeId;
                AudioResponse.AudioDetail audioDetail = chapterListAdapter.albumInfo.data;
                audioUploadInfo.imageUrl = audioDetail.imageUrl;
                audioUploadInfo.title = audioDetail.title;
                audioUploadInfo.subTitle = audioEpisode.title;
                // Starts the recording screen with the assembled upload info from the clicked
                // view's context.
                AudioRecordLauncher.startRecordNovel(context3, audioUploadInfo, "record_task", 100);
                return;
            }
            case 18: {
                FansTopResponse fansTopResponse = (FansTopResponse) this.target;
                int defaultValue = FansRankActivity.DEFAULT_VALUE;
                UrlHandlerRouter.getInstance().openUrlWithCallback(null,
                        fansTopResponse.data.user.clickUrl, null);
                return;
            }
            case 19: {
                CharacterManageFragment characterManageFragment = (CharacterManageFragment) this.target;
                int defaultValue = CharacterManageFragment.DEFAULT_VALUE;
                // The compact dialog is built on the fragment's activity, so the fragment must
                // still be attached when clicked.
                BaseDialogBuilder<CompactInfoDialog, CompactInfoDialog.CompactInfoDialogBuilder> builder = new CompactInfoDialog.CompactInfoDialogBuilder(
                        characterManageFragment.getActivity());
                builder.setMessage(R.string.alp);
                new CompactInfoDialog(builder).show();
                return;
            }
            case 20: {
                AvatarPickerDialog avatarPickerDialog = (AvatarPickerDialog) this.target;
                int defaultState = AvatarPickerDialog.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(avatarPickerDialog, "this$0");
                avatarPickerDialog.dismiss();
                // The picker dismisses itself before starting the gallery crop flow.
                avatarPickerDialog.openGalleryCrop();
                return;
            }
            case 21: {
                AudioItemViewHolder audioItemViewHolder = (AudioItemViewHolder) this.target;
                int defaultState = AudioItemViewHolder.DEFAULT_STATE;
                SplitUtils.checkParameterNotNull(audioItemViewHolder, "this$0");
                BaseViewHolder.ActionListener actionListener = audioItemViewHolder.callback;
                // A holder with no callback ignores the click.
                if (actionListener != null) {
                    actionListener.onAction();
                    return;
                }
                return;
            }
            case 22:
                // The email auth fragment this case names is in no class of the tree, and no caller builds type 22.
                return;
            case 23: {
                // Delegates to a static handler on CancelPayDialog, passing the dialog and the
                // clicked view.
                CancelPayDialog.onButtonClick((CancelPayDialog) this.target, view);
                return;
            }
            case 24: {
                RewardListResponse.RewardItem2 rewardItem = (RewardListResponse.RewardItem2) this.target;
                SplitUtils.checkParameterNotNull(rewardItem, "$rewardItem");
                // Opens the reward item's clickUrl through the shared url router with no callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, rewardItem.clickUrl, null);
                return;
            }
            default:
                InfoDialog infoDialog = (InfoDialog) this.target;
                int defaultValue = InfoDialog.DEFAULT_VALUE;
                infoDialog.dismiss();
                return;
        }
    }
}

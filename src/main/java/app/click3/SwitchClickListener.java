/*
 * Maps a view click to one of many separate screen actions: the constructor stores a target object
 * and a case number, and onClick casts the target to the type that case expects and runs only that
 * action. A listener therefore works only when built with a target of the matching type; a
 * mismatch shows up as ClassCastException on the click, not at construction. Actions include
 * toggling view or LiveData state, opening URLs through UrlHandlerRouter or UrlBuilder, showing
 * dialogs, finishing activities with a result, and reporting analytics events.
 */
package app.click3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import mobi.renvitec.module.basereader.databinding.FragmentReaderBuyEpisodeBinding;
import com.toon.novel.ease.R;

import app.ui.text.RichTextWatcher;

import app.util2.KeyboardUtils;
import app.util2.PrefsUtil;

import app.listener.WritingRoomQuitListener;

import app.dialog2.InfoDialog;

import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;

import app.listeners.SpanStyleSaver;
import app.util2.ApiRequests;

import app.contribution.ImageListResponse;

import app.contribution6.EditStyleToolFragment;
import app.contribution6.StyleToolHelper;

import author.dialog.ContributionEntranceDialog;

import api.writing.AuthorInfo;

import app.click.DoubleClickGuard;

import input.ContentInputPanel;

import app.text.style.ItalicSpan;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.mobi.contribution.acitvity.ContributionActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomDetailActivity;
import renvitec.mobi.contribution.acitvity.CorrectActivity;
import renvitec.mobi.contribution.acitvity.MaterialLibraryPreviewActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.function.comments.Relationship;
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import mobi.renvitec.im.databinding.DorroLiaBinding;
import mobi.renvitec.im.widget.activity.MessageGroupSettingActivity;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxSendActivity;
import mobi.renvitec.module.activity.CartoonBoomActivity;

import app.contentdetail.viewmodel.ContentDetailViewModel;

import belnotra.ActivityViewModels;
import belnotra.BasePageActivity;

import app.detail2.DetailFragment;

import comment.list.CommentListAdapter;

import feed.MessagePopWindow;

import app.feed2.DorroLiaViewHolder;

import app.feed3.HomeFeedResponse;

import contribution.intro.CommentItemBinder;

import birthday.GenderDialog;

import app.speech.LanguagePickerDialog;

import app.editor.VoiceToTextPanel;

import app.voicetotext.VoiceRecognitionController;

import app.audio.effect.RecordControlBinder;
import app.audio.effect.RecordViewModel;

import audio.detail.PostDetailFragment;
import audio.detail.AudioPlayViewModel;
import audio.detail.AudioSwitchViewModel;
import audio.detail.PanelState;

import mypost.MyPostTabFragment;

import post.ui.PostCreateFragment;

import app.detail.ReadButtonHolder;

import app.ui.popup.ToastCompat;

import income.filter.IncomeTypeFilterView;
import income.filter.IncomeFilterResponse;
import income.filter.IncomeTypeAdapter;

import ads5.CommentSectionAdapter;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 to 28 each have a case, and any other value, negatives
     * included, runs the default branch, which expects a CommentSectionAdapter.
     */
    public final int caseId;
    /**
     * Must have the runtime type that the chosen case casts to; being final, it keeps that
     * activity, fragment, adapter, binding or view referenced for as long as the listener lives.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Every case ends in a return or a throw, so no case falls through into the next.
        switch (this.caseId) {
            case 0:
                FragmentReaderBuyEpisodeBinding buyBinding = (FragmentReaderBuyEpisodeBinding) this.target;
                // The auto-buy row toggles its selected state; the submit button reads it.
                buyBinding.layoutAutoBuy.setSelected(!buyBinding.layoutAutoBuy.isSelected());
                return;
            case 1:
                MyDorroLiaActivity myDorroLiaActivity = (MyDorroLiaActivity) this.target;
                int dorroLiaDefault = MyDorroLiaActivity.DEFAULT_VALUE;
                // checkNotNullParameter throws at once on a null target, so nothing below runs;
                // the other cases that call it behave the same way.
                Intrinsics.checkNotNullParameter(myDorroLiaActivity, "this$0");
                // The URL gets only a host from a string resource, with no parameters, and opens
                // with the activity as context.
                UrlBuilder dorroLiaUrl = new UrlBuilder();
                dorroLiaUrl.setHostFromResource(R.string.bh9);
                dorroLiaUrl.open(myDorroLiaActivity);
                return;
            case 2:
                AuthorInfo authorInfo = (AuthorInfo) this.target;
                int contributionDefault = ContributionActivity.DEFAULT_ID;
                // The null arguments mean no context and no callback are given; a null floatItem
                // throws NullPointerException before the router is reached.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, authorInfo.floatItem.clickUrl, null);
                return;
            case 3:
                ContributionWritingRoomDetailActivity contributionWritingRoomDetailActivity = (ContributionWritingRoomDetailActivity) this.target;
                long writingRoomId = contributionWritingRoomDetailActivity.writingRoomId;
                InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(contributionWritingRoomDetailActivity);
                infoDialogBuilder.title = contributionWritingRoomDetailActivity.getString(R.string.n3);
                infoDialogBuilder.message = contributionWritingRoomDetailActivity.getString(R.string.n4);
                infoDialogBuilder.negativeText = contributionWritingRoomDetailActivity.getString(R.string.apj);
                infoDialogBuilder.positiveText = contributionWritingRoomDetailActivity.getString(R.string.mx);
                // The room id captured above travels with the activity into the positive-button
                // listener, so whatever confirming does runs later from the dialog, not during
                // this click.
                infoDialogBuilder.positiveListener = new WritingRoomQuitListener(contributionWritingRoomDetailActivity, writingRoomId);
                new InfoDialog(infoDialogBuilder).show();
                return;
            case 4:
                CorrectActivity correctActivity = (CorrectActivity) this.target;
                int correctDefault = CorrectActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(correctActivity, "this$0");
                View missWordsLayout = correctActivity.getBinding().layoutMissWords;
                Intrinsics.checkNotNullExpressionValue(missWordsLayout, "binding.layoutMissWords");
                // 8 is View.GONE, so the layout is hidden and also stops taking space; this case
                // never shows it again.
                missWordsLayout.setVisibility(8);
                return;
            case 5:
                MaterialLibraryPreviewActivity materialLibraryPreviewActivity = (MaterialLibraryPreviewActivity) this.target;
                int materialDefault = MaterialLibraryPreviewActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(materialLibraryPreviewActivity, "this$0");
                Intent intent = new Intent();
                ImageListResponse.ImageItem imageItem = materialLibraryPreviewActivity.currentMaterialLibrary;
                // currentMaterialLibrary is a late-initialized property: until a material is
                // chosen it is null, and the click throws UninitializedPropertyAccessException
                // instead of returning a result.
                if (imageItem != null) {
                    intent.putExtra("MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY", imageItem);
                    // The caller must match result code 8003 and read the ImageItem back from the
                    // MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY extra.
                    materialLibraryPreviewActivity.setResult(8003, intent);
                    materialLibraryPreviewActivity.finish();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentMaterialLibrary");
                throw null;
            case 6:
                ContributionEntranceDialog contributionEntranceDialog = (ContributionEntranceDialog) this.target;
                int entranceDefault = ContributionEntranceDialog.defaultValue;
                Intrinsics.checkNotNullParameter(contributionEntranceDialog, "this$0");
                // The dialog just closes itself; no result or callback goes out from this click.
                contributionEntranceDialog.dismiss();
                return;
            case 7:
                EditStyleToolFragment editStyleToolFragment = (EditStyleToolFragment) this.target;
                int styleToolIndex = EditStyleToolFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(editStyleToolFragment, "this$0");
                // The selector and the helper are each null-checked on their own, so the italic
                // toggle and the content-change call can happen independently, and the event below
                // is reported even when both are missing.
                RichTextWatcher richTextWatcher = editStyleToolFragment.styleSelector;
                if (richTextWatcher != null) {
                    View itemView = richTextWatcher.italicButton;
                    if (itemView != null) {
                        richTextWatcher.toggleSpan(itemView, new ItalicSpan());
                    }
                }
                StyleToolHelper styleToolHelper = editStyleToolFragment.styleHelper;
                // The helper is cast to SpanStyleSaver, so a StyleToolHelper of another type
                // throws ClassCastException here, after the italic span has already been toggled.
                if (styleToolHelper != null) {
                    ((SpanStyleSaver) styleToolHelper).onContentChanged();
                }
                EventReporter.report(editStyleToolFragment.getContext(), "contribution_italic_set", new Bundle());
                return;
            case 8:
                IncomeTypeFilterView incomeTypeFilterView = (IncomeTypeFilterView) this.target;
                Intrinsics.checkNotNullParameter(incomeTypeFilterView, "this$0");
                MutableLiveData<Boolean> allSelectedData = incomeTypeFilterView.getViewModel().endPickerEnabled;
                // Flips the flag: true becomes false, and false or null becomes true. Example: a
                // fresh view model holding null turns to true, so every option below gets
                // selected.
                allSelectedData.setValue(Boolean.valueOf(!Intrinsics.areEqual(allSelectedData.getValue(), Boolean.TRUE)));
                IncomeTypeAdapter workTypeAdapter = incomeTypeFilterView.workTypeAdapter;
                // The value is read back after setValue, which updates it at once on the main
                // thread, so selectAll equals the flipped value.
                boolean selectAll = Intrinsics.areEqual(incomeTypeFilterView.getViewModel().endPickerEnabled.getValue(), Boolean.TRUE);
                List<IncomeFilterResponse.SelectableOption> list = workTypeAdapter.items;
                // A null item list skips the loop, but the adapter is still told to redraw.
                if (list != null) {
                    for (IncomeFilterResponse.SelectableOption selectableOption : list) {
                        // Both selection flags of each option are set to the same value, so they
                        // agree after a select-all or clear-all.
                        selectableOption.isLocalSelected = selectAll;
                        selectableOption.isSelected = selectAll;
                    }
                }
                // notifyDataSetChanged redraws every row, since any option may have changed.
                workTypeAdapter.notifyDataSetChanged();
                return;
            case 9:
                HomeFeedResponse.FeedSection.FeedSectionComment feedSectionComment = (HomeFeedResponse.FeedSection.FeedSectionComment) this.target;
                CommentItemBinder commentItemBinder = CommentItemBinder.INSTANCE;
                Intrinsics.checkNotNullParameter(feedSectionComment, "$comment");
                // Here the target is the comment item itself, not a screen; its clickUrl is opened
                // with no context and no callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, feedSectionComment.clickUrl, null);
                return;
            case 10:
                ContributionEditRoleInfoActivity contributionEditRoleInfoActivity = (ContributionEditRoleInfoActivity) this.target;
                int roleInfoDefault = ContributionEditRoleInfoActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(contributionEditRoleInfoActivity, "this$0");
                FragmentManager supportFragmentManager = contributionEditRoleInfoActivity.getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // The dialog is given the activity's support fragment manager, which the Kotlin
                // check confirms is non-null before use.
                GenderDialog.show3(supportFragmentManager);
                return;
            case 11:
                VoiceToTextPanel voiceToTextPanel = (VoiceToTextPanel) this.target;
                Intrinsics.checkNotNullParameter(voiceToTextPanel, "this$0");
                voiceToTextPanel.voicePanel.hideView();
                LanguagePickerDialog.Companion.show(voiceToTextPanel.getFragmentManager());
                return;
            case 12:
                VoiceRecognitionController voiceRecognitionController = (VoiceRecognitionController) this.target;
                Intrinsics.checkNotNullParameter(voiceRecognitionController, "this$0");
                // stopRecording is called before showEditDialog, so the dialog is requested only
                // after the stop call returns.
                voiceRecognitionController.stopRecording();
                voiceRecognitionController.showEditDialog();
                return;
            case 13:
                RecordControlBinder recordControlBinder = (RecordControlBinder) this.target;
                Intrinsics.checkNotNullParameter(recordControlBinder, "this$0");
                RecordViewModel recordViewModel = recordControlBinder.getVm();
                Long elapsedTime = (Long) recordViewModel.getTimer().getElapsedData().getValue();
                // finishRecord receives the timer's elapsed value from LiveData; while that value
                // is null the click does nothing.
                if (elapsedTime != null) {
                    recordViewModel.finishRecord(elapsedTime.longValue());
                    return;
                }
                return;
            case 14:
                PostDetailFragment postDetailFragment = (PostDetailFragment) this.target;
                kotlin.Lazy<Boolean> canMakeSimilar = PostDetailFragment.Companion.getCanMakeSimilar();
                Intrinsics.checkNotNullParameter(postDetailFragment, "this$0");
                AudioPlayViewModel postVm = postDetailFragment.postVm;
                // postVm and switchVm are late-initialized, and a null one throws
                // UninitializedPropertyAccessException. postVm is checked before the panel
                // toggles, but switchVm only afterwards, so a missing switchVm still leaves the
                // panel state flipped and skips the event.
                if (postVm == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("vm");
                    throw null;
                }
                MutableLiveData<PanelState> panelStateData = postVm.panelState;
                PanelState currentState = panelStateData.getValue();
                PanelState panelState = PanelState.FOLD;
                // FOLD becomes UNFOLD; any other value, UNFOLD or null included, becomes FOLD, so
                // a panel with no state yet folds on the first click.
                panelStateData.setValue(currentState == panelState ? PanelState.UNFOLD : panelState);
                AudioSwitchViewModel switchViewModel = postDetailFragment.switchVm;
                if (switchViewModel != null) {
                    int currentPostId = switchViewModel.getCurrentPostId();
                    AudioSwitchViewModel switchViewModelForUser = postDetailFragment.switchVm;
                    if (switchViewModelForUser != null) {
                        long currentUserId = switchViewModelForUser.getCurrentUserId();
                        int foldEventDefault = EventReporter.DEFAULT_VALUE;
                        // The event is built only after both ids are read, so it carries the post
                        // and user currently held by the switch view model.
                        EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("TopicValroDexDetailFoldClick");
                        eventBuilder.put("post_id", currentPostId);
                        eventBuilder.put("page_user_id", currentUserId);
                        eventBuilder.build();
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("switchVM");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("switchVM");
                throw null;
            case 15:
                MyPostTabFragment myPostTabFragment = (MyPostTabFragment) this.target;
                Intrinsics.checkNotNullParameter(myPostTabFragment, "this$0");
                myPostTabFragment.getAdapterHelper().refresh();
                return;
            case 16:
                PostCreateFragment postCreateFragment = (PostCreateFragment) this.target;
                Intrinsics.checkNotNullParameter(postCreateFragment, "this$0");
                // The clicked view's own selected state toggles, and the same event is reported on
                // every click, whether selecting or deselecting, without the new state in it.
                view.setSelected(!view.isSelected());
                int templateId = postCreateFragment.getTemplateId();
                int templateType = postCreateFragment.getTemplateType();
                String tagIds = postCreateFragment.getTagIds();
                int shareEventDefault = EventReporter.DEFAULT_VALUE;
                EventReporter.EventBuilder eventBuilder2 = new EventReporter.EventBuilder("TopicSyncPostToShareChannelClick");
                eventBuilder2.put("template_id", templateId);
                eventBuilder2.put("content_type", templateType);
                eventBuilder2.put("tags", tagIds);
                // The channel name is a fixed literal, not taken from the clicked view.
                eventBuilder2.put("channel_name", "whatsapp");
                eventBuilder2.build();
                return;
            case 17:
                ContentInputPanel contentInputPanel = (ContentInputPanel) this.target;
                Intrinsics.checkNotNullParameter(contentInputPanel, "this$0");
                EditText editText = contentInputPanel.contentEditText;
                if (editText != null) {
                    // setText("") also notifies any TextWatcher on the field; a null field makes
                    // the click do nothing.
                    editText.setText("");
                    return;
                }
                return;
            case 18:
                ReadButtonHolder readButtonHolder = (ReadButtonHolder) this.target;
                Intrinsics.checkNotNullParameter(readButtonHolder, "this$0");
                // A faded button only shows a short toast and starts nothing.
                if (readButtonHolder.getIsFaded()) {
                    ToastCompat.showShortRes(R.string.hg);
                    return;
                }
                Context context = readButtonHolder.getItemView().getContext();
                // The item view's context is used only when it is itself a ComponentActivity; a
                // wrapper context fails this check and the click is ignored.
                if (!(context instanceof ComponentActivity)) {
                    context = null;
                }
                ComponentActivity componentActivity = (ComponentActivity) context;
                if (componentActivity != null) {
                    ActivityViewModels.INSTANCE.getVM(componentActivity, ContentDetailViewModel.class).playFast(false);
                    return;
                }
                return;
            case 19:
                DetailFragment detailFragment = (DetailFragment) this.target;
                int detailDefault = DetailFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(detailFragment, "this$0");
                detailFragment.handleClick();
                return;
            case 20:
                CommentsDetailActivity commentsDetailActivity = (CommentsDetailActivity) this.target;
                int commentsDefault = CommentsDetailActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(commentsDetailActivity, "this$0");
                // A click that DoubleClickGuard judges too fast after the previous one is dropped
                // before anything is submitted.
                if (!DoubleClickGuard.isFastClick()) {
                    // As on the post page: a sent comment puts the input back on the page's own
                    // target and reloads the comments.
                    commentsDetailActivity.submitComment((result, code, headers) -> {
                        // On a failed response nothing in this callback runs.
                        if (ApiRequests.isSuccessResponse(result)) {
                            commentsDetailActivity.restoreDefaults();
                            commentsDetailActivity.loadData();
                        }
                    });
                    return;
                }
                return;
            case 21:
                Relationship relationship = (Relationship) this.target;
                Intrinsics.checkNotNullParameter(relationship, "$data");
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, relationship.getClickUrl(), null);
                return;
            case 22:
                CommentListAdapter.HeaderAdapter headerAdapter = (CommentListAdapter.HeaderAdapter) this.target;
                Objects.requireNonNull(headerAdapter);
                // A null adapter fails at requireNonNull; the header's title field is what gets
                // opened as the URL.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, headerAdapter.title, null);
                return;
            case 23:
                ((View) this.target).setVisibility(8);
                // The preference is written as true on each click, and this code never resets it.
                PrefsUtil.putBoolean("SP_KEY_GENDER_SWITCH_CLICKED", true);
                return;
            case 24:
                ((MessageGroupSettingActivity) this.target).doClick(view);
                return;
            case 25:
                MessagePopWindow messagePopWindow = (MessagePopWindow) this.target;
                int popWindowDefault = MessagePopWindow.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(messagePopWindow, "this$0");
                // Only the keyboard is hidden; the pop window stays open and the text in editView
                // is kept.
                KeyboardUtils.hideKeyboard(messagePopWindow.getBinding().editView);
                return;
            case 26:
                TreasureBoxSendActivity treasureBoxSendActivity = (TreasureBoxSendActivity) this.target;
                int treasureBoxDefault = TreasureBoxSendActivity.DEFAULT_VALUE;
                // 0 is Activity.RESULT_CANCELED, so the caller sees the screen closed without a
                // result.
                treasureBoxSendActivity.setResult(0);
                treasureBoxSendActivity.finish();
                return;
            case 27:
                DorroLiaBinding dorroLiaBinding = (DorroLiaBinding) this.target;
                int itemViewType = DorroLiaViewHolder.ITEM_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(dorroLiaBinding, "$binding");
                // Max lines switch between 1 and Integer.MAX_VALUE, with the icon swapped to
                // match; any other value, for example 3, matches neither branch and the click does
                // nothing.
                if (dorroLiaBinding.contentText.getMaxLines() == 1) {
                    dorroLiaBinding.contentText.setMaxLines(Integer.MAX_VALUE);
                    dorroLiaBinding.expandIcon.setImageResource(R.drawable.a01);
                    return;
                } else if (dorroLiaBinding.contentText.getMaxLines() == Integer.MAX_VALUE) {
                    dorroLiaBinding.contentText.setMaxLines(1);
                    dorroLiaBinding.expandIcon.setImageResource(R.drawable.a00);
                    return;
                } else {
                    return;
                }
            case 28:
                CartoonBoomActivity cartoonBoomActivity = (CartoonBoomActivity) this.target;
                int cartoonBoomDefault = CartoonBoomActivity.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(cartoonBoomActivity, "this$0");
                // The activity finishes with no result set in this click.
                cartoonBoomActivity.finish();
                return;
            default:
                CommentSectionAdapter commentSectionAdapter = (CommentSectionAdapter) this.target;
                Intrinsics.checkNotNullParameter(commentSectionAdapter, "this$0");
                Context viewContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(viewContext, "v.context");
                // When sessionKey is set, the click only hands it the episode id as a decimal
                // string and opens no page; otherwise a page URL is built below.
                app.callback4.ResultCallback<String> resultCallback = commentSectionAdapter.sessionKey;
                if (resultCallback != null) {
                    resultCallback.onResult(String.valueOf(commentSectionAdapter.episodeId));
                    return;
                }
                UrlBuilder builder = new UrlBuilder();
                builder.setHostFromResource(R.string.bia);
                // Each id is sent as its decimal string, for example episodeId 42 becomes "42",
                // and autofocus as the string "false".
                builder.putString("contentId", String.valueOf(commentSectionAdapter.contentId));
                builder.putString("episodeId", String.valueOf(commentSectionAdapter.episodeId));
                builder.putString("navTitle", commentSectionAdapter.sourceTag);
                builder.putString("autofocus", String.valueOf(false));
                builder.putString("prevPage", "read-all-comments-click");
                // _language is added only when the context is a BasePageActivity with a non-empty
                // pageLanguage; TextUtils.isEmpty treats null and "" alike.
                BasePageActivity basePageActivity = viewContext instanceof BasePageActivity ? (BasePageActivity) viewContext : null;
                String pageLanguage = basePageActivity != null ? basePageActivity.pageLanguage : null;
                if (!TextUtils.isEmpty(pageLanguage)) {
                    builder.putString("_language", pageLanguage);
                }
                // The page opens with the clicked view's context, not one held by the adapter.
                builder.open(viewContext);
                return;
        }
    }

    /**
     * The target comes first and the case number second; both are final, so a listener keeps one
     * action for its whole life.
     */
    public SwitchClickListener(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }
}

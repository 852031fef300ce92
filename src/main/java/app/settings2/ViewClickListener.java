/*
 * A single click handler shared by many screens. actionType picks a case, and target is cast to
 * the type that case needs, so each pair must be built to match or the cast throws
 * ClassCastException. The cases open dialogs and pickers, close or go back from screens, forward
 * clicks, log events and open URLs through UrlHandlerRouter or ActivityUrlHandler. Any actionType
 * other than 0 to 28 falls to the default case, which casts target to ReadEpisodeSelectLayout. The
 * locals declared at the top are used by single cases only: i2 by case 8, slideshowPanelFragment
 * by case 18 and str by case 28.
 */
package app.settings2;

import app.util2.AbilityConfig;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import app.contribution6.SubmitAuthorNameCoroutineKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.toon.novel.ease.R;

import java.util.Objects;

import belnotra.BasePageActivity;
import app.list.adapters.ConcatListAdapter;
import app.audio.effect.SimpleAudioControlsBinder;
import audio.dialog.EpisodeListDialog;
import author.dialog.AuthorLevelDialog;
import birthday.BirthdayDialog;
import app.callback2.CallbackDispatcher;
import app.buffer.CollectionUtils2;
import app.comment.input.CommentInputDialog;
import app.contribution6.ContributionEditAuthorNameFragment;
import app.contribution6.PhraseTagFragment;
import app.contribution6.PushmoreDetailListFragment;
import app.contribution6.TypeSelectDialog;
import app.dialog2.InfoDialog;
import app.feed2.DorroLiaViewHolder;
import app.fiction.model.BaseEpisode;
import app.model2.IncomeResponse;
import app.feed3.ContributionIntroFragment;
import app.contribution.ImageListResponse;
import app.nav.ActivityUrlHandler;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.coins.BaseOperationFragment;
import post.ui.PostCreateFragment;
import post.ui.PostFragment;
import community.publish.ImagePublishFragment;
import models.RankResponse;
import app.ranking5.RankingCommentAdapter;
import app.audio.playlist.RecordPreviewFragment;
import app.mine.items.EffectPickerFragment;
import app.mine.items.SlideshowPanelFragment;
import app.home.suggestion2.SuggestionResponse;
import app.ui.popup.ToastCompat;
import app.ui.topic.TopicSelectDialog;
import app.suggestion.ui.TopicSearchFragment;
import app.voicetotext.VoiceInputLanguageView;
import api.writing.RankingBoard;

import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.function.setting.NicknameEditPopup;
import renvitec.mobi.audio.activity.AudioPlayerActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity;
import renvitec.mobi.contribution.acitvity.MaterialLibraryActivity;
import renvitec.mobi.contribution.role.ui.activity.ContributionEditRoleInfoActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.databinding.FragmentSlideshowPanelBinding;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxOpenActivity;
import mobi.renvitec.module.basereader.views.ReadEpisodeSelectLayout;

public final class ViewClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * The object a case acts on; the type it must have depends on actionType.
     */
    public final Object target;

    public ViewClickListener(Object obj, int i) {
        this.actionType = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int i = this.actionType;
        String str = null;
        SlideshowPanelFragment slideshowPanelFragment = null;
        int i2 = 1;
        switch (i) {
            case 0:
                MyDorroLiaActivity dorroLiaActivity = (MyDorroLiaActivity) this.target;
                // The popup is stored in the activity's cardBinding before it is shown at the top
                // of the content view (48 is Gravity.TOP). Its confirm action goes to a
                // CallbackDispatcher built with code 3.
                NicknameEditPopup nicknameEditPopup = new NicknameEditPopup(dorroLiaActivity);
                dorroLiaActivity.cardBinding = nicknameEditPopup;
                nicknameEditPopup.onConfirmListener = new CallbackDispatcher(dorroLiaActivity, 3);
                nicknameEditPopup.showAtLocation((View) dorroLiaActivity.findViewById(android.R.id.content), 48, 0, 0);
                // The input is prefilled with the nickname currently shown on the page. Because
                // cardBinding is read back here, the text is filled only while the activity still
                // holds the popup.
                NicknameEditPopup nicknameEditPopup2 = dorroLiaActivity.cardBinding;
                if (nicknameEditPopup2 != null) {
                    nicknameEditPopup2.setInputText(dorroLiaActivity.getBinding().nickname.getText().toString());
                    return;
                }
                return;
            case 1:
                AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) this.target;
                // The episode dialog is built once per activity and cached in pendingRequest, with
                // "id" and "source" arguments, and later clicks reuse it. Its listener sends
                // loaded episodes to onEpisodeLoaded.
                if (audioPlayerActivity.pendingRequest == null) {
                    int i4 = audioPlayerActivity.contentId;
                    int i5 = audioPlayerActivity.sourceType;
                    EpisodeListDialog episodeListDialog = new EpisodeListDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", i4);
                    bundle.putInt("source", i5);
                    episodeListDialog.setArguments(bundle);
                    audioPlayerActivity.pendingRequest = episodeListDialog;
                    episodeListDialog.listener = audioPlayerActivity::onEpisodeLoaded;
                }
                // A dialog that is already showing is left alone. Otherwise the current contentId
                // and sourceType are copied in, the previous selection is cleared and the "id"
                // argument is rewritten before showing. The "source" argument keeps the value it
                // was created with.
                if (!audioPlayerActivity.pendingRequest.isVisible()) {
                    EpisodeListDialog episodeListDialog2 = audioPlayerActivity.pendingRequest;
                    int i6 = audioPlayerActivity.contentId;
                    int i7 = audioPlayerActivity.sourceType;
                    episodeListDialog2.episodeId = i6;
                    episodeListDialog2.source = i7;
                    episodeListDialog2.selectedState = null;
                    episodeListDialog2.getArguments().putInt("id", i6);
                    audioPlayerActivity.pendingRequest.show(audioPlayerActivity.getSupportFragmentManager(), EpisodeListDialog.class.getName());
                    return;
                }
                return;
            case 2:
                // The target is a Kotlin function that takes the clicked view.
                kotlin.jvm.functions.Function1 function1 = (kotlin.jvm.functions.Function1) this.target;
                function1.invoke(v);
                return;
            case 3:
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = (ContributionEpisodeEditActivity) this.target;
                // Opens the add-phrase dialog for the episode edit activity.
                PhraseTagFragment.showAddPhraseDialog(contributionEpisodeEditActivity);
                return;
            case 4:
                ContributionSearchTagActivity searchTagActivity = (ContributionSearchTagActivity) this.target;
                searchTagActivity.finish();
                return;
            case 5:
                MaterialLibraryActivity materialLibraryActivity = (MaterialLibraryActivity) this.target;
                ImageListResponse.ImageItem imageItem = materialLibraryActivity.selectedMaterial;
                // With no material selected, the click does nothing. Otherwise the selection goes
                // back as an extra under result code 8001 and the screen closes.
                if (imageItem != null) {
                    Intent intent = new Intent();
                    intent.putExtra("MATERIAL_LIBRARY_SELECTED_MATERIAL_LIBRARY_KEY", imageItem);
                    materialLibraryActivity.setResult(8001, intent);
                    materialLibraryActivity.finish();
                    // The event is logged after finish(), which only schedules the close.
                    EventReporter.logEvent("表情包素材库发送", null);
                    return;
                }
                return;
            case 6:
                RankingBoard.RankEntry rankEntry = (RankingBoard.RankEntry) this.target;
                // An entry without a user opens nothing.
                if (rankEntry.user != null) {
                    Router.openUserProfile(v.getContext(), rankEntry.user.id);
                }
                return;
            case 7:
                AuthorLevelDialog authorLevelDialog = (AuthorLevelDialog) this.target;
                // The dialog is dismissed first; its own click listener, if set, then gets the
                // same click.
                authorLevelDialog.dismiss();
                View.OnClickListener onClickListener = authorLevelDialog.getClickListener();
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                    return;
                }
                return;
            case 8:
                ContributionEditAuthorNameFragment authorNameFragment = (ContributionEditAuthorNameFragment) this.target;
                Editable text = authorNameFragment.getBinding().nameEditText.getText();
                if (!(text == null || kotlin.text.StringsKt.isBlank(text))) {
                    i2 = 0;
                }
                // i2 starts at 1 and is cleared only when the text is non-null and u9.p_2.b0
                // rejects it. The confirm dialog opens only when i2 is 0 and the text differs from
                // the author name the page opened with. Otherwise the click does nothing.
                if (i2 == 0 && !Objects.equals(String.valueOf(authorNameFragment.getBinding().nameEditText.getText()), authorNameFragment.getViewModel().getAuthorName())) {
                    InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(authorNameFragment.requireContext());
                    infoDialogBuilder.message = authorNameFragment.getString(R.string.bg3);
                    // The dialog is not cancelable, so back presses and outside taps do not close
                    // it.
                    infoDialogBuilder.cancelable = false;
                    infoDialogBuilder.positiveText = authorNameFragment.getString(R.string.ay4);
                    // Confirming submits the new name; the dialog closes once the update returns.
                    infoDialogBuilder.positiveListener = (dialog, view) -> BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(authorNameFragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> SubmitAuthorNameCoroutineKt.submitAuthorName(authorNameFragment.getViewModel(), String.valueOf(authorNameFragment.getBinding().nameEditText.getText()), dialog, (Continuation) continuation));
                    // Cancel closes the dialog without submitting.
                    infoDialogBuilder.negativeListener = (dialog, view) -> dialog.dismiss();
                    new InfoDialog(infoDialogBuilder).show();
                    return;
                }
                return;
            case 9:
                TypeSelectDialog typeSelectDialog = (TypeSelectDialog) this.target;
                // dismissAllowingStateLoss still closes the dialog when the click arrives after
                // the host's state has been saved.
                typeSelectDialog.dismissAllowingStateLoss();
                return;
            case 10:
                PushmoreDetailListFragment pushmoreDetailListFragment = (PushmoreDetailListFragment) this.target;
                pushmoreDetailListFragment.getParentFragmentManager().popBackStack();
                return;
            case 11:
                ContributionIntroFragment contributionIntroFragment = (ContributionIntroFragment) this.target;
                FragmentActivity activity = contributionIntroFragment.getActivity();
                // A fragment that is no longer attached to an activity ignores the click.
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 12:
                ContributionEditRoleInfoActivity contributionEditRoleInfoActivity = (ContributionEditRoleInfoActivity) this.target;
                FragmentManager supportFragmentManager = contributionEditRoleInfoActivity.getSupportFragmentManager();
                // The birthday picker is shown in the role-info activity's support fragment
                // manager.
                BirthdayDialog.Companion.show2(supportFragmentManager);
                return;
            case 13:
                VoiceInputLanguageView voiceInputLanguageView = (VoiceInputLanguageView) this.target;
                voiceInputLanguageView.dismissDialog();
                return;
            case 14:
                SimpleAudioControlsBinder controlsBinder = (SimpleAudioControlsBinder) this.target;
                // musicViewModel is stopped only when viewModel.togglePlayPause() pauses (returns false).
                if (!controlsBinder.getViewModel().togglePlayPause()) {
                    controlsBinder.getMusicViewModel().setPlaying(false);
                }
                return;
            case 15:
                PostFragment postFragment = (PostFragment) this.target;
                // Flips the view's selected state. The event is logged on every click, whichever
                // way the state flipped, and it does not record the new state.
                v.setSelected(!v.isSelected());
                int templateId = postFragment.getTemplateId();
                int templateType = postFragment.getTemplateType();
                String tagIds = postFragment.getTagIds();
                EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("TopicSyncPostToShareChannelClick");
                eventBuilder.put("template_id", templateId);
                eventBuilder.put("content_type", templateType);
                eventBuilder.put("tags", tagIds);
                eventBuilder.put("channel_name", "whatsapp");
                eventBuilder.build();
                return;
            case 16:
                PostCreateFragment postCreateFragment = (PostCreateFragment) this.target;
                // The page's inputs are put into the draft model before the topic picker opens. The
                // config switch topic_select_dialog decides which picker opens.
                postCreateFragment.getPostViewModel().applyInputsToModel();
                int templateId2 = postCreateFragment.getTemplateId();
                int templateType2 = postCreateFragment.getTemplateType();
                String tagIds2 = postCreateFragment.getTagIds();
                EventReporter.EventBuilder eventBuilder2 = new EventReporter.EventBuilder("TopicAudioPublishMoreTopicClick");
                eventBuilder2.put("template_id", templateId2);
                eventBuilder2.put("content_type", templateType2);
                eventBuilder2.put("tags", tagIds2);
                eventBuilder2.build();
                // When enabled, TopicSelectDialog opens in the parent fragment manager. Otherwise
                // TopicSearchFragment is shown there under the tag "TopicSearchFragmentV2".
                if (AbilityConfig.isEnabled("topic_select_dialog")) {
                    FragmentManager parentFragmentManager = postCreateFragment.getParentFragmentManager();
                    TopicSelectDialog.Companion.showIn(parentFragmentManager);
                    return;
                }
                new TopicSearchFragment().show(postCreateFragment.getParentFragmentManager(), "TopicSearchFragmentV2");
                return;
            case 17:
                ImagePublishFragment imagePublishFragment = (ImagePublishFragment) this.target;
                // Post type 1 takes up to 9 images, GIFs included. Post type 2 takes one video of
                // at most 90 seconds. Any other post type ignores the click.
                if (imagePublishFragment.getViewModel().getPostType() == 1) {
                    ConcatListAdapter concatListAdapter = imagePublishFragment.imageAdapter;
                    int selectedCount = CollectionUtils2.size(concatListAdapter != null ? concatListAdapter.getItems() : null);
                    // At the limit a toast shows instead. Below it, the picker allows only the
                    // remaining slots: with 4 images chosen, maxSelectNum is 9 - 4 = 5.
                    if (selectedCount >= 9) {
                        Activity activity2 = imagePublishFragment.activity;
                        ToastCompat.makeTextWithRes(activity2, R.string.mk, 0).show();
                        return;
                    } else {
                        // The image picker is started from the fragment, while the video picker
                        // below is started from the activity. Both return under request code 188,
                        // with no cropping, compression or rotation.
                        PictureSelector.create(imagePublishFragment).openGallery(PictureMimeType.ofImage()).enableCrop(false).showCropGrid(false).compress(false).rotateEnabled(false).isGif(true).maxSelectNum(9 - selectedCount).forResult(188);
                        return;
                    }
                } else if (imagePublishFragment.getViewModel().getPostType() == 2) {
                    ConcatListAdapter concatListAdapter2 = imagePublishFragment.imageAdapter;
                    // A single video slot: with one item already present, the toast shows and no
                    // picker opens.
                    if (CollectionUtils2.size(concatListAdapter2 != null ? concatListAdapter2.getItems() : null) >= 1) {
                        Activity activity3 = imagePublishFragment.activity;
                        ToastCompat.makeTextWithRes(activity3, R.string.mk, 0).show();
                        return;
                    }
                    Activity activity4 = imagePublishFragment.activity;
                    PictureSelector.create(activity4).openGallery(PictureMimeType.ofVideo()).enableCrop(false).showCropGrid(false).compress(false).rotateEnabled(false).maxVideoSelectNum(1).isPreviewVideo(true).videoMaxSecond(90).forResult(188);
                    return;
                } else {
                    return;
                }
            case 18:
                EffectPickerFragment effectPickerFragment = (EffectPickerFragment) this.target;
                // Moves the parent SlideshowPanelFragment's pager back to its first page with
                // smooth scrolling. Any other parent, a null binding or a null pager makes the
                // click do nothing.
                Fragment parentFragment = effectPickerFragment.getParentFragment();
                if (parentFragment instanceof SlideshowPanelFragment) {
                    slideshowPanelFragment = (SlideshowPanelFragment) parentFragment;
                }
                if (slideshowPanelFragment != null) {
                    FragmentSlideshowPanelBinding fragmentSlideshowPanelBinding = slideshowPanelFragment.binding;
                    if (fragmentSlideshowPanelBinding != null) {
                        ViewPager2 slideshowPager = fragmentSlideshowPanelBinding.slideshowPager;
                        if (slideshowPager != null) {
                            slideshowPager.setCurrentItem(0, true);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 19:
                RankResponse rankResponse = (RankResponse) this.target;
                UrlHandlerRouter urlHandlerRouter = UrlHandlerRouter.getInstance();
                RankResponse.RankInfo rankInfo = rankResponse.data;
                // With no data, the router is given a null URL.
                urlHandlerRouter.openUrlWithCallback(null, rankInfo != null ? rankInfo.rankRuleUrl : null, null);
                return;
            case 20:
                CommentInputDialog commentInputDialog = (CommentInputDialog) this.target;
                // Sends the comment typed in the dialog.
                commentInputDialog.sendComment();
                return;
            case 21:
                ((RankingCommentAdapter) this.target).onClick(v);
                return;
            case 22:
                SuggestionResponse.SuggestionTab suggestionTab = (SuggestionResponse.SuggestionTab) this.target;
                // A null tab also gives a null URL.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, suggestionTab != null ? suggestionTab.clickUrl : null, null);
                return;
            case 23:
                ((View.OnClickListener) this.target).onClick(v);
                return;
            case 24:
                TreasureBoxOpenActivity treasureBoxOpenActivity = (TreasureBoxOpenActivity) this.target;
                // Closes the treasure box screen through its own finishWithResult.
                treasureBoxOpenActivity.finishWithResult();
                return;
            case 25:
                DorroLiaViewHolder dorroLiaViewHolder = (DorroLiaViewHolder) this.target;
                // The clicked view is passed on to showConfirmDialog.
                dorroLiaViewHolder.showConfirmDialog(v);
                return;
            case 26:
                ViewGroup viewGroup = (ViewGroup) this.target;
                // The clicked view's tag must hold the IncomeItem. Its audioId becomes the URL's
                // parameter bundle, and the URL is opened with the container's context.
                IncomeResponse.IncomeItem incomeItem = (IncomeResponse.IncomeItem) v.getTag();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("audioId", incomeItem.audioId);
                UrlBuilder urlBuilder = new UrlBuilder(viewGroup.getContext());
                urlBuilder.setHostFromResource(R.string.bgu);
                urlBuilder.setPathFromResource(R.string.bmt);
                urlBuilder.params = bundle2;
                UrlHandlerRouter.getInstance().openUrlWithCallback(viewGroup.getContext(), urlBuilder.build(), null);
                return;
            case 27:
                RecordPreviewFragment recordPreviewFragment = (RecordPreviewFragment) this.target;
                recordPreviewFragment.getActivity().finish();
                return;
            case 28:
                BaseOperationFragment operationFragment = (BaseOperationFragment) this.target;
                // Builds a URL for the reader's current position: contentId, an episodeId taken
                // from getCurrentCount, the episode title, a fixed prevPage, sourcePageId 2 and
                // the loading flag as text.
                UrlBuilder urlBuilder2 = new UrlBuilder();
                urlBuilder2.setHostFromResource(R.string.bia);
                urlBuilder2.putString("contentId", String.valueOf(operationFragment.getReaderViewModel().getContentId()));
                urlBuilder2.putString("episodeId", String.valueOf(operationFragment.getReaderViewModel().getCurrentCount()));
                BaseEpisode episode = (BaseEpisode) operationFragment.getReaderViewModel().getEpisodeLive().getValue();
                // navTitle is null while no episode value is loaded.
                urlBuilder2.putString("navTitle", episode != null ? episode.episodeTitle : null);
                urlBuilder2.putString("prevPage", "read-comments-nav-button-click");
                urlBuilder2.putInt("sourcePageId", 2);
                urlBuilder2.putString("isUserRalriRia", String.valueOf(operationFragment.getReaderViewModel().getLoadingFlag()));
                FragmentActivity currentActivity = operationFragment.getActivity();
                BasePageActivity basePageActivity = null;
                if (currentActivity instanceof BasePageActivity) {
                    basePageActivity = (BasePageActivity) currentActivity;
                }
                // _language is added only when the host activity is a BasePageActivity with a
                // non-empty pageLanguage; otherwise str stays null and the parameter is left out.
                if (basePageActivity != null) {
                    str = basePageActivity.pageLanguage;
                }
                if (!TextUtils.isEmpty(str)) {
                    urlBuilder2.putString("_language", str);
                }
                String url = urlBuilder2.build();
                Bundle bundle3 = new Bundle();
                bundle3.putBoolean("hide_label", true);
                // Unlike getActivity above, requireActivity throws IllegalStateException when the
                // fragment is not attached.
                FragmentActivity requireActivity = operationFragment.requireActivity();
                Uri parse = Uri.parse(url);
                Intent intent2 = new ActivityUrlHandler().resolve(requireActivity, parse);
                // resolve may return null; the click then opens nothing. hide_label travels
                // as an intent extra, not in the URL.
                if (intent2 != null) {
                    intent2.putExtras(bundle3);
                    requireActivity.startActivity(intent2);
                    return;
                }
                return;
            default:
                // Any actionType without its own case lands here; a layout with no callback
                // ignores the click.
                ReadEpisodeSelectLayout.EpisodeSelectCallback episodeSelectCallback = ((ReadEpisodeSelectLayout) this.target).callback;
                if (episodeSelectCallback != null) {
                    episodeSelectCallback.onPanelDismissed();
                    return;
                }
                return;
        }
    }
}

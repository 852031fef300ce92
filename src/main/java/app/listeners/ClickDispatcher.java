/*
 * Routes a click to one of many unrelated screen actions, chosen by the integer type given at
 * construction, so one listener class can serve many views. Each branch casts the stored target to
 * the one type it expects and works only on that object and, in a few branches, the clicked view.
 * Branches close screens, open pickers, dialogs and pages, toggle a setting and report analytics
 * events. No state is kept between clicks beyond the two final fields. Any type without its own
 * case, including negative values, falls to the last branch.
 */
package app.listeners;

import app.splitinstall.SplitUtils;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.tools.ToastUtils;
import com.toon.novel.ease.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.view.ContributionKeyboardEditorToolbarLayout;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.template.AudioCommunityTemplate;
import mobi.renvitec.community.audio.template.ValroDexDetailResultModel;
import mobi.renvitec.community.audio.template.FmTemplate;
import mobi.renvitec.community.audio.template.SingTemplate;
import mobi.renvitec.community.audio.template.StoryTemplate;
import mobi.renvitec.community.audio.ui.localmusic.activity.LocalMusicActivity;
import mobi.renvitec.discover.topic.activity.TopicSearchActivity;
import mobi.renvitec.home.base.home.activity.HomeLatestUpdateMoreActivity;
import mobi.renvitec.im.widget.treasurebox.TreasureBoxListActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikLocalAudioActivity;

// Dispatches a view click to one of several handlers, selected by type.
public final class ClickDispatcher implements View.OnClickListener {
   /**
    * Cases 0 to 28 each have their own branch, and every other value runs the default branch.
    */
   public final int type;
   /**
    * Must be an instance of the class that the branch for type casts it to, or onClick throws
    * ClassCastException; a null target fails in every branch except case 14.
    */
   public final Object target;

   /**
    * Arguments come target first and type second.
    */
   public ClickDispatcher(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   // The unused static reads below only trigger initialisation of their class.
   @Override
   public final void onClick(View view) {
      // Only branches 4, 12, 13, 15, 18 and 19 use the clicked view; all the others act on the
      // target alone.
      switch(this.type) {
      case 0: {
         AuthorInfoEditActivity activity = (AuthorInfoEditActivity)this.target;
         int marker = AuthorInfoEditActivity.INIT_MARKER;
         // Both numbers are read from the edit view model at click time and handed to
         // updateLocation together.
         activity.updateLocation(activity.getEditViewModel().getCountryNumber(), activity.getEditViewModel().getCityNumber());
         break;
      }
      case 1: {
         belnotra.BasePageActivity activity = (ContributionContentDiffActivity)this.target;
         int marker = ContributionContentDiffActivity.INIT_MARKER;
         activity.finish();
         break;
      }
      case 2: {
         ContributionEditTagsActivity activity = (ContributionEditTagsActivity)this.target;
         int selectedCount = activity.selectedTagViews.size();
         // The cap of 6 counts custom tag names and selected tag views together: 4 custom plus 2
         // selected gives 6, which is refused with a toast showing the limit, while 3 plus 2 gives
         // 5 and opens the input popup.
         if(activity.customTagNames.size() + selectedCount >= 6) {
            ToastUtils.s(activity, activity.getResources().getString(R.string.amm, Integer.valueOf(6)));
         } else {
            app.ui.text.ContributionEventLogger.INSTANCE.logTagEditPage("\u81ea\u5b9a\u4e49\u6309\u94ae");
            // A tag typed in the popup is passed straight to addCustomTag on the same activity.
            app.authorview.TagInputPopup popup = new app.authorview.TagInputPopup(activity, activity::addCustomTag);
            popup.showAtLocation(belnotra.BasePageActivity.getContentView(activity), 17, 0, 0);
            // After the popup is shown, the window of the activity behind the popup's context is
            // dimmed to 0.3 alpha.
            app.util2.ScreenUtils.setWindowAlpha(SplitUtils.findActivity(popup.context), 0.3F);
         }
         break;
      }
      case 3: {
         FragmentActivity activity = (ContributionEpisodeEditActivity)this.target;
         int marker = ContributionEpisodeEditActivity.INIT_MARKER;
         // Throws NullPointerException for a null target before the fragment manager is read.
         Objects.requireNonNull(activity);
         (new app.contribution.role.AuthorsWordsDialogFragment()).show(activity.getSupportFragmentManager(), "");
         break;
      }
      // The click and its view are handed on to the work detail screen's own handler.
      case 4:
         ((ContributionWorkDetailActivity)this.target).onViewClicked(view);
         break;
      case 5: {
         app.contribution6.ChapterInfoDialog dialog = (app.contribution6.ChapterInfoDialog)this.target;
         int marker = app.contribution6.ChapterInfoDialog.DEFAULT_FLAG;
         // Opens the tag editor for a result, filling its extras from the dialog's view model:
         // content type, language, category, genres, category tags, selected tag ids and custom
         // tags.
         Intent intent = new Intent(dialog.getActivity(), ContributionEditTagsActivity.class);
         intent.putExtra("KEY_CONTENT_TYPE", dialog.getViewModel().getContentType());
         intent.putExtra("KEY_LANGUAGE_CODE", dialog.getViewModel().workLanguage);
         Integer selectedCategoryId = dialog.getViewModel().categoryId;
         Integer categoryId;
         // The categoryId field is used only when it is positive; null, 0 or a negative value
         // falls back to getCategoryId(). For example, a field of 0 with a getter result of 12
         // sends 12.
         if(selectedCategoryId != null && selectedCategoryId.intValue() > 0) {
            categoryId = selectedCategoryId;
         } else {
            categoryId = dialog.getViewModel().getCategoryId();
         }

         // If both sources give null, the category extra is left out rather than sent as a
         // default.
         if(categoryId != null) {
            intent.putExtra("KEY_CATEGORY_ID", categoryId.intValue());
         }

         intent.putExtra("EDIT_TAG_GENRE_ITEMS_KEY", dialog.getViewModel().genres);
         ArrayList<api.writing.WorkDetailResult.CategoryTag> categoryTags = dialog.getViewModel().categoryTags;
         // Category tags are added only when present, while genres, tag ids and custom tags are
         // put without a null check.
         if(categoryTags != null) {
            intent.putExtra("KEY_CATEGORY_TAGS", categoryTags);
         }

         intent.putExtra("EDIT_TAG_GENRE_IDS_SELECTED_KEY", dialog.getViewModel().tagIds);
         intent.putExtra("EDIT_TAG_CUSTOMIZED_TAGS_KEY", dialog.getViewModel().customTags);
         // Request code 543 identifies this launch when its result comes back to the dialog.
         dialog.startActivityForResult(intent, 543);
         break;
      }
      case 6: {
         ContributionKeyboardEditorToolbarLayout.ToolbarCallback callback = ((ContributionKeyboardEditorToolbarLayout)this.target).callback;
         // Nothing happens when the toolbar has no callback set.
         if(callback != null) {
            // The callback must be an EpisodeEditToolbarListener, or this cast throws.
            EpisodeEditToolbarListener listener = (EpisodeEditToolbarListener)callback;
            // The content is saved and the keyboard hidden before the image picker opens.
            listener.activity.saveNovelContent();
            ContributionEpisodeEditActivity activity = listener.activity;
            app.util2.KeyboardUtils.hideKeyboard(activity.contentEditText);
            // The picker allows one image, with cropping on and no crop grid or rotation; request
            // code 188 marks its result.
            PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).rotateEnabled(false).maxSelectNum(1).forResult(188);
         }
         break;
      }
      case 7: {
         app.editor.GenderCategoryView categoryView = (app.editor.GenderCategoryView)this.target;
         api.writing.CategoryData.Category selectedCategory = categoryView.getSelectedCategory();
         // With no category selected, the click is ignored and the listener is not called.
         if(selectedCategory != null) {
            categoryView.getListener().onCategorySelected(selectedCategory);
         }
         break;
      }
      case 8: {
         ads.video.VideoBannerModel payload = (ads.video.VideoBannerModel)this.target;
         vast.VastAd adInfo = payload.getAdInfo();
         List<String> clickThroughs;
         String clickUrl;
         // The click URL is the first click-through of the ad. It is null when the ad info or its
         // click-through list is null, or when the list is empty.
         if(adInfo != null && (clickThroughs = adInfo.getClickThroughs()) != null) {
            clickUrl = kotlin.collections.CollectionsKt.firstOrNull(clickThroughs);
         } else {
            clickUrl = null;
         }

         ad.monitor.AdClickHandler clickHandler = new ad.monitor.AdClickHandler(payload.getSupplier());
         vast.VastAd currentAdInfo = payload.getAdInfo();
         // handleAdClick receives the click URL and the impression URLs. A false return sends the
         // impression URLs through the requester instead, and a true return notifies the ad
         // listener of the click.
         if(!clickHandler.handleAdClick(clickUrl, null, null, currentAdInfo != null ? currentAdInfo.getImpressions() : null)) {
            vast.VastAd fallbackAdInfo = payload.getAdInfo();
            if(fallbackAdInfo != null) {
               List<String> impressions = fallbackAdInfo.getImpressions();
               // When the ad has no impression list, a failed click does nothing more.
               if(impressions != null) {
                  app.ad.tracking.AdUrlRequester requester = app.ad.tracking.AdUrlRequester.INSTANCE;
                  app.ad.tracking.AdUrlRequester.requestAll(impressions);
               }
            }
         } else {
            ads3.AdEventListener listener = payload.getProgressJob();
            // A successful click with no listener attached ends here without any callback.
            if(listener != null) {
               listener.onAdClicked();
            }
         }
         break;
      }
      case 9: {
         app.callback4.ResultCallback callback = (app.callback4.ResultCallback)this.target;
         // Every click reports a true result to the callback.
         callback.onResult(Boolean.TRUE);
         break;
      }
      case 10: {
         app.audio.effect.RecordPreviewFragment fragment = (app.audio.effect.RecordPreviewFragment)this.target;
         ValroDexDetailResultModel.Companion companion = ValroDexDetailResultModel.Companion;
         // The template comes from the panel view model, and a null template would throw on the
         // first getter below.
         AudioCommunityTemplate template = fragment.getPanelViewModel().getTemplate();
         Objects.requireNonNull(companion);
         ValroDexDetailResultModel model = new ValroDexDetailResultModel();
         model.setCoverUrl(template.getCoverUrl());
         model.setTemplateId(template.getTemplateId());
         model.setTemplateType(template.getTemplateType());
         // Each kind-specific field is filled only when the template is an instance of that kind:
         // sing info for a sing template, the paragraph for an fm template and the dialogue scenes
         // for a story template; the others are set to null.
         model.setSingTemplateInfo(template instanceof SingTemplate ? (SingTemplate)template : null);
         FmTemplate fmTemplate;
         if(template instanceof FmTemplate) {
            fmTemplate = (FmTemplate)template;
         } else {
            fmTemplate = null;
         }

         model.setParagraph(fmTemplate != null ? fmTemplate.getParagraph() : null);
         StoryTemplate storyTemplate;
         if(template instanceof StoryTemplate) {
            storyTemplate = (StoryTemplate)template;
         } else {
            storyTemplate = null;
         }

         List<StoryTemplate.DialogueScene> dialogueScenes = null;
         if(storyTemplate != null) {
            dialogueScenes = storyTemplate.getDialogueScenes();
         }

         model.setDialogueScenes(dialogueScenes);
         // The duration is the progress's maximum duration.
         model.setDuration(fragment.getPanelViewModel().getProgress().getMaxDuration());
         // The model is stored on the session view model first and only then passed to
         // onPostDetailLoaded.
         fragment.getRecordAndPreviewActivity().getSessionViewModel().setAudioDetail(model);
         fragment.onPostDetailLoaded(model);
         // The template id is narrowed with an int cast for the event. Tag ids are never set
         // above, so the event carries whatever the new model starts with.
         int templateId = (int)model.getTemplateId();
         int templateType = model.getTemplateType();
         String tagIds = model.getTagIds();
         EventReporter.EventBuilder event = new EventReporter.EventBuilder("TopicAudioRecordNextStepClick");
         event.put("template_id", templateId);
         event.put("content_type", templateType);
         event.put("tags", tagIds);
         event.build();
         break;
      }
      case 11: {
         belnotra.BasePageActivity activity = (LocalMusicActivity)this.target;
         int marker = LocalMusicActivity.INIT_MARKER;
         activity.finish();
         break;
      }
      case 12: {
         app.detail.CharacterList item = (app.detail.CharacterList)this.target;
         // Builds a link whose host comes from a string resource and whose contentId is the item's
         // count.
         app.nav.UrlBuilder builder = new app.nav.UrlBuilder();
         builder.setHostFromResource(R.string.bka);
         builder.putInt("contentId", item.getCount());
         Context context = view.getContext();
         belnotra.BasePageActivity activity;
         // Only a BasePageActivity context can supply a page language; any other context leaves
         // language null, so no language parameter is added.
         if(context instanceof belnotra.BasePageActivity) {
            activity = (belnotra.BasePageActivity)context;
         } else {
            activity = null;
         }

         String language = null;
         if(activity != null) {
            language = activity.pageLanguage;
         }

         if(app.util2.StringUtils2.isNotEmpty(language)) {
            builder.putString("_language", language);
         }

         // The link is opened with the clicked view's context, which need not be an activity.
         builder.open(view.getContext());
         break;
      }
      case 13:
         ((TopicSearchActivity)this.target).onCancelClick(view);
         break;
      case 14: {
         // Here the target is a boxed user id. A null id is allowed and skips navigation.
         Long userId = (Long)this.target;
         if(userId != null) {
            // Uses the helper's app-wide context instead of the view's context.
            app.nav.Router.openUserProfile(app.util2.AppHelper.getContext(), userId);
         }
         break;
      }
      case 15: {
         comment.list.CommentSection.CommentCountAdapter adapter = (comment.list.CommentSection.CommentCountAdapter)this.target;
         // Switching to hot order clears the sort selection flag and refreshes only the item at
         // position 0.
         adapter.sortSelected = false;
         adapter.notifyItemChanged(0);
         comment.list.CommentListPage listAdapter = adapter.section.listAdapter;
         // The page index is reset to 0 and the type parameter set to 1 before subscribe reloads
         // the list, so the new order starts from the first page.
         listAdapter.pageIndex = 0;
         listAdapter.putParam("type", "1");
         adapter.section.getDataProvider().subscribe();
         // This branch always reports the order as hot.
         EventReporter.reportKeyValue(view.getContext(), "set_detail_comments_order", "order", "hot");
         break;
      }
      case 16: {
         belnotra.BasePageActivity activity = (HomeLatestUpdateMoreActivity)this.target;
         int marker = HomeLatestUpdateMoreActivity.INIT_MARKER;
         activity.finish();
         break;
      }
      case 17: {
         belnotra.BasePageActivity activity = (TreasureBoxListActivity)this.target;
         activity.finish();
         break;
      }
      case 18: {
         app.model4.UserInfo user = (app.model4.UserInfo)this.target;
         // Unlike case 14, the id comes from the user object, the view's context is used and there
         // is no null check.
         app.nav.Router.openUserProfile(view.getContext(), user.id);
         break;
      }
      case 19:
         ((app.audio.adapter.TrialAudioCardAdapter)this.target).onClick(view);
         break;
      case 20: {
         app.audio.playlist.RecordCutFragment fragment = (app.audio.playlist.RecordCutFragment)this.target;
         // Builds a cancelable info dialog whose message includes the current text of the time
         // view.
         app.dialog2.BaseDialogBuilder builder = new app.dialog2.InfoDialog.InfoDialogBuilder(fragment.getActivity());
         builder.cancelable = true;
         builder.message = fragment.getString(R.string.b23, fragment.currentTimeView.getText());
         builder.positiveText = fragment.getString(R.string.brp);
         // The positive button routes to another dispatcher with type 12 on the same fragment. The
         // negative button gets text but no listener here.
         builder.positiveListener = new app.callback.ListenerDispatcher(fragment, 12);
         builder.negativeText = fragment.getString(R.string.apj);
         (new app.dialog2.InfoDialog(builder)).show();
         break;
      }
      case 21: {
         app.social2.FansTopResponse response = (app.social2.FansTopResponse)this.target;
         // Opens the rule URL from the response data, so response.data must be non-null.
         app.nav.UrlHandlerRouter.getInstance().openUrlWithCallback(null, response.data.ruleUrl, null);
         break;
      }
      case 22: {
         Fragment fragment = (app.ui.content.BeldaVikReadFragment)this.target;
         FragmentActivity activity = fragment.getActivity();
         // Skipped when the fragment is not attached to an activity.
         if(activity != null) {
            FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The settings fragment is added over android.R.id.content with the tag "setting", on
            // top of the current screen.
            transaction.add(android.R.id.content, new app.ui.content.ThemeSettingsFragment(), "setting");
            // Commits synchronously and is allowed after state has been saved, so the panel
            // appears at once and a late click does not throw IllegalStateException.
            transaction.commitNowAllowingStateLoss();
         }
         break;
      }
      case 23: {
         DialogFragment dialog = (app.contribution.role.AuthorsWordsDialogFragment)this.target;
         int marker = app.contribution.role.AuthorsWordsDialogFragment.DEFAULT_VALUE;
         dialog.dismiss();
         break;
      }
      case 24: {
         BeldaVikEditActivity activity = (BeldaVikEditActivity)this.target;
         // Goes through back handling instead of finishing directly.
         activity.onBackPressed();
         break;
      }
      case 25: {
         BeldaVikLocalAudioActivity activity = (BeldaVikLocalAudioActivity)this.target;
         int marker = BeldaVikLocalAudioActivity.INITIAL_STATE;
         // The click is reported only when the ability check for this key and the two listed codes
         // passes.
         if(app.util2.AbilityConfig.checkAbilityWithDefaults("show_new_upload_audio", java.util.Arrays.asList(new String[]{"MT", "NT"}), null)) {
            EventReporter.reportButtonClick("\u672c\u5730\u4e0a\u4f20\u97f3\u9891", null);
         }

         // A null item list skips the result handling, but the screen still finishes.
         Iterable<?> items = activity.items;
         if(items != null) {
            app.model6.AudioItem selectedItem = null;
            // Picks the first selected item. Every element is cast to AudioItem, so any other
            // element type throws.
            for(Object item : items) {
               if(((app.model6.AudioItem)item).isSelected()) {
                  selectedItem = (app.model6.AudioItem)item;
                  break;
               }
            }

            if(selectedItem != null) {
               Intent intent = new Intent();
               intent.putExtra("KEY_AUDIO_DATA", selectedItem);
               // Result code 801 with the selected item is set only when an item is selected;
               // otherwise the activity finishes with whatever result was set before.
               activity.setResult(801, intent);
            }
         }

         activity.finish();
         break;
      }
      case 26: {
         app.beldavik.ui.AvatarPickerDialog dialog = (app.beldavik.ui.AvatarPickerDialog)this.target;
         // The dialog is dismissed first, and then the avatar library is opened from it.
         dialog.dismiss();
         dialog.openAvatarLibrary();
         break;
      }
      case 27: {
         app.view.holder.BaseViewHolder holder = (app.view.holder.QualityCommentViewHolder)this.target;
         // The click is reported before the null check, so it is counted even when no action
         // listener is set.
         EventReporter.reportButtonClick("\u795e\u8bc4\u5916\u5c55", null);
         app.view.holder.BaseViewHolder.ActionListener callback = holder.callback;
         if(callback != null) {
            callback.onAction();
         }
         break;
      }
      case 28: {
         reader2.CartoonContentBaseFragment fragment = (reader2.CartoonContentVerticalFragment)this.target;
         int marker = reader2.CartoonContentVerticalFragment.INIT_MARKER;
         // Sets the read state to Closed with no extra data, and observers of this live data
         // receive the new value.
         fragment.getViewModel().getStateLiveData().setValue(new cartoon.reader.ReadStateHolder(cartoon.reader.ReadPanelState.Closed, null));
         break;
      }
      default: {
         // Every type from 29 up, and any negative type, lands here and must carry this fragment.
         reader2.CartoonOperationFragment fragment = (reader2.CartoonOperationFragment)this.target;
         int marker = reader2.CartoonOperationFragment.defaultIndex;
         // The label is chosen from the state before the toggle: only a value equal to TRUE
         // selects the first suffix, and false or null select the second.
         EventReporter.reportButtonClick("\u5f39\u5e55\u5f00\u5173-"
                 + (SplitUtils.areEqual(fragment.getReaderViewModel().getDanmuSwitchLD().getValue(), Boolean.TRUE) ? "\u5173\u95ed" : "\u6253\u5f00"), null);
         cartoon.reader.CartoonReadViewModel viewModel = fragment.getReaderViewModel();
         Boolean current = (Boolean)viewModel.getDanmuSwitchLD().getValue();
         // Null counts as off, so the first click on an unset switch turns it on.
         boolean enabled = !(current == null ? Boolean.FALSE : current);
         viewModel.getDanmuSwitchLD().setValue(enabled);
         // The new state is both published to the live data and persisted under the view model's
         // key.
         app.util2.PrefsUtil.putBoolean(viewModel.getDanmuSwitchKey(), enabled);
      }
      }

   }
}

/*
 * Routes a view click to one of many screen-specific handlers. The constructor stores a target
 * object and an action number, and onClick switches on that number, casts the target to the type
 * that branch expects and runs its work, so one class stands in for many small single-purpose
 * listeners. A target of the wrong type for its action fails with ClassCastException only when the
 * click arrives. Any action outside 0 to 28 falls to the default branch, which expects a
 * BookListManagerActivity. Branches share no state beyond the two final fields.
 */
package app.click3;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import androidx.core.os.BundleKt;
import androidx.lifecycle.MutableLiveData;

import com.toon.novel.ease.R;

import app.splitinstall.SplitUtils;
import app.click.DoubleClickGuard;
import app.util2.ActivityTracker;
import app.util2.PrefsUtil;
import app.util2.StringUtils2;
import app.core2.UserManager;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.ui.popup.ToastCompat;
import app.ui.text.Gender;
import app.editor.TextReplacerView;
import app.audio.effect.AudioControlsBinder;
import app.callback2.MultiListener;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.contribution6.PhraseInputFragment;
import app.contribution3.ResultDispatcher;
import app.comment.cache.CommentsOfBoomFragment;
import comment.list.CommentSection2;
import app.suggestion.ui.TopicSearchFragment;
import app.syrenor.ConstantsKo;
import app.coins.CoinPromptDialog;
import app.model4.UserInfo;
import app.checkin2.BottomOptionsDialog;
import app.listener2.LoginBonusFragment;
import app.social2.UnlockConfigResponse;
import app.reader.BaseReadViewModel;
import app.image.ImagePreview;
import app.fiction.content.ReaderToolbarFragment;
import app.beldavik.ui.NovelImageDialog;
import app.beldavik.ui.CharacterListFragment;
import app.fiction.model.FictionDetailResponse;
import birthday.GenderDialog;
import app.social.BooklistSelectDialog;
import lorrefen.SuggestListener;
import lorrefen.SuggestViewHolder;
import chat.MessagePopWindowManager;
import feed.BlockConfirmDialog;
import image.ImageListAdapter;
import poststory.FeedResponse;
import post.ui.TopicSelectDialog;

import java.util.List;
import java.util.Objects;

import renvitec.function.setting.SettingPrivacyActivity;

import audio.dialog.AudioSourceDialog;

import mobi.renvitec.common.event.ContentEvents;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;
import mobi.renvitec.module.audiorecord.activities.AudioTaskDetailActivity;
import mobi.renvitec.module.basereader.activity.BaseReadActivity;
import mobi.renvitec.module.usercenter.BookListManagerActivity;

public final class ClickDispatcher2 implements View.OnClickListener {

	/**
	 * Selects the branch in onClick; it is final, so a given listener performs the same action on
	 * every click.
	 */
	public final int action;
	/**
	 * Object the selected branch acts on; its runtime type must match the cast in that branch.
	 */
	public final Object target;

	public ClickDispatcher2(Object target, int flag) {
		this.action = flag;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			// Action 0 passes the click through to a plain OnClickListener, so ordinary listeners
			// can also be wrapped.
			case 0:
				((View.OnClickListener) target).onClick(view);
				break;
			case 1: {
				SettingPrivacyActivity thiz = (SettingPrivacyActivity) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// Reports the click under a fixed label with no extra bundle, then sets privacy
				// status 1; ClickRouter's action 2 sends 0 to the same view model.
				EventReporter.reportButtonClick("\u4e92\u76f8\u5173\u6ce8\u7684\u4eba", null);
				thiz.getViewModel().updatePrivacyStatus(1);
				return;
			}
			case 2: {
				AudioSourceDialog thiz = (AudioSourceDialog) target;
				Objects.requireNonNull(thiz);
				// Only the views with ids gj and gk close the dialog; a click from any other view
				// leaves it open.
				if (view.getId() != R.id.gj && view.getId() != R.id.gk) {
				}
				else {
					thiz.dismissAllowingStateLoss();
				}
				return;
			}
			case 3: {
				PhraseInputFragment thiz = (PhraseInputFragment) target;
				// An empty phrase keeps the dialog open with a toast. Otherwise the parent reads
				// the old and new phrases by KEY_ORIGIN_PHRASE and KEY_RESULT_PHRASE from the
				// result posted under the request key, and then the dialog closes.
				String input = thiz.phraseInput.getText().toString();
				if (StringUtils2.isNotEmpty(input)) {
					Bundle bundle = new Bundle();
					bundle.putString("KEY_ORIGIN_PHRASE", thiz.originPhrase);
					bundle.putString("KEY_RESULT_PHRASE", input);
					thiz.getParentFragmentManager().setFragmentResult("CONTRIBUTION_PHRASE_MANGER_REQUEST_KEY", bundle);
					thiz.dismiss();
				}
				else {
					ToastCompat.makeTextWithRes(thiz.getContext(), R.string.ahe, 0).show();
				}
				return;
			}
			case 4: {
				GenderDialog thiz = (GenderDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// Stores Gender.UNKNOWN; ClickRouter's action 7 stores FEMALE through the same
				// view model.
				thiz.getViewModel().setGender(Gender.UNKNOWN);
				thiz.dismiss();
				return;
			}
			case 5: {
				TextReplacerView thiz = (TextReplacerView) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				thiz.showInstructionsDialog();
				return;
			}
			case 6: {
				AudioControlsBinder thiz = (AudioControlsBinder) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				MultiListener listener;
				// The dialog is built on whichever activity is tracked as current;
				// requireNonNullNamed fails when none is tracked. The positive button's work is a
				// MultiListener bound to this binder with action 4.
				Activity activity = ActivityTracker.getInstance().getCurrentActivity();
				SplitUtils.requireNonNullNamed(activity, "getInstance().currentActivity");
				listener = new MultiListener(thiz, 4);
				BaseDialogBuilder dialogBuilder = new InfoDialog.InfoDialogBuilder(activity);
				dialogBuilder.setMessage(R.string.al);
				dialogBuilder.setTitle(R.string.bd);
				dialogBuilder.positiveListener = listener;
				new InfoDialog(dialogBuilder).show();
				return;
			}
			case 7: {
				TopicSelectDialog thiz = (TopicSelectDialog) target;
				thiz.dismiss();
				return;
			}
			case 8: {
				CommentsOfEpisodeActivity thiz = (CommentsOfEpisodeActivity) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// When DoubleClickGuard reports a repeated click nothing is sent. Otherwise
				// submitComment runs with a ResultDispatcher bound to the activity with action 1
				// as its callback.
				if (DoubleClickGuard.isDoubleClick()) {
				}
				else {
					thiz.submitComment(new ResultDispatcher(thiz, 1));
				}
				break;
			}
			case 9: {
				FeedResponse.FeedData.FeedItem item = (FeedResponse.FeedData.FeedItem) target;
				SplitUtils.checkParameterNotNull(item, "$item");
				// Opens the item's click URL with no context and no callback, then reports the
				// click with the id as text, e.g. id 42 becomes content_id "42".
				UrlHandlerRouter.getInstance().openUrlWithCallback(null, item.clickUrl, null);
				Bundle bundle = new Bundle();
				bundle.putString("content_id", String.valueOf(item.id));
				mobi.renvitec.common.event.EventReporter.reportButtonClick("\u6545\u4e8b\u4f1a\u4f5c\u54c1\u70b9\u51fb", bundle);
				break;
			}
			case 10: {
				DynamicModel original = (DynamicModel) target;
				SplitUtils.checkParameterNotNull(original, "$original");
				UserInfo user = original.user;
				// A post with no user does nothing; otherwise the profile opens from the clicked
				// view's context.
				if (user != null) {
					long uid = Long.valueOf(user.id).longValue();
					Router.openUserProfile(view.getContext(), uid);
				}
				break;
			}
			case 11: {
				TopicHomeActivity activity = (TopicHomeActivity) target;
				// The loading view is shown before both reloads start, so the user sees progress
				// while topic info and topic data are fetched.
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.fetchTopicInfo(); //re-load topic data
				activity.loadTopicData();
				break;
			}
			case 12: {
				BottomOptionsDialog dialog = (BottomOptionsDialog) target;
				dialog.dismiss();
				break;
			}
			case 13: {
				ImageListAdapter.ImageViewHolder thiz = (ImageListAdapter.ImageViewHolder) target;
				// Previews the adapter's whole image list, opening at this holder's position.
				ImagePreview.show(thiz.getContext(), thiz.adapter.items, true, thiz.position, null);
				break;
			}
			case 14: {
				CommentsOfBoomFragment fragment = (CommentsOfBoomFragment) target;
				SplitUtils.checkParameterNotNull(fragment, "this$0");
				// Leaves the comments screen the same way the system back action would.
				fragment.requireActivity().onBackPressed();
				break;
			}
			case 15: {
				CommentSection2.CountHeaderAdapter thiz = (CommentSection2.CountHeaderAdapter) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				SplitUtils.checkParameterNotNull(view, "v");
				thiz.selectSecondTab();
				return;
			}
			case 16: {
				TopicSearchFragment thiz = (TopicSearchFragment) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				SplitUtils.requireNonNullNamed(view, "it");
				int vId = view.getId();
				// Only the view with id bzi acts. The history list is cleared in place, and
				// setValue then hands the same list back to the LiveData. Clearing alone would not
				// notify observers, but setValue dispatches even when the instance is unchanged.
				if (vId == R.id.bzi) {
					MutableLiveData<List<String>> liveData = thiz.getViewModel().getSearchHistory();
					java.util.List<String> pair = liveData.getValue();
					if (pair != null) {
						pair.clear();
					}
					else pair = null;
					liveData.setValue(pair);
				}
				return;
			}
			case 17: {
				ConstantsKo thiz = (ConstantsKo) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// The error view is hidden first, then the list reloads, then the loading flag is
				// raised for observers.
				thiz.getLoadingAdapter().hide();
				thiz.refresh();
				thiz.getLoadingState().setValue(Boolean.TRUE);
				return;
			}
			case 18: {
				BlockConfirmDialog thiz = (BlockConfirmDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				MessagePopWindowManager manager = MessagePopWindowManager.INSTANCE;
				// Stores the current time under a key suffixed with the user id, so each user
				// keeps a separate timestamp, e.g. id 7 gives "SP_KEY_NOT_SHOW_TIME7". The dialog
				// then closes and posts an empty result under the block request key, the same key
				// ClickRouter's action 18 uses after disabling the popup.
				PrefsUtil.putLong("SP_KEY_NOT_SHOW_TIME" + UserManager.getUserId(), System.currentTimeMillis());
				thiz.dismiss();
				thiz.getParentFragmentManager().setFragmentResult("POP_MESSAGE_BLOCK_REQUEST_KEY", BundleKt.bundleOf());
				return;
			}
			case 19: {
				FictionDetailResponse.FictionTag tag = (FictionDetailResponse.FictionTag) target;
				// Opens the tag's click URL, then reports both the tag name and the URL.
				UrlHandlerRouter.getInstance().openUrlWithCallback(null, tag.clickUrl, null);
				Bundle bundle1 = new Bundle();
				bundle1.putString("tags", tag.name);
				bundle1.putString("click_url", tag.clickUrl);
				mobi.renvitec.common.event.EventReporter.reportButtonClick("\u4f5c\u54c1\u6807\u7b7e", bundle1);
				break;
			}
			case 20: {
				MyAudioRecordActivity thiz = (MyAudioRecordActivity) target;
				// Hands the click to the activity's own handler.
				thiz.onClick(view);
				return;
			}
			case 21: {
				AudioTaskDetailActivity thiz = (AudioTaskDetailActivity) target;
				thiz.onViewClicked(view);
				return;
			}
			case 22: {
				BaseReadActivity activity = (BaseReadActivity) target;
				SplitUtils.checkParameterNotNull(activity, "this$0");
				// Clears both reader lock flags by passing false for each.
				activity.getReaderManager().setLockFlags(false, false);
				break;
			}
			case 23: {
				// A holder without a listener ignores the click.
				SuggestListener listener = ((SuggestViewHolder) target).listener;
				if (listener != null)
					listener.onClose();
				break;
			}
			case 24: {
				Fragment fragment = (Fragment) target;
				SplitUtils.checkParameterNotNull(fragment, "this$0");
				// Any Fragment works as target here; the coin prompt is shown on its parent
				// fragment manager.
				CoinPromptDialog dialog = new CoinPromptDialog();
				dialog.show(fragment.getParentFragmentManager(), null);
				return;
			}
			case 25: {
				LoginBonusFragment thiz = (LoginBonusFragment) target;
				UnlockConfigResponse.UnlockInfo info;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				Bundle bundle = new Bundle();
				bundle.putString("description", "\u767b\u5f55\u514d\u8d39\u770b\u5f39\u7a97");
				mobi.renvitec.common.event.EventReporter.reportButtonClick("\u770b\u5e7f\u544a\u6309\u94ae", bundle);
				// A missing config, missing data or missing secondary unlock item ends the click
				// with nothing shown beyond the reported event.
				UnlockConfigResponse config = thiz.getViewModel().unlockInfo.getValue();
				if (config != null) {
					info = config.data;
				}
				else info = null;
				if (info != null) {
					UnlockConfigResponse.UnlockItem item = info.findSecondaryUnlockItem();
					if (item != null) {
						// Guests are held to the ad limit while logged-in users skip it. With no
						// limit set, a guest's click stops here. A limit of zero or less, or a
						// count already at the limit (e.g. limit 3, already 3), shows a toast and
						// sends the guest to login.
						if (!UserManager.isLoggedIn()) {
							Integer limit = item.limitAdCount;
							if (limit != null) {
								limit.intValue();
								limit = item.limitAdCount;
								SplitUtils.requireNonNullNamed(limit, "item.limitAdCount");
								if (limit.intValue() <= 0) {
									ToastCompat.createShortRes(R.string.bfo).show();
									thiz.openLoginPage();
									return;
								}
								int clicked = item.alreadyUnlockCount;
								limit = item.limitAdCount;
								SplitUtils.requireNonNullNamed(limit, "item.limitAdCount");
								if (clicked >= limit.intValue()) {
									ToastCompat.createShortRes(R.string.bfo).show();
									thiz.openLoginPage();
									return;
								}
							}
							else return;
						}
						// A null total counts as unlimited and goes straight to the ad. With a
						// total, e.g. 5 total and 5 already used, 5 - 5 = 0 means ad unlocks are
						// used up, and the auto-unlock item decides the message.
						Integer total = item.totalUnlockCount;
						if (total != null && total.intValue() - item.alreadyUnlockCount <= 0) {
							UnlockConfigResponse.UnlockItem autoItem = info.findAutoUnlockItem();
							// An auto item that can unlock only gets toast b00. Otherwise a
							// missing or empty click URL gets toast aro, and a present one gets
							// toast b02 and opens that URL from the fragment's activity.
							if (autoItem != null && autoItem.canUnLock) {
								ToastCompat.createShortRes(R.string.b00).show();
							}
							else {
								autoItem = info.findAutoUnlockItem();
								if (TextUtils.isEmpty((autoItem != null) ? autoItem.clickUrl : null)) {
									ToastCompat.createShortRes(R.string.aro).show();
								}
								else {
									ToastCompat.createShortRes(R.string.b02).show();
									UrlHandlerRouter router = UrlHandlerRouter.getInstance();
									androidx.fragment.app.FragmentActivity activity = thiz.getActivity();
									autoItem = info.findAutoUnlockItem();
									router.openUrlWithCallback(
											activity, (autoItem != null) ? autoItem.clickUrl : null, null);
								}
							}
						}
						else {
							// The unlock click is logged before the ad starts, with the view
							// model's content id.
							ContentEvents.logUnlockByAdClick(
									thiz.getActivity(), thiz.getViewModel().getContentId());
							thiz.getViewModel().tryShowUnlockAd();
						}
					}
				}
				break;
			}
			case 26: {
				CharacterListFragment fragment = (CharacterListFragment) target;
				SplitUtils.checkParameterNotNull(fragment, "this$0");
				// Runs the fragment's ready callback when one is set; otherwise the click does
				// nothing.
				Function0<Unit> functional = fragment.readyCallback;
				if (functional != null)
					functional.invoke();
				return;
			}
			case 27: {
				NovelImageDialog thiz = (NovelImageDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				thiz.openAudioTool();
				break;
			}
			case 28: {
				ReaderToolbarFragment thiz = (ReaderToolbarFragment) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// Raises the theme view model's visibility flag to true; observers of isVisible
				// react to it.
				thiz.getThemeViewModel().isVisible().setValue(true);
				break;
			}
			default: {
				// Any action above 28 lands here. It opens a BooklistSelectDialog with the
				// activity's bookListId passed as the "booklist_id" argument.
				BookListManagerActivity activity = (BookListManagerActivity) target;
				Bundle args;
				SplitUtils.checkParameterNotNull(activity, "this$0");
				int id = activity.bookListId;
				args = new Bundle();
				String key = "booklist_id";
				args.putInt(key, id);
				BooklistSelectDialog fragment = new BooklistSelectDialog();
				fragment.setArguments(args);
				fragment.show(activity.getSupportFragmentManager(), null);
				break;
			}
		}
	}
}

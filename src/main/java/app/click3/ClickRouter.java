/*
 * Dispatches view clicks in the same way as ClickDispatcher2, with its own table: the constructor
 * fixes a target and an action number, and onClick casts the target to the type its branch needs,
 * with any action outside 0 to 28 handled by the default branch. The static routeTo methods add a
 * separate helper that turns a route path into an app link, checks that an activity of this app
 * handles it, and then starts it or logs a warning. The callback always hears the outcome. The
 * listener and the helper share no state.
 */
package app.click3;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Objects;

import app.splitinstall.SplitUtils;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.nav.Router;
import app.ui.popup.ToastCompat;
import app.ui.text.Gender;
import app.contribution6.PhraseInputFragment;
import app.contribution6.SignedAuthorCertificationDialog;
import app.contribution6.ChapterInfoDialog;
import renvitec.mobi.contribution.income.IncomeFilterLayout;
import birthday.GenderDialog;
import app.authorview.TagInputPopup;
import app.audio.effect.AudioControlsBinder;
import app.talravio.FastBarHelper;
import app.contentdetail.viewmodel.ContentDetailViewModel;
import app.model4.Topic2;
import app.suggestion.ui.TopicSearchFragment;
import app.model.profile.DialogConfig;
import app.download2.EmailVerifyResultCallback;
import app.passport.vm.EmailPasswordVM;
import comment.list.CommentSectionSimple;
import comment.list.CommentListPage;
import app.coins.FansPromptDialog;
import app.checkin.CheckinSuccessFragment;
import app.beldavik.ui.NovelImageDialog;
import app.ui.binding.ContentListFragment;
import gift.ContractFriendsFragment;
import account.EmailRegisterFragment;
import ixdatra.IxdaTraListController;
import handler.MainThread;
import handler.WorkerHelper;
import recording.RecordFragment;
import feed.BlockConfirmDialog;
import chat.MessagePopWindowManager;
import mobi.renvitec.community.audio.common.RecordToggleView;
import mobi.renvitec.community.audio.detailpage.AcDetailPageActivity;
import mobi.renvitec.discover.comment.activity.CommentsOfEpisodeActivity;
import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;
import mobi.renvitec.module.audiorecord.activities.AudioTaskDetailActivity;
import mobi.renvitec.module.usercenter.BookListManagerActivity;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.module.videoplayer.VideoPlayerActivity;
import mobi.renvitec.passport.activity.EmailVerifyActivity;
import renvitec.function.setting.SettingPrivacyActivity;
import mobi.renvitec.common.event.EventReporter;

public final class ClickRouter implements View.OnClickListener {

	public final int action;
	public final Object target;

	/**
	 * Opens the page of this app registered for a route such as "/hidden_feature/video_play": the
	 * route's first segment becomes the app link's host and the rest its path
	 * (novelease://hidden_feature/video_play), and extras ride on the intent. callback, when given,
	 * hears whether a page took the route; featureName names the feature in the log when none did.
	 */
	public static void routeTo(String path, Context context, String featureName) {
		// Shorthand that sends no extras and passes no callback.
		routeTo(path, context, featureName, null, null);
	}

	public static void routeTo(String path, Context context, String featureName, Bundle extras,
			UrlHandlerRouter.ResultCallback callback) {
		// One leading slash is dropped. "/a/b/c" becomes "a/b/c", the first slash sits at index 1,
		// so host is "a" and path is "b/c". A route with no slash, such as "profile", sets a host
		// only.
		String route = path.startsWith("/") ? path.substring(1) : path;
		int slash = route.indexOf('/');
		UrlBuilder builder = new UrlBuilder();
		builder.setHost(slash < 0 ? route : route.substring(0, slash));
		if (slash >= 0) {
			builder.setPath(route.substring(slash + 1));
		}
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(builder.build()));
		// Restricting the intent to this package keeps resolution to this app's own activities,
		// even if another app claims the same scheme.
		intent.setPackage(context.getPackageName());
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Resolving first means a missing page only logs a warning instead of throwing
		// ActivityNotFoundException from startActivity.
		boolean found = intent.resolveActivity(context.getPackageManager()) != null;
		if (found) {
			// Starting an activity from a non-Activity context such as the application needs
			// FLAG_ACTIVITY_NEW_TASK.
			if (!(context instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			context.startActivity(intent);
		} else {
			Log.w("ClickRouter", "no page for " + featureName + " at " + path);
		}
		if (callback != null) {
			callback.onResult(found);
		}
	}

	public ClickRouter(Object target, int flag) {
		this.action = flag;
		this.target = target;
	}

	@Override
	public final void onClick(View view) {
		switch (action) {
			case 0:
				((View.OnClickListener) target).onClick(view);
				break;
			case 1:
				// An alert dialog's button closes it.
				((androidx.fragment.app.DialogFragment) target).dismiss();
				return;
			case 2: {
				SettingPrivacyActivity thiz = (SettingPrivacyActivity) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// Sets privacy status 0; ClickDispatcher2's action 1 sends 1 to the same view
				// model.
				thiz.getViewModel().updatePrivacyStatus(0);
				return;
			}
			case 3: {
				PhraseInputFragment thiz = (PhraseInputFragment) target;
				thiz.dismiss();
				return;
			}
			case 4: {
				ChapterInfoDialog thiz = (ChapterInfoDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				SplitUtils.checkParameterNotNull(view, "view");
				thiz.onViewClick(view);
				return;
			}
			case 5: {
				SignedAuthorCertificationDialog thiz = (SignedAuthorCertificationDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				thiz.dismiss();
				return;
			}
			case 6: {
				IncomeFilterLayout thiz = (IncomeFilterLayout) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// The popup closes only if it is open, but refreshState is posted on the main
				// handler to run 200 ms later in either case.
				if (thiz.getFilterPopup().isShowing())
					thiz.getFilterPopup().dismiss();
				MainThread.mainHandler.postDelayed(thiz::refreshState, 200);
				return;
			}
			case 7: {
				GenderDialog dialog = (GenderDialog) target;
				SplitUtils.checkParameterNotNull(dialog, "this$0");
				dialog.getViewModel().setGender(Gender.FEMALE);
				dialog.dismiss();
				return;
			}
			case 8: {
				PopupWindow thiz = (TagInputPopup) target;
				thiz.dismiss();
				return;
			}
			case 9: {
				AudioControlsBinder thiz = (AudioControlsBinder) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// The control plays, pauses or resumes as the binder's own play button does.
				app.audio.effect.AudioPlaybackViewModel vm = thiz.getViewModel();
				app.audio.effect.RecordState state = vm.getPlayState().getValue();
				// A null or any other play state matches none of these branches, so the click does
				// nothing.
				if (state == app.audio.effect.RecordState.NOT_STARTED) vm.seekTo(0L);
				else if (state == app.audio.effect.RecordState.PLAYING) vm.pause();
				else if (state == app.audio.effect.RecordState.PAUSE) vm.restorePosition();
				return;
			}
			case 10: {
				RecordToggleView thiz = (RecordToggleView) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				Function0<Unit> onClick = thiz.onRecordClickListener;
				if (onClick != null)
					onClick.invoke();
				return;
			}
			case 11: {
				AcDetailPageActivity thiz = (AcDetailPageActivity) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// The page address is a host from a string resource plus the current post id,
				// is_post "true" and a localized title, and it opens from this activity.
				UrlBuilder url = new UrlBuilder();
				url.setHostFromResource(R.string.bia);
				url.putInt("contentId", thiz.getAudioSwitchViewModel().getCurrentPostId());
				url.putString("is_post", "true");
				url.putString("navTitle", thiz.getString(R.string.kq));
				url.open(thiz);
				return;
			}
			case 12: {
				FastBarHelper fastBarHelper = (FastBarHelper) target;
				SplitUtils.checkParameterNotNull(fastBarHelper, "this$0");
				// Passes false to the detail view model's fast playback.
				fastBarHelper.getDetailViewModel().playFast(false);
				return;
			}
			case 13: {
				CommentsOfEpisodeActivity thiz = (CommentsOfEpisodeActivity) target;

				CommentSectionSimple simple;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// Switches the list to the hot order. The flag is cleared, the positive view is
				// selected, and the reverse view follows the flag. The pager is reset to position
				// 0 with type "1" and resubscribed so the first page reloads. An adapter that is
				// null skips the reload but still reports the event. A missing order view throws
				// through throwUninitialized, naming the property.
				thiz.reverseOrder = false;
				View v = thiz.positiveOrderView;
				if (v != null) {
					v.setSelected(true);
					v = thiz.reverseOrderView;
					if (v == null) {
						SplitUtils.throwUninitialized("reverseOrderTextView");
					}
					v.setSelected(thiz.reverseOrder);
					simple = thiz.adapter;
					if (simple != null) {
						CommentListPage listPage = simple.listAdapter;
						listPage.positionId = 0;

						listPage.putParam("type", "1");
						simple.getDataProvider().subscribe();
					}
					EventReporter.reportKeyValue(
							thiz, "set_detail_comments_order", "order", "hot");
					return;
				}
				SplitUtils.throwUninitialized("positiveOrderTextView");
				break;
			}
			case 14: {
				Topic2 topic = (Topic2) target;
				SplitUtils.checkParameterNotNull(topic, "$topic");
				// Opens the novel whose id is the topic's id.
				Router.openNovelById(topic.id);
				return;
			}
			case 15: {
				TopicSearchFragment thiz = (TopicSearchFragment) target;

				SplitUtils.checkParameterNotNull(thiz, "this$0");
				thiz.dismissAllowingStateLoss();
				return;
			}
			case 16: {
				EpisodeDownloadDialog thiz = (EpisodeDownloadDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				thiz.dismiss();
				break;
			}
			case 17: {
				ContractFriendsFragment fragment = (ContractFriendsFragment) target;
				SplitUtils.checkParameterNotNull(fragment, "this$0");
				UrlBuilder builder = new UrlBuilder();
				// Opens the page whose host comes from string resource bkz, using the fragment's
				// context.
				builder.setHostFromResource(R.string.bkz);
				builder.open(fragment.getContext());
				return;
			}
			case 18: {
				BlockConfirmDialog thiz = (BlockConfirmDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				MessagePopWindowManager manager = MessagePopWindowManager.INSTANCE;
				// Disables the popup permanently, where ClickDispatcher2's action 18 records a
				// timestamp instead. Both post the same empty block result after closing.
				manager.disableForever();
				thiz.dismiss();
				thiz.getParentFragmentManager().setFragmentResult("POP_MESSAGE_BLOCK_REQUEST_KEY", BundleKt.bundleOf());
				return;
			}
			case 19: {
				AudioTaskDetailActivity thiz = (AudioTaskDetailActivity) target;
				thiz.onViewClicked(view);
				return;
			}
			case 20: {
				CheckinSuccessFragment checkinSuccessFragment = (CheckinSuccessFragment) target;
				SplitUtils.checkParameterNotNull(checkinSuccessFragment, "this$0");
				checkinSuccessFragment.dismiss();
				return;
			}
			case 21: {
				RecordFragment thiz = (RecordFragment) target;
				thiz.onClick(view);
				return;
			}
			case 22: {
				Fragment fragment = (Fragment) target;
				SplitUtils.checkParameterNotNull(fragment, "this$0");
				FansPromptDialog dialog = new FansPromptDialog();
				dialog.show(fragment.getParentFragmentManager(), null);
				return;
			}
			case 23: {
				NovelImageDialog thiz = (NovelImageDialog) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				thiz.openContentAndClose();
				return;
			}
			case 24: {
				BookListManagerActivity thiz = (BookListManagerActivity) target;

				SplitUtils.checkParameterNotNull(thiz, "this$0");
				FragmentManager fm = thiz.getSupportFragmentManager();
				androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
				// Stacks a ContentListFragment in container agx. The back stack entry lets back
				// remove it, and commitAllowingStateLoss does not throw if state is already saved.
				transaction.add(R.id.agx, new ContentListFragment());
				transaction.addToBackStack(null);
				transaction.commitAllowingStateLoss();
				return;
			}
			case 25: {
				UserCenterActivity thiz = (UserCenterActivity) target;
				Objects.requireNonNull(thiz);
				UrlBuilder builder = new UrlBuilder();
				builder.setHostFromResource(R.string.bjd);
				builder.open(thiz);
				return;
			}
			case 26: {
				VideoPlayerActivity videoPlayerActivity = (VideoPlayerActivity) target;
				videoPlayerActivity.onClick(view);
				return;
			}
			case 27: {
				IxdaTraListController controller = (IxdaTraListController) target;
				SplitUtils.checkParameterNotNull(controller, "this$0");
				// The error view is hidden and the list emptied and redrawn before refreshData, so
				// old rows vanish right away instead of staying until new data arrives.
				View v = controller.getErrorView();
				SplitUtils.requireNonNullNamed(v, "errorView");
				v.setVisibility(View.GONE);
				IxdaTraListController.IxdaTraAdapter adapter = controller.adapter;
				adapter.getItems().clear();
				adapter.notifyDataSetChanged();
				controller.dataSource.refreshData();
				return;
			}
			case 28: {
				EmailVerifyActivity activity = (EmailVerifyActivity) target;
				SplitUtils.checkParameterNotNull(activity, "this$0");
				EditText editText = activity.codeInput;
				if (editText != null) {
					String code = editText.getText().toString();
					// An empty code only shows a toast. In register mode the mail, password, type
					// "1" and code go to login, with the endpoint path in the config's title
					// field, "Email" in its url field and the shared email verify LiveData for the
					// result. A null email or password throws through requireNonNullOrThrowNpe.
					if (TextUtils.isEmpty(code)) {
						ToastCompat.createShortRes(R.string.a39).show();
					}
					else if (activity.register) {
						activity.showLoadingDialog(true, false);
						HashMap<String, String> params = new HashMap<>();
						String email = activity.email;
						SplitUtils.requireNonNullOrThrowNpe(email);
						params.put("mail", email);
						String passWord = activity.password;
						SplitUtils.requireNonNullOrThrowNpe(passWord);
						params.put("password", passWord);
						params.put("type", "1");
						editText = activity.codeInput;
						if (editText != null) {
							params.put("code", editText.getText().toString());
							DialogConfig config = new DialogConfig();
							config.title = "/api/v2/passport/users/registerWithEmail";
							config.extraParams = params;
							config.url = "Email";
							activity.loginSource = activity.loginSource;
							config.resultLiveData = EmailVerifyResultCallback.EMAIL_VERIFY_INSTANCE;
							activity.login(config);
						}
						else {
							SplitUtils.throwUninitialized("codeInput");
						}
					}
					else {
						String email = activity.email;
						// Outside register mode the code is checked by the view model only when an
						// email is present; with none, the click ends without feedback.
						if (email != null) {
							EmailPasswordVM vm = activity.getEmailVerifyVM();
							SplitUtils.checkParameterNotNull(code, "code");
							WorkerHelper worker = WorkerHelper.instance;
							vm.checkVerificationCode(email, code);
							return;
						}
					}
					return;
				}
				SplitUtils.throwUninitialized("codeInput");
				break;
			}
			default: {
				EmailRegisterFragment thiz = (EmailRegisterFragment) target;
				SplitUtils.checkParameterNotNull(thiz, "this$0");
				// Any action above 28 lands here. It opens the privacy page from the fragment's
				// context through the URL handler, with no callback.
				UrlHandlerRouter router = UrlHandlerRouter.getInstance();
				Context context = thiz.requireContext();
				UrlBuilder.getPrivacyUrl();
				router.openUrlWithCallback(context, "readerapp://https://readerapp.example/privacy/en?_app_id=APP_ID", null);
				return;
			}
		}
	}
}

/*
 * Handles menu results for the detail fragment and a hot-comment flag for a comment row, chosen by
 * kind. For kind 0 the result is a menu item id: one id reports the work, one launches a
 * favorite-subscription coroutine, one toggles the block state and one opens the share dialog.
 * Other ids do nothing. Any other kind reads the result as a boolean and reloads the row's avatar
 * image with it.
 */
package app.detail2;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.toon.novel.ease.R;

import java.util.Objects;

import belnotra.BasePageActivity;
import app.callback4.ResultCallback;
import comment.list.CommentListPage;
import app.dialog4.DrawableHelper;
import app.detail.subscribe.ShareDialogLauncher;
import app.detail.subscribe.SubscribeCase;
import app.detail.subscribe.SubscribeCoroutineKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import app.diagnostics2.ContentReporter;
import app.fiction.model.FictionDetailResponse;
import app.splitinstall.SplitUtils;
import app.ui.popup.ToastCompat;
import content.block.BlockAction;
import content.block.ContentBlockViewModel;
import content.block.UnblockAction;

public final class MenuResultCallback implements ResultCallback {
	public final int kind;
	public final Object target;

	public MenuResultCallback(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void onResult(Object arg) {
		switch (kind) {
			case 0: {
				final DetailFragment this$0 = (DetailFragment) target;
				int integer = (Integer) arg;
				int i = DetailFragment.DEFAULT_VALUE;
				SplitUtils.checkParameterNotNull(this$0, "this$0");
				if (integer == R.id.baz) {
					ContentReporter.reportEpisode(this$0.requireContext(), this$0.getDetailViewModel().contentId,
							0, ContentReporter.ReportType.ContentReportTypesWork);
				} else if (integer == R.id.bb1) {
					SubscribeCase subscribeCase = this$0.getDetailViewModel().getSubscribeCase();
					Context context = this$0.requireContext();
					SplitUtils.requireNonNullNamed(context, "requireContext()");
					FictionDetailResponse.FictionInfo info = this$0.getDetailItem();
					Objects.requireNonNull(subscribeCase);
					// The coroutine runs in the subscribe case's own scope, so its lifetime
					// follows that scope rather than this callback. The context and detail item
					// are captured at click time, and the item may be null.
					BuildersKt.launch(subscribeCase.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
							(scope, continuation) -> SubscribeCoroutineKt.subscribeFavorite(subscribeCase, context, info, continuation));
				} else if (integer == R.id.bay) {
					FictionDetailResponse.FictionInfo info = this$0.getDetailItem();
					if (info != null) {
						ContentBlockViewModel viewModel = this$0.getSharedViewModel();
						boolean isBlocked = info.isBlocked;
						Objects.requireNonNull(viewModel);
						// The blocked flag chooses the opposite action, so repeated menu taps
						// alternate between unblocking and blocking.
						if (isBlocked) {
							viewModel.process(continuation -> new UnblockAction(viewModel).invoke(continuation));
						} else {
							viewModel.process(continuation -> new BlockAction(viewModel).invoke(continuation));
						}
					} else {
						ToastCompat.showShortRes(R.string.bf1);
					}
				} else if (integer == R.id.bb0) {
					FragmentActivity activity = this$0.requireActivity();
					BasePageActivity basePageActivity = null;
					// The share dialog needs a BasePageActivity, so on any other host activity
					// this menu choice is silently ignored.
					if (activity instanceof BasePageActivity) {
						basePageActivity = (BasePageActivity) activity;
					}
					if (basePageActivity != null) {
						ShareDialogLauncher shareDialogLauncher = (ShareDialogLauncher)
								this$0.getDetailViewModel().shareDialogLauncher.getValue();
						shareDialogLauncher.showShareDialog(basePageActivity,
								this$0.getDetailItem());
					}
				}
				break;
			}
			default: {
				final CommentListPage.CommentViewHolder this_apply = (CommentListPage.CommentViewHolder) target;
				Boolean bool = (Boolean) arg;
				int i = CommentListPage.CommentViewHolder.defaultValue;
				SplitUtils.checkParameterNotNull(this_apply, "this$0");
				DrawableHelper instance = DrawableHelper.INSTANCE;
				SimpleDraweeView simpleDraweeView = this_apply.getAvatar();
				SplitUtils.requireNonNullNamed(bool, "it");
				// The boolean result and the row's avatar view are handed to the helper, which
				// decides what image to load.
				DrawableHelper.INSTANCE.loadHotCommentImage(simpleDraweeView, bool);
				break;
			}
		}
	}
}

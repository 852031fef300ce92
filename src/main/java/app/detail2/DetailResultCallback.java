/*
 * Routes one result callback to six unrelated handlers chosen by kind, and each branch casts the
 * stored target and the result to the types it expects. Kind 0 acts on a menu choice from the
 * detail fragment, reporting the work or toggling its block state. Kind 1 reloads a list. Kind 2
 * forwards a reply to the shared reply listener. Kind 3 and the default branch act only when the
 * boolean result is true. Kind 4 schedules closing of a share activity.
 */
package app.detail2;

import app.callback4.ResultCallback;
import app.comment3.Comment;
import app.contribution6.DispatchCallback;
import app.diagnostics2.ContentReporter;
import app.fiction.model.FictionDetailResponse;
import app.util2.ApiRequests;
import app.ui.popup.ToastCompat;
import app.splitinstall.SplitUtils;
import comment.list.ReplyListPage;
import content.block.BlockAction;
import content.block.ContentBlockViewModel;
import content.block.UnblockAction;
import handler.MainThread;

import com.alibaba.fastjson.JSONObject;
import com.toon.novel.ease.R;

import java.util.HashMap;
import java.util.Objects;

import mobi.renvitec.discover.comment.activity.RalriRiaListActivity;
import mobi.renvitec.module.beldavik.contribution.BeldaVikContributionActivity;
import mobi.renvitec.module.dalmeria.activity.SegmentShareActivity;
import mobi.renvitec.module.usercenter.views.UserBlockBtn;

public final class DetailResultCallback implements ResultCallback {
	public final int kind;
	public final Object target;

	public DetailResultCallback(Object target, int kind) {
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
				// Menu ids other than the two tested here are ignored.
				if (integer == R.id.baz) {
					ContentReporter.reportEpisode(this$0.requireContext(), this$0.getDetailViewModel().contentId,
							0, ContentReporter.ReportType.ContentReportTypesWork);
				} else if (integer == R.id.bay) {
					FictionDetailResponse.FictionInfo info = this$0.getDetailItem();
					if (info != null) {
						ContentBlockViewModel viewModel = this$0.getSharedViewModel();
						boolean isBlocked = info.isBlocked;
						Objects.requireNonNull(viewModel);
						// The current blocked flag picks the opposite action, so the item toggles:
						// a blocked work gets UnblockAction, an unblocked one BlockAction.
						if (isBlocked) {
							viewModel.process(continuation -> new UnblockAction(viewModel).invoke(continuation));
						} else {
							viewModel.process(continuation -> new BlockAction(viewModel).invoke(continuation));
						}
					} else {
						// Without loaded detail data there is nothing to toggle, so only a toast
						// is shown.
						ToastCompat.showShortRes(R.string.bf1);
					}
				}
				break;
			}
			case 1: {
				final RalriRiaListActivity this$0 = (RalriRiaListActivity) target;
                Boolean deleted = (Boolean) arg;

                this$0.refreshData();
				break;
			}
			case 2: {
				final Comment $commentItem = (Comment) target;
				Comment it = (Comment) arg;
				int i = ReplyListPage.ReplyViewHolder.defaultValue;
				SplitUtils.checkParameterNotNull($commentItem, "$commentItem");
				ResultCallback<Comment> listener = ReplyListPage.Companion.getReplyListener();
				if (listener != null) {
					// A null result falls back to the comment captured for this row.
					listener.onResult(it != null ? it : $commentItem);
				}
				break;
			}
			case 3: {
				final BeldaVikContributionActivity this$0 = (BeldaVikContributionActivity) target;
				Boolean allow = (Boolean) arg;
				int i = BeldaVikContributionActivity.INIT_VALUE;
				Objects.requireNonNull(this$0);
				// Unboxing a null Boolean here would throw a NullPointerException, so the caller
				// must pass true or false; the same holds in the default branch.
				if (allow) {
					this$0.openEditor(false);
				}
				break;
			}
			case 4: {
				final SegmentShareActivity this$0 = (SegmentShareActivity) target;
				Boolean hasLogin = (Boolean) arg;
				int i = SegmentShareActivity.DEFAULT_FLAG;
				SplitUtils.checkParameterNotNull(this$0, "this$0");
				// The share page closes 300 ms later on the main thread, regardless of hasLogin.
				MainThread.mainHandler.postDelayed(this$0::finish, 300L);
				break;
			}
			default: {
				final UserBlockBtn this$0 = (UserBlockBtn) target;
				Boolean allow = (Boolean) arg;
				int j = UserBlockBtn.DEFAULT_STATUS;
				Objects.requireNonNull(this$0);
				if (allow) {
					HashMap<String, String> hashMap = new HashMap<>();
					hashMap.put("user_id", "" + this$0.userId);
					// Status 1 selects the unblock endpoint and any other status selects the block
					// endpoint. The user id is sent as a string parameter, and the response goes
					// to a DispatchCallback of kind 6 on the same button.
					String url = this$0.status == 1
							? "/api/relationship/unBlock"
							: "/api/relationship/block";
					ApiRequests.postWithParams(url, null, hashMap,
							new DispatchCallback(this$0, 6), JSONObject.class);
				}
				break;
			}
		}
	}
}

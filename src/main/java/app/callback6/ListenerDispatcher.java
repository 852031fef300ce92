/*
 * Routes callbacks from six listener interfaces through one class, so a single object can serve as
 * whichever listener a screen needs. The int type picks the branch in onClick, onConfigureTab and
 * run, and target is the object that branch acts on, cast to the class that branch expects.
 * onResult, onVisibilityChanged and onCommentAction do not read type and cast target directly.
 * Nothing checks at construction that type and target match; a wrong pairing throws
 * ClassCastException only when the callback fires.
 */
package app.callback6;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.toon.novel.ease.R;

import app.nav.UrlHandlerRouter;

import author.dialog.EditorHeaderView;

import app.util2.ScreenUtils;
import app.util2.KeyboardUtils;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import app.paging2.BaseListAdapter3;

import app.comment3.Comment;

import app.feed.ui.BookshelfTabHolder;

import app.splitinstall.SplitUtils;

import app.observer.SearchTabsFragment;

import api.writing.ActivityBookList;
import api.writing.ContractResponse;

import app.callbacks3.PagedResponse;

import app.comment5.CommentInputBase;

import ads5.CommentSectionAdapter;

import io.reactivex.functions.Action;

import renvitec.mobi.contribution.acitvity.ContentMonthPerformanceActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.acitvity.CorrectActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.post.mypost.MyPostFragment;
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.home.base.model.SearchTypesResultModel;
import mobi.renvitec.module.points.PointsAdapter;
import mobi.renvitec.module.points.PointsExchangeActivity;
import mobi.renvitec.widget.textview.MTypefaceTextView;
import mobi.renvitec.youtube.ShortVideoDetailActivity;

import java.util.List;
import java.util.Objects;

public final class ListenerDispatcher implements TabLayoutMediator.TabConfigurationStrategy, Action, KeyboardUtils.KeyboardListener, BaseDialogBuilder.ButtonClickListener, BaseListAdapter3.CommentActionListener, PointsAdapter.ExchangeCallback {
    // Selects which callback body runs in the methods shared by several listeners.
    public final int type;
    /**
     * Receiver for every callback; its class depends on the callback and type, e.g.
     * PointsExchangeActivity for onResult, or a List of titles for the default tab case.
     */
    public final Object target;

    /**
     * The object comes first and the type second; both are stored as given, with no check.
     */
    public ListenerDispatcher(Object obj, int i2) {
        this.type = i2;
        this.target = obj;
    }

    /**
     * Reloads only when the exchange reports true, fetching the user's points before the product
     * list; false leaves the screen as it is.
     */
    @Override
    public void onResult(boolean z) {
        PointsExchangeActivity pointsExchangeActivity = (PointsExchangeActivity) this.target;
        int i2 = PointsExchangeActivity.INITIAL_VALUE;
        // A null target fails here with NullPointerException, before the result is read.
        Objects.requireNonNull(pointsExchangeActivity);
        if (z) {
            pointsExchangeActivity.loadUserPoints();
            pointsExchangeActivity.loadProducts();
        }
    }

    /**
     * Lays out the editor for keyboard shown (true) or hidden (false); the shown branch returns
     * early, so the closing margin update runs only when hidden.
     */
    @Override
    public void onVisibilityChanged(boolean z) {
        ContributionEpisodeEditActivity contributionEpisodeEditActivity = (ContributionEpisodeEditActivity) this.target;
        int i2 = ContributionEpisodeEditActivity.DEFAULT_VALUE;
        Objects.requireNonNull(contributionEpisodeEditActivity);
        if (z) {
            // With the keyboard up, the editor gets 17 dp of bottom padding and the content none.
            contributionEpisodeEditActivity.applyEditorBottomPadding(ScreenUtils.dpToPxWithContext(contributionEpisodeEditActivity, 17.0f));
            contributionEpisodeEditActivity.setContentBottomPadding(0);
            // Sets loadingView's height to the current soft-input height, so its size matches the
            // keyboard that just appeared.
            ViewGroup.LayoutParams layoutParams = contributionEpisodeEditActivity.loadingView.getLayoutParams();
            layoutParams.height = KeyboardUtils.getSoftInputHeight();
            contributionEpisodeEditActivity.loadingView.setLayoutParams(layoutParams);
            contributionEpisodeEditActivity.bottomLayout.setVisibility(8);
            // The keyboard is the input in use now: the phrase panels' triggers are unselected.
            contributionEpisodeEditActivity.phrasePopupHelper.updateState(true);
            int softInputHeight = KeyboardUtils.getSoftInputHeight();
            // The margin clears the keyboard plus 44 dp; e.g. at density 2 with an 800 px keyboard
            // it is 88 + 800 = 888 px.
            contributionEpisodeEditActivity.setWordCountBottomMargin(ScreenUtils.dpToPxWithContext(contributionEpisodeEditActivity, 44.0f) + softInputHeight);
            // If any of the three flags is set, the quick-word toolbar stays hidden. Clearing
            // isEditorReady means that flag suppresses the toolbar for one showing only.
            if (contributionEpisodeEditActivity.isEditorReady || contributionEpisodeEditActivity.isCheckingEnabled || contributionEpisodeEditActivity.isInputDisabled) {
                contributionEpisodeEditActivity.keyboardToolbar.setVisibility(8);
                contributionEpisodeEditActivity.toolbarAnimator.hide();
                contributionEpisodeEditActivity.isEditorReady = false;
            } else {
                contributionEpisodeEditActivity.keyboardToolbar.setVisibility(0);
                if (!contributionEpisodeEditActivity.isCheckingEnabled && !contributionEpisodeEditActivity.isInputDisabled) {
                    contributionEpisodeEditActivity.toolbarAnimator.getQuickWordLayout().setVisibility(0);
                }
                // Focus returns to the content field so typing goes to the episode text.
                contributionEpisodeEditActivity.contentEditText.requestFocus();
            }
            // The proofread card closes while the keyboard is up (a reading).
            contributionEpisodeEditActivity.keyboardListener.hide();
            return;
        }
        // On hide, padding is reset only in checking or input-disabled mode; otherwise the current
        // padding is kept.
        if (contributionEpisodeEditActivity.isCheckingEnabled || contributionEpisodeEditActivity.isInputDisabled) {
            contributionEpisodeEditActivity.applyEditorBottomPadding(ScreenUtils.dpToPxWithContext(contributionEpisodeEditActivity, 17.0f));
            contributionEpisodeEditActivity.setContentBottomPadding(0);
        }
        // isShown is false if loadingView or any ancestor is not visible; only then are the editor
        // toolbars and the animator hidden.
        if (!contributionEpisodeEditActivity.loadingView.isShown()) {
            contributionEpisodeEditActivity.hideEditorToolbars();
            contributionEpisodeEditActivity.toolbarAnimator.hide();
        }
        // With the keyboard gone, the margin is 24 dp above the bottom layout, which lies under the frame.
        contributionEpisodeEditActivity.setWordCountBottomMargin(ScreenUtils.dpToPxWithContext(contributionEpisodeEditActivity, 24.0f));
    }

    /**
     * Type 8 opens the contract's PDF URL through the router and reports the button click. Any
     * other type closes the InfoDialog and ends CorrectActivity.
     */
    @Override
    public void onClick(Dialog dialog, View view) {
        switch (this.type) {
            case 8:
                ContractResponse.ContractInfo contractInfo = (ContractResponse.ContractInfo) this.target;
                EditorHeaderView editorHeaderView = (EditorHeaderView) dialog;
                int i2 = ContributionWorkDetailActivity.DEFAULT_FLAG;
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, contractInfo.pdfUrl, null);
                EventReporter.reportButtonClick("下载证书", null);
                return;
            default:
                CorrectActivity correctActivity = (CorrectActivity) this.target;
                InfoDialog infoDialog = (InfoDialog) dialog;
                int i3 = CorrectActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(correctActivity, "this$0");
                // The dialog is dismissed before the activity finishes, so its window is not left
                // attached to a finishing activity.
                infoDialog.dismiss();
                correctActivity.finish();
                return;
        }
    }

    /**
     * Opens a reply only for a non-null comment. The reply uses the activity's current content,
     * episode, segment and comment ids, not fields of the tapped comment.
     */
    @Override
    public void onCommentAction(Context context, Object obj, int i2) {
        CommentsDetailActivity commentsDetailActivity = (CommentsDetailActivity) this.target;
        Comment comment = (Comment) obj;
        int i3 = CommentsDetailActivity.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(commentsDetailActivity, "this$0");
        if (comment != null) {
            CommentInputBase.startReply(commentsDetailActivity, commentsDetailActivity.getContentId(), commentsDetailActivity.getEpisodeId(), commentsDetailActivity.currentSegmentId(), commentsDetailActivity.currentCommentId(), -1, null, null);
        }
    }

    /**
     * Sets each tab's label from its position i2, with the source chosen by type.
     */
    @Override
    public void onConfigureTab(TabLayout.Tab tab, int i2) {
        switch (this.type) {
            case 5:
                // Type 5 reads the fragment's typeItems at the tab position, so the list must have
                // an entry for every tab or get throws IndexOutOfBoundsException.
                SearchTypesResultModel.TypeItem typeItem = ((SearchTabsFragment) this.target).typeItems.get(i2);
                tab.setTag(typeItem.getType());
                tab.setText(typeItem.getName());
                return;
            case 10:
                MyPostFragment myPostFragment = (MyPostFragment) this.target;
                int i3 = MyPostFragment.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(myPostFragment, "this$0");
                SplitUtils.checkParameterNotNull(tab, "tabView");
                // Position 0 gets R.string.bdy and 1 gets R.string.a8m. Any other position, e.g.
                // 2, falls through to R.string.yn.
                tab.setText(i2 != 0 ? i2 != 1 ? myPostFragment.getResources().getString(R.string.yn) : myPostFragment.getResources().getString(R.string.a8m) : myPostFragment.getResources().getString(R.string.bdy));
                return;
            default:
                // Default case: target is the list of titles, and each element is cast to
                // CharSequence for the label.
                List list = (List) this.target;
                int i4 = BookshelfTabHolder.NONE;
                SplitUtils.checkParameterNotNull(list, "$mineBookcaseTitles");
                SplitUtils.checkParameterNotNull(tab, "tab");
                tab.setText((CharSequence) list.get(i2));
                return;
        }
    }

    /**
     * RxJava Action body with no input; type chooses which screen it updates.
     */
    @Override
    public void run() {
        switch (this.type) {
            case 6:
                ContentMonthPerformanceActivity contentMonthPerformanceActivity = (ContentMonthPerformanceActivity) this.target;
                int i2 = ContentMonthPerformanceActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(contentMonthPerformanceActivity, "this$0");
                PagedResponse<ActivityBookList.BookItem> pagedResponse = contentMonthPerformanceActivity.getViewModel().pageData;
                ActivityBookList activityBookList = null;
                // Only an ActivityBookList page carries a month range; null or another paged type
                // skips the text update.
                if (pagedResponse instanceof ActivityBookList) {
                    activityBookList = (ActivityBookList) pagedResponse;
                }
                if (activityBookList != null) {
                    String str = activityBookList.currentMonthTimeRange;
                    if (str != null) {
                        ((MTypefaceTextView) contentMonthPerformanceActivity.timeRangeTextView.getValue()).setText(str);
                    }
                }
                // The refresh spinner stops even when no time range was shown.
                contentMonthPerformanceActivity.getRefreshLayout().setRefresh(false);
                return;
            case 12:
                ((TopicHomeActivity) this.target).refreshLayout.setRefresh(false);
                return;
            case 14:
                CommentSectionAdapter commentSectionAdapter = (CommentSectionAdapter) this.target;
                SplitUtils.checkParameterNotNull(commentSectionAdapter, "this$0");
                // The footer count is set to a fixed 3, while the header takes the request's
                // totalCount. Each adapter is notified so its rows redraw.
                commentSectionAdapter.footerAdapter.setCommentCount(3);
                commentSectionAdapter.footerAdapter.notifyDataSetChanged();
                commentSectionAdapter.headerAdapter.setTotalComments(commentSectionAdapter.commentRequest.totalCount);
                commentSectionAdapter.headerAdapter.notifyDataSetChanged();
                return;
            default:
                ShortVideoDetailActivity shortVideoDetailActivity = (ShortVideoDetailActivity) this.target;
                int i3 = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(shortVideoDetailActivity, "this$0");
                // Takes the activity out of the view model's player listener list, so it no longer
                // receives player events.
                shortVideoDetailActivity.getViewModel().getPlayerListeners().remove(shortVideoDetailActivity);
                return;
        }
    }
}

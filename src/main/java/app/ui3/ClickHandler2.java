/*
 * Dispatches a click to one action chosen by the integer kind given at construction. Kinds 0 to 12
 * each have a case, and every other value falls to the dialog negative-button branch. Each branch
 * casts target and payload to the types its action expects, then navigates, reports an event,
 * refreshes a list or drives a dialog. Creators must pair each kind with matching objects, as
 * TopThreeRankAdapter does with kind 0, its view holder and a ranking user. A mismatch surfaces as
 * a ClassCastException on click, not at construction. The fields are final, so one instance keeps
 * one action for its whole life.
 */
package app.ui3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import api.writing.ActivityBookList;
import api.writing.RankingBoard;

import callback2.TopicEditViewModel;
import app.comment6.BannerAdapter2;
import app.core2.UserManager;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialog4.Loader;
import app.dialog4.SelectionState;
import app.dialog4.TextSelectionHelper;
import app.download2.DownloadViewModel;
import app.download2.TicketBuyCallback;
import app.feed.model.SuggestionListResponse;
import app.feed.model.TopicListResponse;
import app.fiction.model.BannerImage;
import app.fiction.model.DraftImage;
import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.ranking2.RankingAdapter;
import app.paging2.BaseViewHolder;
import app.points.task.TaskPromptDialog;
import app.points2.TaskListResponse;
import app.postdetail2.PostDetailAdapter;
import app.reader.bubble.ReaderBubblePopup;
import app.share4.ShareBottomSheetFragment;
import app.share4.ShareChannelItem;
import app.share.listener.ShareListener;
import app.splitinstall.SplitUtils;
import kotlin.text.StringsKt;

import com.luck.picture.lib.PictureSelector;
import com.toon.novel.ease.R;

import java.util.List;

import app.model4.UserInfo;
import java.util.Objects;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.home.base.fragment.search.SearchRankingFragment;
import mobi.renvitec.home.bookshelf.EpisodeDownloadDialog;
import mobi.renvitec.share.databinding.DialogShareConfirmV2Binding;

import points.ui.PointsSectionBinder;

import share4.RepostDialogFragment;

import subrank.RankingSubFragment;

import ui.widget.BannerImageViewHolder;

// One listener class shared by several click targets; kind selects the action.
public final class ClickHandler2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; 0 to 12 have their own case, and any other value runs the
     * default dialog branch.
     */
    public final int kind;
    /**
     * First object the branch acts on, such as a view holder, context, adapter, fragment, view,
     * helper or dialog, depending on kind.
     */
    public final Object target;
    /**
     * Second object for the branch, such as the clicked data item, a binding or a dialog builder;
     * kind also fixes its expected type.
     */
    public final Object payload;

    /**
     * Arguments come in the order target, payload, kind, which differs from the field order.
     * Nothing is checked here, so wrong types only fail when the view is clicked.
     */
    public ClickHandler2(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Each branch returns right after its action, so a click never runs more than one branch.
     */
    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // Loop counter used only by the kind 11 branch to walk the selected topics.
        int index = 0;
        switch (kind) {
            // Opens the clicked ranking user's profile, using the context of the top-three view
            // holder.
            case 0:
                {
                    BaseViewHolder target = (TopThreeRankAdapter.TopThreeViewHolder) this.target;
                    RankingBoard.RankEntry.RankUser user = (RankingBoard.RankEntry.RankUser) this.payload;
                    Router.openUserProfile(target.getContext2(), user.id);
                    return;
                }
            // Logs a button-click event, then opens the book item's online click URL through the
            // URL router with no callback.
            case 1:
                {
                    Context target = (Context) this.target;
                    ActivityBookList.BookItem book = (ActivityBookList.BookItem) this.payload;
                    SplitUtils.checkParameterNotNull(target, "$ctx");
                    SplitUtils.checkParameterNotNull(book, "$data");
                    EventReporter.reportButtonClick("便捷进入作品详情页-作者端",
                            null);
                    UrlHandlerRouter.getInstance().openUrlWithCallback(target, book.onlineClickUrl, null);
                    return;
                }
            // Sends a like request for the post whose view holder was clicked, passing the
            // holder's item view, false and no callback.
            case 2:
                {
                    PostDetailAdapter target = (PostDetailAdapter) this.target;
                    RecyclerView.ViewHolder holder = (BaseViewHolder) this.payload;
                    SplitUtils.checkParameterNotNull(target, "this$0");
                    SplitUtils.checkParameterNotNull(holder, "$holder");
                    View itemView = holder.itemView;
                    SplitUtils.requireNonNullNamed(itemView, "holder.itemView");
                    target.requestLike(itemView, false, null);
                    return;
                }
            // Opens the draft's image URL in the picture selector's external preview; the holder's
            // context must be an Activity for the cast to succeed.
            case 3:
                {
                    BaseViewHolder target = (BaseViewHolder) this.target;
                    DraftImage draft = (DraftImage) this.payload;
                    PictureSelector.create((Activity) target.getContext2()).themeStyle(R.style.zn).externalPictureVideo(draft.imageUrl);
                    return;
                }
            // Nothing happens when the adapter has no banner or the banner has no click URL.
            // Otherwise the banner id is logged with position 0, and then its URL is opened with
            // the container's context.
            case 4:
                {
                    BannerAdapter2 target = (BannerAdapter2) this.target;
                    ViewGroup group = (ViewGroup) this.payload;
                    SuggestionListResponse.SuggestionItem banner = target.banner;
                    if (banner != null && banner.clickUrl != null) {
                        int id = banner.id;
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", id);
                        bundle.putInt("position", 0);
                        EventReporter.reportBundle("discover_hot_comment_suggestion_click", bundle);
                        Router.openUrl(group.getContext(), target.banner.clickUrl);
                    }
                    return;
                }
            // Hides the error layout by setting it to GONE (8), then reloads the ranking pages.
            case 5:
                {
                    View target = (View) this.target;
                    RankingSubFragment fragment = (RankingSubFragment) this.payload;
                    SplitUtils.checkParameterNotNull(fragment, "this$0");
                    SplitUtils.requireNonNullNamed(target, "errorLay");
                    target.setVisibility(8);
                    RankingAdapter pageAdapter = fragment.pageAdapter;
                    // If the page adapter was never set, throwUninitialized is called and no
                    // refresh happens.
                    if (pageAdapter == null) {
                        SplitUtils.throwUninitialized("pageAdapter");
                        throw null;
                    }
                    pageAdapter.refresh();
                    return;
                }
            // Opens the ranking topic page for the key carried as the payload.
            case 6:
                {
                    SearchRankingFragment target = (SearchRankingFragment) this.target;
                    String rankingTopicKey = (String) this.payload;
                    int initialValue = SearchRankingFragment.INITIAL_VALUE;
                    SplitUtils.checkParameterNotNull(target, "this$0");
                    SplitUtils.checkParameterNotNull(rankingTopicKey, "$rankingTopicKey");
                    target.openRankingTopicPage(rankingTopicKey);
                    return;
                }
            // Checks the purchase before buying tickets: an amount of zero or less, or fewer
            // points held than the amount, shows a toast and reports a failed purchase. For
            // example, amount 30 with 20 points takes the second branch. Amount 30 with 30 points
            // passes, because only points below the amount fail.
            case 7:
                {
                    EpisodeDownloadDialog target = (EpisodeDownloadDialog) this.target;
                    View runView = (View) this.payload;
                    int defaultZero = EpisodeDownloadDialog.DEFAULT_ZERO;
                    SplitUtils.checkParameterNotNull(target, "this$0");
                    SplitUtils.checkParameterNotNull(runView, "$this_run");
                    Context context = runView.getContext();
                    SplitUtils.requireNonNullNamed(context, "context");
                    int amount = target.getAmount();
                    if (amount <= 0) {
                        target.showToast(context, R.string.ar_);
                        target.reportPurchaseResult(false);
                    } else if (target.getPoints() < amount) {
                        target.showToast(context, R.string.a0e);
                        target.reportPurchaseResult(false);
                    } else {
                        if (target.getActivity() != null) {
                            DownloadViewModel value = target.getViewModel();
                        }
                        // Fetches the user profile and hands the result to a TicketBuyCallback
                        // built from the dialog and the context.
                        UserManager.fetchProfile(context, new TicketBuyCallback(target, context));
                    }
                    return;
                }
            // Sends the reader's current selection through the popup's loader when it holds
            // non-blank text; the loader gets 0, a copy of the text and -1.
            case 8:
                {
                    TextSelectionHelper target = (TextSelectionHelper) this.target;
                    ReaderBubblePopup payload = (ReaderBubblePopup) this.payload;
                    SplitUtils.checkParameterNotNull(target, "$mHelper");
                    SplitUtils.checkParameterNotNull(payload, "this$0");
                    SelectionState selection = target.selection;
                    if (selection != null) {
                        String selectedText = selection.selectedText;
                        SplitUtils.requireNonNullNamed(selectedText, "mHelper.getmSelectionInfo().mSelectionContent");
                        if (!StringsKt.isBlank(selectedText)) {
                            Loader loader = payload.callback;
                            if (loader != null) {
                                loader.request(0, new StringBuilder(target.selection.selectedText).toString(), -1);
                            }
                        }
                    }
                    // The popup is refreshed even when there is no selection, the text is blank or
                    // there is no loader.
                    payload.refresh();
                    return;
                }
            // Shows a prompt dialog with the name and description of the first prompt task. An
            // empty promptTasks list makes get(0) throw, so this kind needs at least one task.
            case 9:
                {
                    PointsSectionBinder target = (PointsSectionBinder) this.target;
                    TaskListResponse payload = (TaskListResponse) this.payload;
                    SplitUtils.checkParameterNotNull(target, "this$0");
                    Context context = target.fragment.getContext();
                    Object firstTask = payload.promptTasks.get(0);
                    SplitUtils.requireNonNullNamed(firstTask, "result.promptTasks[0]");
                    TaskListResponse.TaskItem task = (TaskListResponse.TaskItem) firstTask;
                    // Fragment.getContext returns null when the fragment is not attached, and in
                    // that case no dialog is shown.
                    if (context != null) {
                        TaskPromptDialog dialog = new TaskPromptDialog(context);
                        String name = task.name;
                        String description = task.description;
                        dialog.titleText.setText(name);
                        dialog.descriptionText.setText(description);
                        dialog.show();
                    }
                    return;
                }
            // Starts sharing on the chosen channel only when the sheet has a share listener. The
            // channel name goes to onShareStart, then the channel's handler shares the content
            // with that listener.
            case 10:
                {
                    ShareBottomSheetFragment target = (ShareBottomSheetFragment) this.target;
                    ShareChannelItem payload = (ShareChannelItem) this.payload;
                    SplitUtils.checkParameterNotNull(target, "this$0");
                    SplitUtils.checkParameterNotNull(payload, "$item");
                    ShareListener listener = target.getCallback();
                    if (listener != null) {
                        listener.onShareStart(payload.getChannelInfo().getChannelName());
                        Context context = target.requireContext();
                        SplitUtils.requireNonNullNamed(context, "requireContext()");
                        payload.getHandler().share(context, payload.getContent(), listener);
                    }
                    // The sheet is dismissed whether or not sharing started.
                    target.dismiss();
                    return;
                }
            // Logs the repost click. Then, only when the fragment has a submit callback, it passes
            // the typed text, the selected topic ids and the mentioned users to it, with the
            // fragment last.
            case 11:
                {
                    RepostDialogFragment target = (RepostDialogFragment) this.target;
                    DialogShareConfirmV2Binding payload = (DialogShareConfirmV2Binding) this.payload;
                    int defaultValue = RepostDialogFragment.DEFAULT_VALUE;
                    SplitUtils.checkParameterNotNull(target, "this$0");
                    SplitUtils.checkParameterNotNull(payload, "$this_apply");
                    EventReporter.reportButtonClick("转发点击", null);
                    var onSubmit = target.onSubmit;
                    if (onSubmit != null) {
                        Editable text = payload.editText.getText();
                        String content;
                        // A missing editor text becomes the empty string.
                        if (text == null || (content = text.toString()) == null) {
                            content = "";
                        }
                        TopicEditViewModel viewModel = target.getViewModel();
                        StringBuilder builder = new StringBuilder();
                        List<TopicListResponse.TopicItem> topics = viewModel.selectedTopics2.getValue();
                        int size;
                        if (topics != null) {
                            size = topics.size();
                        } else {
                            size = 0;
                        }
                        // Joins topic ids with commas and no trailing comma: topics with ids 5 and
                        // 9 give "5,9", and no selected topics give an empty string. The list is
                        // read again on each pass, and a null topic or id is appended by
                        // StringBuilder as the text null.
                        for (; index < size; index++) {
                            List<TopicListResponse.TopicItem> currentTopics = viewModel.selectedTopics2.getValue();
                            TopicListResponse.TopicItem topic;
                            Integer topicId;
                            if (currentTopics != null && (topic = currentTopics.get(index)) != null) {
                                topicId = topic.id;
                            } else {
                                topicId = null;
                            }
                            builder.append(topicId);
                            if (index != size - 1) {
                                builder.append(",");
                            }
                        }
                        String joined = builder.toString();
                        SplitUtils.requireNonNullNamed(joined, "builder.toString()");
                        onSubmit.invoke(content, joined, target.mentionedUsers, target);
                    }
                    return;
                }
            // Opens a banner image's click URL; the holder must be a BannerImageViewHolder and the
            // payload a BannerImage, or the casts fail.
            case 12:
                {
                    BaseViewHolder target = (BaseViewHolder) this.target;
                    Object payload = this.payload;
                    SplitUtils.checkParameterNotNull(target, "$holder");
                    Router.openUrl(((BannerImageViewHolder) target).bannerView.getContext(), ((BannerImage) payload).clickUrl);
                    return;
                }
            // Handles the info dialog's negative button: the builder's negative listener, if set,
            // gets the dialog and the clicked view. The dialog closes only when the builder has
            // autoDismiss set.
            default:
                {
                    Dialog target = (InfoDialog) this.target;
                    BaseDialogBuilder builder = (BaseDialogBuilder) this.payload;
                    int defaultValue = InfoDialog.DEFAULT_VALUE;
                    Objects.requireNonNull(target);
                    BaseDialogBuilder.ButtonClickListener listener = builder.negativeListener;
                    if (listener != null) {
                        listener.onClick(target, view);
                    }
                    if (builder.autoDismiss) {
                        target.dismiss();
                    }
                    return;
                }
        }
    }
}

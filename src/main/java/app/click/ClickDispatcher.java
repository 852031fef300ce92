/*
 * Routes clicks from many unrelated screens through one View.OnClickListener: each instance pairs
 * a target object with an integer kind, and onClick switches on that kind to cast the target and
 * run the matching action. The actions open URLs or user profiles through the routers, show
 * dialogs, report events, dismiss fragments or edit rich-text alignment. No state is shared
 * between instances beyond the two final fields, so a dispatcher only works when the target's
 * runtime type matches the cast its kind expects, or a ClassCastException is thrown on click.
 */
package app.click;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.style.AlignmentSpan;
import android.view.View;
import android.widget.EditText;

import app.contribution.StyleSpan2;

import com.toon.novel.ease.R;

import app.callback.DispatchCallback;
import app.callback.ListenerDispatcher;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.ui.text.RichTextWatcher;

import app.util2.AppHelper;
import app.util2.ConditionalSelector;

import greeting.GreetingView;

import app.dialog2.InfoDialog;

import app.contribution3.EditNovelViewModel;

import app.fiction.reader.AppUtils;

import app.click2.EpisodeAdapter;

import audio.dialog.SpeedListFragment;

import app.clickhandler.NoDataHolder;

import app.contribution6.AchievementShareDialog;
import app.contribution6.ChapterInfoDialog;

import app.event.MedalListResponse;

import app.ui3.FragmentHolder;


import api.writing.ActivityBookList;

import app.fiction.model.EpisodeListResponse;
import app.model4.UserInfo;

import app.comment3.Comment;

import app.model4.UserInfo;

import comment.list.CommentListPage;
import comment.list.CommentListPage;
import comment.list.CommentSection;

import app.common.CommonUtils;

import app.community.ui.TopThreeUserViewHolder;

import app.listeners.EpisodeEditToolbarListener;

import app.splitinstall.SplitUtils;

import audio.detail.SendCommentCoroutine;

import author.dialog.SelectBookDialog;

import contribution.aitool.ContributionDetailInfoHolder;

import models.CommunityResponse;

import ads.video.VideoAdBanner;

import item.ViewItem;


import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.databinding.FragmentCommentBinding;
import mobi.renvitec.community.audio.detailpage.BottomCommentActivity;
import mobi.renvitec.community.publish.view.PublishOptionHolderView;
import mobi.renvitec.home.base.fragment.search.TopTagsRankingFragment;
import mobi.renvitec.home.daily.DailyActivity;
import mobi.renvitec.im.widget.activity.ChatChooseActivity;
import mobi.renvitec.im.widget.activity.MessageFixActivity;

import renvitec.function.setting.SettingActivity;
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionEditTagsActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionOutlineListActivity;
import renvitec.mobi.contribution.acitvity.ContributionSearchTagActivity;
import renvitec.mobi.contribution.acitvity.ContributionWorkDetailActivity;
import renvitec.mobi.contribution.acitvity.InspirationDetailActivity;
import renvitec.mobi.contribution.view.AlignSwitchTextView;
import renvitec.mobi.contribution.view.ContributionKeyboardEditorToolbarLayout;

import java.util.ArrayList;
import java.util.Objects;

/** Shared click listener; {@code kind} selects which handler runs against {@code target}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 1 to 28 have their own cases, and any other value
     * falls to the default branch, which expects a UserInfo target.
     */
    public final int kind;
    /**
     * The object the selected branch acts on; its type must match what that kind casts to, and for
     * kinds 12 and 22 it may be null without failing.
     */
    public final Object target;

    /**
     * Note the argument order is target first, then kind, the reverse of the field order.
     */
    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case casts target, performs its work and returns, so exactly one action runs per click
     * and no case falls through to the next.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null unless the alignment branch finds non-null editor text, so a null text leaves
        // the stored chapter styles as null.
        ArrayList<StyleSpan2> styleList = null;
        switch (this.kind) {
            case 1:
                NoDataHolder noDataHolder = (NoDataHolder) this.target;
                int i = NoDataHolder.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(noDataHolder, "this$0");
                // A holder with no listener set makes the click do nothing.
                NoDataHolder.OnNoDataListener onNoDataListener = noDataHolder.getListener();
                if (onNoDataListener != null) {
                    onNoDataListener.onGoToGenres();
                    return;
                }
                return;
            case 2:
                SettingActivity settingActivity = (SettingActivity) this.target;
                int i2 = SettingActivity.FLAG_DEFAULT;
                Objects.requireNonNull(settingActivity);
                // Builds a cancelable confirmation dialog; logout only happens from the positive
                // button, never directly on the click.
                InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(settingActivity);
                infoDialogBuilder.setMessage(R.string.b6i);
                infoDialogBuilder.cancelable = true;
                // The confirmed sign-out button logs the user out.
                infoDialogBuilder.positiveListener = (dialog, v) -> app.core2.UserManager.logout(settingActivity);
                new InfoDialog(infoDialogBuilder).show();
                return;
            case 3:
                EpisodeAdapter episodeAdapter = (EpisodeAdapter) this.target;
                Objects.requireNonNull(episodeAdapter);
                Bundle bundle = new Bundle();
                bundle.putString("mode", "dub_read");
                // The clicked view's tag must hold the Integer row position in items; a missing
                // tag fails on unboxing.
                Integer num = (Integer) view.getTag();
                EpisodeListResponse.EpisodeInfo episodeInfo = (EpisodeListResponse.EpisodeInfo) episodeAdapter.items.get(num.intValue());
                // Dubbed playback opens only when the episode has an official dub and is either
                // free or already unlocked; a locked paid episode ignores the click.
                if (episodeInfo.hasOfficialDub && (!episodeInfo.isFee || episodeInfo.isUnlocked)) {
                    int i3 = episodeInfo.id;
                    String string = AppHelper.getApplication().getResources().getString(R.string.bi0);
                    // The path is contentId then episode id, e.g. contentId 42 and episode 7 give
                    // "/42/7", with mode=dub_read carried in the bundle.
                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, Router.buildUrlFull(null, string, "/" + episodeAdapter.contentId + "/" + i3, bundle), null);
                    return;
                }
                return;
            case 4:
                SpeedListFragment this$0 = (SpeedListFragment) this.target;
                int i4 = SpeedListFragment.DEFAULT_CODE;
                SplitUtils.checkParameterNotNull(this$0, "this$0");
                this$0.dismiss();
                return;
            case 5:
                AuthorInfoEditActivity authorInfoEditActivity = (AuthorInfoEditActivity) this.target;
                int i5 = AuthorInfoEditActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(authorInfoEditActivity, "this$0");
                // The country list is built from the edit view model at click time and passed
                // straight to the picker.
                authorInfoEditActivity.showLocationPicker(authorInfoEditActivity.getEditViewModel().buildCountryList());
                return;
            case 6:
                ContributionContentDiffActivity this$02 = (ContributionContentDiffActivity) this.target;
                int i6 = ContributionContentDiffActivity.DEFAULT_INT;
                SplitUtils.checkParameterNotNull(this$02, "this$0");
                // 8 is View.GONE, so the content layout is removed from layout rather than just
                // made invisible.
                this$02.getBinding().contentLayout.setVisibility(8);
                return;
            case 7:
                ContributionEditTagsActivity contributionEditTagsActivity = (ContributionEditTagsActivity) this.target;
                int i7 = ContributionEditTagsActivity.DEFAULT_STATE;
                Objects.requireNonNull(contributionEditTagsActivity);
                // Passes the current genre items to the tag search screen so it can work from the
                // same set.
                Intent intent = new Intent(contributionEditTagsActivity, ContributionSearchTagActivity.class);
                intent.putExtra("CONTRIBUTION_SEARCH_TAG_GENRE_ITEMS_KEY", contributionEditTagsActivity.genreItems);
                // The result comes back to onActivityResult of the tags activity under this
                // request code.
                contributionEditTagsActivity.startActivityForResult(intent, 8004);
                return;
            case 8:
                ContributionOutlineListActivity contributionOutlineListActivity = (ContributionOutlineListActivity) this.target;
                // The event bundle carries the page's contentId so the help click can be tied to
                // the work.
                EventReporter.report(contributionOutlineListActivity, "contribution_outline_click_help", CommonUtils.INSTANCE.createContentBundle(contributionOutlineListActivity.contentId));
                // The help link that the page keeps in outlineText is handed to the router to open,
                // after the help-click event is reported.
                UrlHandlerRouter.getInstance().openUrlWithCallback(contributionOutlineListActivity, contributionOutlineListActivity.outlineText, null);
                return;
            case 9:
                ((ContributionWorkDetailActivity) this.target).onViewClicked(view);
                return;
            case 10:
                InspirationDetailActivity this$03 = (InspirationDetailActivity) this.target;
                int i8 = InspirationDetailActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(this$03, "this$0");
                InfoDialog.InfoDialogBuilder infoDialogBuilder2 = new InfoDialog.InfoDialogBuilder(this$03);
                infoDialogBuilder2.setMessage(R.string.or);
                // The positive button is handled by a ListenerDispatcher of kind 5 against the
                // same activity.
                infoDialogBuilder2.positiveListener = new ListenerDispatcher(this$03, 5);
                new InfoDialog(infoDialogBuilder2).show();
                return;
            case 11:
                FragmentHolder this$04 = (FragmentHolder) this.target;
                Objects.requireNonNull(this$04);
                // The medal comes from the view tag, so each medal view must be tagged with its
                // Medal before clicks arrive.
                MedalListResponse.Medal medal = (MedalListResponse.Medal) view.getTag();
                AchievementShareDialog achievementShareDialog = new AchievementShareDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("paramAchievementMedal", medal);
                achievementShareDialog.setArguments(bundle2);
                // The dialog is attached to the holder's fragment manager and tagged with its
                // class name.
                achievementShareDialog.show(this$04.fragment.getSupportFragmentManager(), AchievementShareDialog.class.getName());
                Bundle bundle3 = new Bundle();
                bundle3.putInt("id", medal.medalId);
                // Reported after the dialog is shown, with only the medal id in the bundle.
                EventReporter.report(view.getContext(), "achievement_medal_click", bundle3);
                return;
            case 12:
                ActivityBookList.BookItem bookItem = (ActivityBookList.BookItem) this.target;
                UrlHandlerRouter urlHandlerRouter = UrlHandlerRouter.getInstance();
                // Both a null item and a null clickUrl end up as an empty string, so the router is
                // always called with a non-null URL.
                String str = bookItem == null ? null : bookItem.clickUrl;
                if (str == null) {
                    str = "";
                }
                urlHandlerRouter.openUrlWithCallback(null, str, null);
                return;
            case 13:
                ContributionDetailInfoHolder this$05 = (ContributionDetailInfoHolder) this.target;
                SplitUtils.checkParameterNotNull(this$05, "this$0");
                Context it = view.getContext();
                // The click view's context is what the detail page is opened from.
                SplitUtils.requireNonNullNamed(it, "it.context");
                this$05.openDetailPage(it);
                return;
            case 14:
                SelectBookDialog this$06 = (SelectBookDialog) this.target;
                int i10 = SelectBookDialog.defaultValue;
                SplitUtils.checkParameterNotNull(this$06, "this$0");
                Bundle bundle4 = new Bundle();
                // Copies the selection into a fresh ArrayList so the bundle does not hold the
                // dialog's own list.
                bundle4.putSerializable("select_work_list_key", new ArrayList(this$06.selectedList));
                // The result is delivered under select_work_list_result_key before the dialog
                // dismisses itself.
                AppUtils.setFragmentResult(this$06, "select_work_list_result_key", bundle4);
                this$06.dismiss();
                return;
            case 15:
                ChapterInfoDialog this$07 = (ChapterInfoDialog) this.target;
                int i11 = ChapterInfoDialog.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(this$07, "this$0");
                this$07.dismiss();
                return;
            case 16:
                ContributionKeyboardEditorToolbarLayout this$08 = (ContributionKeyboardEditorToolbarLayout) this.target;
                AlignSwitchTextView alignSwitchTextView = this$08.switchView;
                // Advances the switch to its next label, wrapping; with three labels, state 2
                // becomes 3 % 3 = 0.
                int i12 = alignSwitchTextView.state + 1;
                String[] strArr = alignSwitchTextView.labels;
                // Cycle to the next alignment label, wrapping around
                alignSwitchTextView.state = i12 % strArr.length;
                alignSwitchTextView.setText(strArr[alignSwitchTextView.state % strArr.length]);
                // Without a toolbar callback only the label changes; no span edits or model
                // updates happen.
                if (this$08.callback != null) {
                    int state = this$08.switchView.getState();
                    ContributionEpisodeEditActivity this$09 = ((EpisodeEditToolbarListener) this$08.callback).activity;
                    EventReporter.report(this$09.getApplication(), "contribution_alignment_set", new Bundle());
                    // State 0 strips alignment spans from the current selection, 1 centres it and
                    // any other state aligns it to the opposite edge.
                    if (state == 0) {
                        RichTextWatcher richTextWatcher = this$09.spanEditor;
                        int selectionStart = richTextWatcher.editText.getSelectionStart();
                        int selectionEnd = richTextWatcher.editText.getSelectionEnd();
                        richTextWatcher.alignmentHelper.removeSpans(selectionStart, selectionEnd, AlignmentSpan.class);
                        // Removing spans does not redraw on its own here, so the edit text is
                        // invalidated to show plain alignment.
                        richTextWatcher.editText.postInvalidate();
                    } else if (state == 1) {
                        RichTextWatcher richTextWatcher2 = this$09.spanEditor;
                        Objects.requireNonNull(richTextWatcher2);
                        richTextWatcher2.applyAlignment(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER));
                    } else {
                        RichTextWatcher richTextWatcher3 = this$09.spanEditor;
                        Objects.requireNonNull(richTextWatcher3);
                        richTextWatcher3.applyAlignment(new AlignmentSpan.Standard(Layout.Alignment.ALIGN_OPPOSITE));
                    }
                    // Records the title and content text with the content selection after the
                    // alignment change, so the change becomes part of the edit history.
                    this$09.viewModel.pushEdit(this$09.titleEditText.getEditableText(), this$09.contentEditText.getEditableText(), this$09.contentEditText.getSelectionStart(), this$09.contentEditText.getSelectionEnd());
                    ContributionEpisodeEditActivity contributionEpisodeEditActivity = this$09;
                    EditNovelViewModel editNovelViewModel = contributionEpisodeEditActivity.novelEditViewModel;
                    Editable text = contributionEpisodeEditActivity.contentEditText.getText();
                    if (text != null) {
                        ArrayList<StyleSpan2> arrayList = new ArrayList<>();
                        // Scans every span over the whole content text, not only the selection, so
                        // the stored list always reflects all alignments in the chapter.
                        Object[] spans = text.getSpans(0, contributionEpisodeEditActivity.contentEditText.getText().length(), Object.class);
                        int length = spans.length;
                        int i14 = 0;
                        while (i14 < length) {
                            Object obj = spans[i14];
                            i14++;
                            int spanStart = text.getSpanStart(obj);
                            int spanEnd = text.getSpanEnd(obj);
                            // Only standard alignment spans are kept; centre becomes style 1 and
                            // opposite becomes style 2, and normal alignment is not stored.
                            if (obj instanceof AlignmentSpan.Standard) {
                                StyleSpan2 styleSpan2 = new StyleSpan2();
                                if (((AlignmentSpan.Standard) obj).getAlignment() == Layout.Alignment.ALIGN_CENTER) {
                                    styleSpan2.style = 1;
                                    // For example, a centred span covering characters 10 to 25 is
                                    // stored as style 1, start 10, end 25.
                                    styleSpan2.startPosition = spanStart;
                                    styleSpan2.endPosition = spanEnd;
                                    arrayList.add(styleSpan2);
                                } else if (((AlignmentSpan.Standard) obj).getAlignment() == Layout.Alignment.ALIGN_OPPOSITE) {
                                    styleSpan2.style = 2;
                                    styleSpan2.startPosition = spanStart;
                                    styleSpan2.endPosition = spanEnd;
                                    arrayList.add(styleSpan2);
                                }
                            }
                        }
                        styleList = arrayList;
                    }
                    // Replaces the view model's list wholesale; it is null when the content text
                    // was null.
                    editNovelViewModel.chapters = styleList;
                    return;
                }
                return;
            case 17:
                VideoAdBanner this$010 = (VideoAdBanner) this.target;
                SplitUtils.checkParameterNotNull(this$010, "this$0");
                // The new volume is one of 0f and 1f, picked by the selector from whether the
                // current volume is above zero.
                this$010.setVolume(((Number) ConditionalSelector.INSTANCE.select(this$010.getCurrentVolume() > 0.0f, Float.valueOf(0.0f), Float.valueOf(1.0f))).floatValue());
                // Reads the volume back after setting it, so the saved value is whatever setVolume
                // left in place.
                this$010.setSavedVolume(this$010.getCurrentVolume());
                return;
            case 18:
                BottomCommentActivity this$011 = (BottomCommentActivity) this.target;
                int i15 = BottomCommentActivity.INITIAL_INDEX;
                SplitUtils.checkParameterNotNull(this$011, "this$0");
                FragmentCommentBinding fragmentCommentBinding = this$011.binding;
                // Each null along binding, edit text, editable and its string ends the click
                // silently without sending.
                if (fragmentCommentBinding != null) {
                    EditText editText = fragmentCommentBinding.commentEditText;
                    if (editText != null) {
                        Editable editableText = editText.getEditableText();
                        if (editableText != null) {
                            String commentText = editableText.toString();
                            if (commentText != null) {
                                // Sending runs as a coroutine in the activity's lifecycle scope,
                                // with the text captured at click time.
                                BuildersKt.launch(AppUtils.lifecycleFlow(this$011), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SendCommentCoroutine(commentText, this$011).invoke(continuation));
                            }
                        }
                    }
                }
                return;
            case 19:
                Comment contentModel = (Comment) this.target;
                SplitUtils.checkParameterNotNull(contentModel, "$contentModel");
                UserInfo userInfo = contentModel.user;
                // Comments without a user attached ignore the click.
                if (userInfo != null) {
                    // The id is boxed and unboxed to a long before opening the profile from the
                    // click view's context.
                    long parseLong = Long.valueOf(userInfo.id).longValue();
                    Router.openUserProfile(view.getContext(), parseLong);
                    return;
                }
                return;
            case 20:
                ViewItem item = (ViewItem) this.target;
                int i17 = PublishOptionHolderView.DEFAULT_STYLE;
                SplitUtils.checkParameterNotNull(item, "$item");
                kotlin.jvm.functions.Function1 function1 = item.clickListener;
                // Items without a click function ignore the click; otherwise the function receives
                // the clicked view.
                if (function1 != null) {
                    function1.invoke(view);
                    return;
                }
                return;
            case 21:
                CommunityResponse.CommunityData communityData = (CommunityResponse.CommunityData) this.target;
                SplitUtils.checkParameterNotNull(communityData, "$it");
                // Opens the community's search URL with no source context.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, communityData.searchUrl, null);
                return;
            case 22:
                Long userId = (Long) this.target;
                int i19 = TopThreeUserViewHolder.DEFAULT_INT;
                // A null id does nothing; otherwise the profile opens from the application context
                // rather than the view's.
                if (userId != null) {
                    Router.openUserProfile(AppHelper.getContext(), userId);
                    return;
                }
                return;
            case 23:
                CommentSection.CommentCountAdapter commentCountAdapter = (CommentSection.CommentCountAdapter) this.target;
                // Marks the sort as selected and refreshes only row 0 of the count adapter to show
                // it.
                commentCountAdapter.sortSelected = true;
                commentCountAdapter.notifyItemChanged(0);
                CommentListPage commentListPage = commentCountAdapter.commentSection.listAdapter;
                // Resets the list position to 0 and sets type to "2" before resubscribing, so the
                // comment list is requested again from its start with the new order.
                commentListPage.positionId = 0;
                commentListPage.putParam("type", "2");
                commentCountAdapter.commentSection.getDataProvider().subscribe();
                // The event records the chosen order as "new".
                EventReporter.reportKeyValue(view.getContext(), "set_detail_comments_order", "order", "new");
                return;
            case 24:
                TopTagsRankingFragment this$012 = (TopTagsRankingFragment) this.target;
                int i20 = TopTagsRankingFragment.INITIAL_VALUE;
                SplitUtils.checkParameterNotNull(this$012, "this$0");
                this$012.openChannelPage();
                return;
            case 25:
                DailyActivity dailyActivity = (DailyActivity) this.target;
                int i21 = DailyActivity.ZERO;
                SplitUtils.checkParameterNotNull(dailyActivity, "this$0");
                // Opens with type 1 and offset 0, using the page info name as the source.
                Router.openFromSourceWithType(dailyActivity, 1, dailyActivity.getPageInfo().name, 0);
                return;
            case 26:
                ChatChooseActivity this$013 = (ChatChooseActivity) this.target;
                int i22 = ChatChooseActivity.NO_FLAG;
                SplitUtils.checkParameterNotNull(this$013, "this$0");
                // Requests the next page first, then hides the view with id bki if the layout
                // contains it.
                this$013.loadNextPage();
                View findViewById = this$013.findViewById(R.id.bki);
                if (findViewById != null) {
                    findViewById.setVisibility(8);
                    return;
                }
                return;
            case 27:
                MessageFixActivity this$014 = (MessageFixActivity) this.target;
                int i23 = MessageFixActivity.DEFAULT_VALUE;
                SplitUtils.checkParameterNotNull(this$014, "this$0");
                // Reports the button click before showing the confirmation dialog.
                EventReporter.reportButtonClick("请求恢复", null);
                InfoDialog.InfoDialogBuilder infoDialogBuilder3 = new InfoDialog.InfoDialogBuilder(this$014);
                infoDialogBuilder3.positiveText = this$014.getString(R.string.brp);
                infoDialogBuilder3.negativeText = this$014.getString(R.string.apj);
                infoDialogBuilder3.cancelable = true;
                infoDialogBuilder3.message = this$014.getString(R.string.ba6);
                // The positive button is handled by a DispatchCallback of kind 19 on the same
                // activity; the negative button only dismisses the dialog.
                infoDialogBuilder3.positiveListener = new DispatchCallback(this$014, 19);
                infoDialogBuilder3.negativeListener = (dialog, v) -> dialog.dismiss();
                new InfoDialog(infoDialogBuilder3).show();
                return;
            case 28:
                ((GreetingView) this.target).clickListener.onClick(view);
                return;
            default:
                // Any kind not matched above lands here, so the target must be a UserInfo for
                // those kinds.
                UserInfo user = (UserInfo) this.target;
                SplitUtils.checkParameterNotNull(user, "$user");
                Router.openUserProfile(view.getContext(), user.id);
                return;
        }
    }
}

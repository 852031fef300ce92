/*
 * Routes each click to one of nineteen actions, chosen by the integer type given at construction,
 * so one listener class can serve many unrelated views. Each branch casts target and data to the
 * pair of types it expects and then acts on them: opening URLs or profiles, starting downloads,
 * sending likes, launching a subscription coroutine, or showing dialogs and sheets. Nothing is
 * kept between clicks; every call reads the current state of the objects it holds. The caller must
 * pair each type code with matching target and data objects, or the casts in that branch throw.
 */
package app.ui3;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.audio.adapter.TaskAdapter;
import app.audio3.AudioEffectViewModel;
import app.callback4.ResultCallback;
import app.checkin.CheckinSuccessFragment;
import app.coins.EpisodeGridSheet;
import app.comic.model.ComicEpisode;
import app.comment.detail.CommentLikeCallback;
import app.comment.detail.CommentReplyCallback;
import app.comment3.Comment;
import app.comment4.LikeHelper;
import app.contribution.ImageListResponse;
import app.detail.subscribe.SubscribeCase;
import app.detail.subscribe.SubscribeToggleCoroutineKt;
import kotlin.coroutines.Continuation;
import app.editor.TextReplacerView;
import app.talravio.FastBarHelper;
import app.feed.model.ForumInfoResponse;
import app.feed2.FollowMessageViewHolder;
import app.fiction.model.DraftImage;
import app.fiction.model.FictionDetailResponse;
import app.gift.RewardInfoAdapter;
import app.home.suggestion.ImageCardViewHolder;
import app.permission.CommentPermissions;
import app.list.adapters.ChapterListAdapter;
import app.listeners.EpisodeEditCallback;
import app.mine.CheckInData;
import app.mine.MineFragment;
import app.model2.SignInResponse;
import app.model4.BannerItem;
import app.model5.ChapterRecord;
import app.nav.Router;
import app.nav.UrlHandlerRouter;
import app.paging2.BaseViewHolder;
import app.reader.typeface.TypefaceSelector;
import app.reader3.BaseImageBinder;
import home.SuggestionItem;
import app.topic.TopicLikeEvent;
import app.ui.text.SpanUtils;
import app.util2.ActivityTracker;
import app.util2.KeyboardUtils;
import bgm.BgmListAdapter;
import bgm.DownloadProgressListener;
import cartoon.reader.EpisodeContentItem;
import download.DownloadManager2;
import post.create.PostCreateVM;
import post.ui.ContentWatcher;
import post.ui.PostContentInput;
import post.ui.PostFragment;
import poststory.FeedResponse;
import poststory.PostStoryListFragment2;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.databinding.FragmentPostBinding;
import mobi.renvitec.community.audio.resource.BgmResource;
import mobi.renvitec.community.post.view.NDTextView;
import mobi.renvitec.contentdetail.databinding.DetailAudioTalraVioBarBinding;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.discover.topic.topicdetail.PostContentInfo;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.widget.databinding.AboveKeyboardInputSectionBinding;
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.layout.comments.LikeButton;
import mobi.renvitec.widget.textview.ThemeTextView;
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView;
import mobi.renvitec.widget.view.MTypefaceFavEffectIcon;

/**
 * Holds no mutable state of its own, so one instance can stay attached to a view for its whole
 * life.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Branch selector for onClick: values 0 to 18 pick a specific case, and any other value runs
     * the default branch, which expects a BaseImageBinder and an EpisodeContentItem.
     */
    public final int type;
    /**
     * The first object handed to the constructor, cast in onClick to the receiver type of the
     * chosen branch; case 13 reverses the roles and treats it as the clicked item.
     */
    public final Object target;
    /**
     * The second constructor object, usually the item or callback the click concerns; its expected
     * type also depends on the type code.
     */
    public final Object data;

    /**
     * Stores the two objects in the order they are given; no checks are made here, so a wrong type
     * only shows up as a ClassCastException on the first click.
     */
    public ClickHandler(Object obj, Object obj2, int type) {
        this.type = type;
        this.target = obj;
        this.data = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fallback length passed to the counter in case 4 when the mention editor has no Editable
        // yet.
        int emptyLength = 0;
        // Starts as null and is filled only when the context or activity turns out to be a
        // FragmentActivity; cases 15 and 17 do nothing while it stays null.
        FragmentActivity fragmentActivity = null;
        switch (this.type) {
            case 0:
                MaterialPictureAdapter materialPictureAdapter = (MaterialPictureAdapter) this.target;
                ImageListResponse.ImageItem imageItem = (ImageListResponse.ImageItem) this.data;
                materialPictureAdapter.getListener().onItemClick(imageItem);
                return;
            case 1:
                PopupWindow popupWindow = (PopupWindow) this.target;
                kotlin.jvm.functions.Function0 callback = (kotlin.jvm.functions.Function0) this.data;
                popupWindow.dismiss();
                callback.invoke();
                return;
            case 2:
                TextReplacerView textReplacerView = (TextReplacerView) this.target;
                TextReplacerView.TextReplacerListener textReplacerListener = (TextReplacerView.TextReplacerListener) this.data;
                List<Integer> list = textReplacerView.replaceMatches;
                // Advances only while a later match exists; on the last match, or when no search
                // has run, the click does nothing and does not wrap around.
                if (list != null && textReplacerView.currentMatchPosition < list.size() - 1) {
                    textReplacerView.currentMatchPosition++;
                    TextView textView = textReplacerView.countText;
                    StringBuilder counter = new StringBuilder();
                    // The counter is one-based, so with three matches and the position moving from
                    // 0 to 1 it reads "2/3".
                    counter.append(textReplacerView.currentMatchPosition + 1);
                    counter.append('/');
                    counter.append(list.size());
                    textView.setText(counter);
                    int intValue = ((Number) list.get(textReplacerView.currentMatchPosition)).intValue();
                    textReplacerView.setCurrentIndex(intValue);
                    EpisodeEditCallback episodeEditCallback = (EpisodeEditCallback) textReplacerListener;
                    episodeEditCallback.activity.contentEditText.requestFocus();
                    ContributionEpisodeEditActivity contributionEpisodeEditActivity = episodeEditCallback.activity;
                    // Highlights the matched words in the editor, starting from the text held by
                    // the guide helper, and marks the current match at intValue.
                    SpanUtils.highlightWords(contributionEpisodeEditActivity.contentEditText, contributionEpisodeEditActivity.guideHelper.getOriginalText(), list, intValue);
                    // Puts the caret just after the current match: a match starting at 10 with a
                    // four-character original text gives a selection at 14.
                    int length = episodeEditCallback.activity.guideHelper.getOriginalText().length() + intValue;
                    episodeEditCallback.activity.contentEditText.setSelection(length);
                    return;
                }
                return;
            case 3:
                BgmListAdapter.ItemViewHolder itemViewHolder = (BgmListAdapter.ItemViewHolder) this.target;
                BgmResource bgmResource = (BgmResource) this.data;
                // Local or already downloaded music is selected at once; no download happens in
                // that case.
                if (bgmResource.isLocal || DownloadManager2.getInstance().isDownloaded(bgmResource.bgmUrl)) {
                    itemViewHolder.getAdapter().selectResource(bgmResource);
                    return;
                } else if (!bgmResource.isDownloading && !TextUtils.isEmpty(bgmResource.bgmUrl)) {
                    // The flag is set before anything else, so a quick repeated tap cannot enqueue
                    // the same URL twice.
                    bgmResource.isDownloading = true;
                    // Visibility value 0 is View.VISIBLE; the icon and the progress bar are shown
                    // while the download runs.
                    itemViewHolder.getDownloadingIcon().setVisibility(0);
                    itemViewHolder.getProgressBar().setVisibility(0);
                    String bgmUrl = bgmResource.bgmUrl;
                    if (bgmUrl != null) {
                        BgmListAdapter bgmListAdapter = itemViewHolder.getAdapter();
                        // The progress listener is registered before enqueue() is called, so it
                        // is in place when the download begins.
                        DownloadManager2.getInstance().addListener(new DownloadProgressListener(bgmUrl, bgmResource, bgmListAdapter));
                        DownloadManager2.getInstance().enqueue(bgmUrl);
                        return;
                    }
                    return;
                } else {
                    return;
                }
            case 4:
                // Switches the post screen from the inline content field to the input section that
                // floats above the keyboard, and binds that section to this fragment.
                PostFragment postFragment = (PostFragment) this.target;
                FragmentPostBinding fragmentPostBinding = (FragmentPostBinding) this.data;
                int postFragmentZero = PostFragment.ZERO;
                CommonKeyboardInputSectionView commonKeyboardInputSectionView = postFragment.inputSection;
                if (commonKeyboardInputSectionView != null) {
                    // Lets the input section handle any pending send before a new content handler
                    // replaces the old one.
                    commonKeyboardInputSectionView.notifySendInput();
                }
                CommonKeyboardInputSectionView commonKeyboardInputSectionView2 = postFragment.inputSection;
                if (commonKeyboardInputSectionView2 != null) {
                    commonKeyboardInputSectionView2.setSendInputContent(new PostContentInput(postFragment));
                }
                KeyboardUtils.hideKeyboard(fragmentPostBinding.contentText);
                // The input section shows once the keyboard of the content text is down.
                fragmentPostBinding.contentText.postDelayed(() -> postFragment.setInputSectionVisibility(View.VISIBLE), 100L);
                CommonKeyboardInputSectionView commonKeyboardInputSectionView3 = postFragment.inputSection;
                if (commonKeyboardInputSectionView3 != null) {
                    AboveKeyboardInputSectionBinding binding = commonKeyboardInputSectionView3.getBinding();
                    if (binding != null) {
                        MentionUserEditText mentionUserEditText = binding.editText;
                        if (mentionUserEditText != null) {
                            // Caps the editor at the view model's maximum description length, the
                            // same limit the counter below shows.
                            mentionUserEditText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(postFragment.getPostViewModel().getMaxDescriptionLength())});
                            NDTextView nDTextView = postFragment.textView;
                            if (nDTextView != null) {
                                Editable editableText = mentionUserEditText.getEditableText();
                                // Seeds the counter with the current text length, so reopening the
                                // section with 30 characters typed shows 30 against the limit at
                                // once, before the watcher sees any change.
                                nDTextView.setFraction(editableText != null ? editableText.length() : emptyLength, postFragment.getPostViewModel().getMaxDescriptionLength());
                            }
                            // A new watcher is added on every click of this kind, as it is added
                            // unconditionally here.
                            mentionUserEditText.addTextChangedListener(new ContentWatcher(postFragment));
                        }
                    }
                }
                CommonKeyboardInputSectionView commonKeyboardInputSectionView4 = postFragment.inputSection;
                if (commonKeyboardInputSectionView4 != null) {
                    FragmentPostBinding fragmentPostBinding2 = postFragment.binding;
                    // Gives the input section the main content field as its focus view.
                    commonKeyboardInputSectionView4.setFocusView(fragmentPostBinding2.contentText);
                    return;
                } else {
                    return;
                }
            case 5:
                ChapterListAdapter chapterListAdapter = (ChapterListAdapter) this.target;
                DraftImage draftImage = (DraftImage) this.data;
                // Removes the image by equality from the adapter's own list; if it is absent, the
                // list is unchanged but is still pushed below.
                chapterListAdapter.items.remove(draftImage);
                PostCreateVM postCreateVM = chapterListAdapter.viewModel;
                List<DraftImage> images = chapterListAdapter.items;
                Objects.requireNonNull(postCreateVM);
                // The adapter's list object itself becomes the view model's value, so the adapter
                // and LiveData observers see the same list.
                postCreateVM.getImages().setValue(images);
                return;
            case 6:
                FastBarHelper fastBarHelper = (FastBarHelper) this.target;
                DetailAudioTalraVioBarBinding detailAudioTalraVioBarBinding = (DetailAudioTalraVioBarBinding) this.data;
                SubscribeCase subscribeCase = fastBarHelper.getDetailViewModel().getSubscribeCase();
                Context context = view.getContext();
                FictionDetailResponse.FictionInfo currentData = fastBarHelper.getCurrentData();
                ThemeTextView themeTextView = detailAudioTalraVioBarBinding.talraVioSubscribeTv;
                MTypefaceFavEffectIcon mTypefaceFavEffectIcon = detailAudioTalraVioBarBinding.talraVioSubscribeIconTv;
                Objects.requireNonNull(subscribeCase);
                // The subscription toggle runs asynchronously in the subscribe case's scope; it
                // captures the context, both views and the fiction data as they were at the moment
                // of the click.
                BuildersKt.launch(subscribeCase.getScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SubscribeToggleCoroutineKt.toggleSubscription(subscribeCase, context, themeTextView, mTypefaceFavEffectIcon, currentData, (Continuation) continuation));
                return;
            case 7:
                PostStoryListFragment2.PostStoryViewHolder postStoryViewHolder = (PostStoryListFragment2.PostStoryViewHolder) this.target;
                FeedResponse.FeedData.FeedItem feedItem = (FeedResponse.FeedData.FeedItem) this.data;
                int postStoryItemType = PostStoryListFragment2.PostStoryViewHolder.TYPE_ITEM;
                // The listener is optional; without one the tap is ignored.
                kotlin.jvm.functions.Function1<FeedResponse.FeedData.FeedItem, kotlin.Unit> clickListener = postStoryViewHolder.getClickListener();
                if (clickListener != null) {
                    clickListener.invoke(feedItem);
                    return;
                }
                return;
            case 8:
                BaseViewHolder baseViewHolder = (BaseViewHolder) this.target;
                BannerItem bannerItem = (BannerItem) this.data;
                // Opens the banner's target URL in the holder's context.
                Router.openUrl(baseViewHolder.getContext2(), bannerItem.clickUrl);
                return;
            case 9:
                TopicHomeActivity topicHomeActivity = (TopicHomeActivity) this.target;
                ForumInfoResponse.ForumDetail forumDetail = (ForumInfoResponse.ForumDetail) this.data;
                Pattern topicIdPattern = TopicHomeActivity.topicIdPattern;
                Objects.requireNonNull(topicHomeActivity);
                // Opens the profile of the user in the second entry of the forum's roles list.
                Router.openUserProfile(topicHomeActivity, forumDetail.roles.get(1).userId);
                return;
            case 10:
                PostContentInfo postContentInfo = (PostContentInfo) this.target;
                DraftImage draftImage2 = (DraftImage) this.data;
                int postContentDefault = PostContentInfo.DEFAULT_VALUE;
                // Shows a preview of just the tapped image, at index 0 of a one-element list.
                app.image.ImagePreview.show(postContentInfo.getContext(), java.util.Arrays.asList(new DraftImage[]{draftImage2}), true, 0, null);
                return;
            case 11:
                DetailButoomItem detailButoomItem = (DetailButoomItem) this.target;
                Comment comment = (Comment) this.data;
                ResultCallback<Boolean> resultCallback = detailButoomItem.simpleModeListener;
                // In simple mode the listener is told and the click ends there; no like request is
                // sent.
                if (resultCallback != null) {
                    resultCallback.onResult(Boolean.TRUE);
                    return;
                }
                ResultCallback<Boolean> resultCallback2 = detailButoomItem.likeClickListener;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(Boolean.TRUE);
                }
                int likeCount = comment.likeCount;
                boolean isLiked = comment.isLiked;
                // The new state is the opposite of the current one: a comment with likeCount 5 and
                // isLiked false gives liked true, and the callback gets 5, true and false to
                // update the display.
                boolean liked = !isLiked;
                if (detailButoomItem.likeButton.getTag() instanceof TopicFeedData) {
                    // Topic feed entries also post a TopicLikeEvent on the default EventBus, so
                    // other screens can sync their like state for the same topic.
                    org.greenrobot.eventbus.EventBus.getDefault().post(new TopicLikeEvent((TopicFeedData) detailButoomItem.likeButton.getTag(), liked));
                }
                CommentReplyCallback commentReplyCallback = new CommentReplyCallback(detailButoomItem, comment);
                CommentLikeCallback commentLikeCallback = new CommentLikeCallback(detailButoomItem, likeCount, liked, isLiked, comment);
                CommentPermissions commentPermissions = detailButoomItem.commentType;
                LikeHelper likeHelper = LikeHelper.INSTANCE;
                LikeButton.LikeParams likeParams = new LikeButton.LikeParams();
                // Content and comment ids are each used as both the source and the target id of
                // the like.
                likeParams.setContentId(comment.contentId);
                likeParams.setTargetContentId(comment.contentId);
                likeParams.setCommentId(comment.id);
                likeParams.setTargetId(comment.id);
                likeParams.bizType = comment.bizType;
                LikeHelper.LikeTargetType.Companion likeTypeFinder = LikeHelper.LikeTargetType.Companion;
                boolean isReply = commentPermissions.isReply;
                boolean isPost = commentPermissions.isForPost;
                // Maps the comment's permission flags to a like target type; the fourth flag is
                // always false here.
                LikeHelper.LikeTargetType likeTargetType = likeTypeFinder.findType(isPost, commentPermissions.isForRole, commentPermissions.isForComment, false, isReply);
                // When no target type fits the flags, no request is sent and both callbacks stay
                // unused.
                if (likeTargetType != null) {
                    likeHelper.sendLike(liked, likeTargetType, likeParams, kotlin.collections.MapsKt.emptyMap(), commentReplyCallback, commentLikeCallback);
                    return;
                }
                return;
            case 12:
                ImageCardViewHolder imageCardViewHolder = (ImageCardViewHolder) this.target;
                SuggestionItem suggestionItem = (SuggestionItem) this.data;
                int imageCardType = ImageCardViewHolder.DEFAULT_TYPE;
                Objects.requireNonNull(imageCardViewHolder);
                // Opens the suggestion's click URL without a result callback.
                UrlHandlerRouter.getInstance().openUrlWithCallback(imageCardViewHolder.itemView.getContext(), suggestionItem.item.clickUrl, null);
                return;
            case 13:
                CheckInData.CheckInItem checkInItem = (CheckInData.CheckInItem) this.target;
                MineFragment mineFragment = (MineFragment) this.data;
                MineFragment mineFragmentPlaceholder = MineFragment.placeholder;
                Bundle bundle = new Bundle();
                // The event carries the check-in item's id and URL, logged before navigation so
                // the click is counted even if the URL cannot be opened.
                bundle.putInt("id", checkInItem.id);
                bundle.putString("url", checkInItem.clickUrl);
                EventReporter.report(view.getContext(), "mine_float_item_click", bundle);
                UrlHandlerRouter.getInstance().openUrlWithCallback(mineFragment.getContext(), checkInItem.clickUrl, null);
                return;
            case 14:
                FollowMessageViewHolder followMessageViewHolder = (FollowMessageViewHolder) this.target;
                ChapterRecord chapterRecord = (ChapterRecord) this.data;
                int followMessageType = FollowMessageViewHolder.VIEW_TYPE;
                // Opens the profile of the user tied to the chapter record.
                Router.openUserProfile(followMessageViewHolder.getContext2(), chapterRecord.getUserId());
                return;
            case 15:
                TaskAdapter.TaskHolder taskHolder = (TaskAdapter.TaskHolder) this.target;
                SignInResponse.SignInDay signInDay = (SignInResponse.SignInDay) this.data;
                int taskHolderType = TaskAdapter.TaskHolder.viewType;
                // Only completed sign-in days react; other days ignore the click.
                if (signInDay.isCompleted) {
                    Context context2 = taskHolder.getContext2();
                    if (context2 instanceof FragmentActivity) {
                        fragmentActivity = (FragmentActivity) context2;
                    }
                    if (fragmentActivity != null) {
                        AudioEffectViewModel viewModel = taskHolder.getViewModel2(AudioEffectViewModel.class);
                        Objects.requireNonNull(viewModel);
                        // The count and the day are written to the view model before the success
                        // dialog is shown.
                        viewModel.getCount().setValue(1);
                        viewModel.getState().setValue(signInDay);
                        // Shows the check-in success dialog with no fragment tag.
                        new CheckinSuccessFragment().show(fragmentActivity.getSupportFragmentManager(), null);
                        return;
                    }
                    return;
                }
                return;
            case 16:
                ((RewardInfoAdapter) this.target).showRewardDialog((FragmentActivity) this.data, true);
                return;
            case 17:
                View itemView = (View) this.target;
                ComicEpisode comicEpisode = (ComicEpisode) this.data;
                // Logs the click under a fixed button label with no extra parameters.
                EventReporter.reportButtonClick("玩一玩", null);
                Activity activityFromView = ActivityTracker.getActivityFromView(itemView);
                if (activityFromView instanceof FragmentActivity) {
                    fragmentActivity = (FragmentActivity) activityFromView;
                }
                // The fixed tag keeps a second tap from stacking another sheet while one is
                // already shown.
                if (fragmentActivity != null && fragmentActivity.getSupportFragmentManager().findFragmentByTag("dialog.play") == null) {
                    EpisodeGridSheet episodeGridSheet = new EpisodeGridSheet();
                    Bundle bundle2 = new Bundle();
                    // The episode's play entry goes to the sheet as a Serializable argument under
                    // the key cartoon_play.
                    bundle2.putSerializable("cartoon_play", comicEpisode.getPlayEntry());
                    episodeGridSheet.setArguments(bundle2);
                    episodeGridSheet.show(fragmentActivity.getSupportFragmentManager(), "dialog.play");
                    return;
                }
                return;
            case 18:
                TypefaceSelector.TypefaceTabView typefaceItem = (TypefaceSelector.TypefaceTabView) this.target;
                View.OnClickListener onClickListener = (View.OnClickListener) this.data;
                // A tab that is already selected ignores the click, so the wrapped listener runs
                // only when the selection changes.
                if (!typefaceItem.getTextView().isSelected()) {
                    typefaceItem.setSelectedState(true);
                    onClickListener.onClick(view);
                    return;
                }
                return;
            default:
                BaseImageBinder baseImageBinder = (BaseImageBinder) this.target;
                EpisodeContentItem episodeContentItem = (EpisodeContentItem) this.data;
                // Finds the item by equality in the adapter's current list; after it has been
                // removed, indexOf gives -1 and no refresh happens.
                int indexOf = baseImageBinder.adapter.getItems().indexOf(episodeContentItem);
                if (indexOf >= 0) {
                    baseImageBinder.adapter.notifyItemChanged(indexOf);
                    return;
                }
                return;
        }
    }
}

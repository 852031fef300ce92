/*
 * Dispatches view clicks to one of twenty-two handlers, chosen by an integer type fixed at
 * construction, so one listener class can serve many unrelated screens. Each handler casts the
 * stored target and payload to the types its case expects. It then navigates, shows a toast or
 * dialog, edits text, or invokes a callback. The type, target and payload must match one another:
 * a mismatch makes the casts in onClick throw ClassCastException when the click arrives. Any type
 * outside 0 to 20 falls to the default handler, which opens a reader episode.
 */
package app.clickhandler;

import kotlin.Unit;
import kotlin.Pair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.feed.model.AllSearchHeaderModel;
import app.feed.model.SearchResultType;
import app.feed.model.ForumInfoResponse;
import app.fiction.model.DraftImage;
import app.fiction.model.EpisodeListResponse;
import app.fiction.model.FictionDetailResponse;
import app.ui3.TopThreeRankAdapter;
import app.util2.KeyboardUtils;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.core2.UserManager;
import app.ui.popup.ToastCompat;
import app.ui.text.ContributionUtils;
import app.editor.TextReplacerView;
import app.draft2.DraftListViewModel;
import app.comic.grid.EpisodeViewHolder;
import app.contentdetail.viewmodel.ContentDetailViewModel;
import app.detail2.DetailFragment;
import app.follow.ui.FollowPostViewHolder;
import app.dialog2.InfoDialog;
import app.comment.detail.TopicLikeCallback;
import app.comment.detail.TopicReplyCallback;
import app.comment4.LikeHelper;
import app.callback4.ResultCallback;
import app.model5.ChapterRecord;
import app.feed2.FollowMessageViewHolder;
import app.quality.ViewInflater;
import app.social2.FansListResponse;
import app.gift.RewardInfoAdapter;
import app.gift.SupportResponse;
import app.reader.EntranceView;
import app.checkin2.BottomOptionsDialog;
import app.ralnonix.RalnoNixViewModel;
import app.ralnonix.view.RalnoNixEpisodesVH;
import app.content2.ReaderEpisode;
import audio.bridge.PlayModeConfig;
import lorrefen.SuggestBanner;
import lorrefen.SuggestViewHolder;
import mobi.renvitec.module.usercenter.models.BookListModel;
import app.list.adapters.ChapterListAdapter;
import contribution.aitool.ContributionDetailViewModel;
import app.listeners.EpisodeEditCallback;
import kotlin.jvm.functions.Function1;
import poststory.FeedResponse;
import poststory.PostStoryListFragment2;
import post.ui.PostFragment;
import post.ui.PostTitleInput;
import post.ui.TitleWatcher;
import reader.ad.RalnoNixAdController;
import ui.picker.EmailSuffixAdapter;
import api.writing.ContentSyncInfo;
import api.writing.RankingBoard;
import draft.adapter.ContentDraftAdapter;

import com.alibaba.fastjson.JSON;
import com.toon.novel.ease.R;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.databinding.FragmentPostBinding;
import mobi.renvitec.community.post.view.NDTextView;
import mobi.renvitec.discover.follow.model.DynamicModel;
import mobi.renvitec.discover.topic.activity.TopicHomeActivity;
import mobi.renvitec.function.comment.view.DetailButoomItem;
import mobi.renvitec.home.base.picture.MGTPicturePreviewActivity;
import mobi.renvitec.module.basereader.activity.FansRankActivity;
import mobi.renvitec.widget.databinding.AboveKeyboardInputSectionBinding;
import mobi.renvitec.widget.edittext.MentionUserEditText;
import mobi.renvitec.widget.function.topic.TopicFeedData;
import mobi.renvitec.widget.view.CommonKeyboardInputSectionView;

/**
 * Holds no mutable state of its own: all three fields are final and are read only in onClick.
 */
public final class MultiClickListener implements View.OnClickListener {
    // Selects which of the click handlers below runs.
    public final int type;
    /**
     * Usually the object that owns the clicked view, such as a holder, fragment, adapter, dialog
     * or activity. In cases 3, 14, 19 and the default it is the data item instead, and the owner
     * comes in payload.
     */
    public final Object target;
    /**
     * Second argument for the handler. Depending on the case it is a data item, a view, a
     * runnable, a URL string or the owner when target holds the data.
     */
    public final Object payload;

    /**
     * The argument order is target, payload, type, while the fields are declared type first, so
     * callers must follow this parameter order.
     */
    public MultiClickListener(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {

        // Every case returns on its own and nothing follows the switch, so there is no shared step
        // after a handler.
        switch (type) {
            case 0: {
                // Forwards the header model's result type to the holder's select listener; with no
                // listener set, the click does nothing.
                SectionHeaderHolder this$0 = (SectionHeaderHolder) target;
                AllSearchHeaderModel allSearchHeaderModel = (AllSearchHeaderModel) payload;
                SectionHeaderHolder.OnSelectListener onSelectListener = this$0.getListener();
                if (onSelectListener != null) {
                    SearchResultType i2 = allSearchHeaderModel.getType();
                    onSelectListener.onSelect(i2);
                    return;
                }
                return;
            }
            case 1: {
                View $this$apply = (View) target;
                TextView tvLoopMode = (TextView) payload;
                // Toggles the play mode held in the static PlayModeConfig.currentMode, which other
                // code reading that field will see. Single cycle and list cycle swap, and any
                // other mode resets to the default, e.g. LIST_CYCLE becomes SINGLE_CYCLE.
                switch (PlayModeConfig.currentMode) {
                    case SINGLE_CYCLE:
                        PlayModeConfig.currentMode = PlayModeConfig.PlayMode.LIST_CYCLE;
                        break;
                    case LIST_CYCLE:
                        PlayModeConfig.currentMode = PlayModeConfig.PlayMode.SINGLE_CYCLE;
                        break;
                    default:
                        PlayModeConfig.currentMode = PlayModeConfig.DEFAULT_MODE;
                        break;
                }
                // Both branches build the same centred long toast from one layout and differ only
                // in the message and the label put on tvLoopMode. If the default mode is neither
                // cycle, no toast appears and the label is left as it was.
                if (PlayModeConfig.currentMode == PlayModeConfig.PlayMode.SINGLE_CYCLE) {
                    Context context = $this$apply.getContext();
                    String string = $this$apply.getResources().getString(R.string.fu);
                    ToastCompat $this$showLongNew$iv = new ToastCompat(context);
                    // Gravity 17 is Gravity.CENTER, the vertical and horizontal centre flags
                    // combined.
                    $this$showLongNew$iv.setGravity(17, 0, 0);
                    View view_toast = LayoutInflater.from(context).inflate(R.layout.fq, null);
                    TextView tv = view_toast.findViewById(R.id.zm);
                    tv.setText(string);
                    // Duration 1 equals Toast.LENGTH_LONG.
                    $this$showLongNew$iv.setDuration(1);
                    $this$showLongNew$iv.setView(view_toast);
                    $this$showLongNew$iv.show();
                    tvLoopMode.setText($this$apply.getResources().getString(R.string.a_b));
                    return;
                } else if (PlayModeConfig.currentMode == PlayModeConfig.PlayMode.LIST_CYCLE) {
                    Context context2 = $this$apply.getContext();
                    String string2 = $this$apply.getResources().getString(R.string.fl);
                    ToastCompat $this$showLongNew$iv2 = new ToastCompat(context2);
                    $this$showLongNew$iv2.setGravity(17, 0, 0);
                    View view_toast2 = LayoutInflater.from(context2).inflate(R.layout.fq, null);
                    TextView tv2 = view_toast2.findViewById(R.id.zm);
                    tv2.setText(string2);
                    $this$showLongNew$iv2.setDuration(1);
                    $this$showLongNew$iv2.setView(view_toast2);
                    $this$showLongNew$iv2.show();
                    tvLoopMode.setText($this$apply.getResources().getString(R.string.a__));
                    return;
                } else {
                    return;
                }
            }
            case 2: {
                TopThreeRankAdapter.TopThreeViewHolder this$02 = (TopThreeRankAdapter.TopThreeViewHolder) target;
                RankingBoard.RankEntry.RankUser rankUser = (RankingBoard.RankEntry.RankUser) payload;
                // Opens the ranked user's profile using the holder's context and the user id from
                // the payload.
                Router.openUserProfile(this$02.getContext(), rankUser.id);
                return;
            }
            case 3: {
                ContentSyncInfo $this$run = (ContentSyncInfo) target;
                ContentDraftAdapter.ContentDraftViewHolder this$03 = (ContentDraftAdapter.ContentDraftViewHolder) payload;
                // The sync record's id serves as the draft id. It is sent both in the analytics
                // bundle and as draft_id in the edit URL.
                int draftId = $this$run.id;
                Bundle bundle = new Bundle();
                bundle.putInt("contentId", $this$run.contentId);
                bundle.putInt("draftId", draftId);
                bundle.putInt("id", $this$run.id);
                bundle.putInt("contentType", $this$run.contentType);
                bundle.putString("description", "DraftList");
                // Builds a broadcast DraftQuality event from the bundle before any navigation
                // takes place.
                EventReporter.EventBuilder broadcast = new EventReporter.EventBuilder("DraftQuality");
                broadcast.broadcast = true;
                broadcast.buildBundle(bundle);
                Context context3 = v.getContext();
                DraftListViewModel draftListViewModel = this$03.getViewModel();
                // The view model's content id goes into the URL as contentId, and its max count
                // becomes the value passed to getEditHost below.
                int episodeId = draftListViewModel.getContentId();
                int i5 = draftListViewModel.getMaxCount();
                boolean copywriter = $this$run.is_foreword;
                Integer num = this$03.getAdapterStatus();
                // A null adapter status defaults to 0, so the URL then carries KEY_WORK_STATUS=0.
                int status = num != null ? num.intValue() : 0;
                Map urlParams = kotlin.collections.MapsKt.mapOf(new Pair<>("KEY_WORK_STATUS", status));
                ContributionDetailViewModel detailViewModel = (ContributionDetailViewModel) this$03.getViewModel(ContributionDetailViewModel.class);
                UrlHandlerRouter instance = UrlHandlerRouter.getInstance();
                // Without a ContributionDetailViewModel the position is -1, and that value is sent
                // as the string episodeCount.
                int postion = detailViewModel != null ? detailViewModel.getCurrentPosition() : -1;
                Bundle urlParams2 = new Bundle();
                String valueOf = String.valueOf(episodeId);
                urlParams2.putString("contentId", valueOf);
                String valueOf2 = String.valueOf(postion);
                urlParams2.putString("episodeCount", valueOf2);
                urlParams2.putBoolean("notBodyText", copywriter);
                urlParams2.putInt("draft_id", draftId);
                int contentType = i5;
                // Copies each extra parameter as a string into the URL bundle. With the
                // single-entry map above this adds only KEY_WORK_STATUS, e.g. status 2 becomes the
                // string "2".
                if ((urlParams != null && !urlParams.isEmpty())) {
                    for (String str : (Set<String>) urlParams.keySet()) {
                        urlParams2.putString(str, String.valueOf(urlParams.get(str)));
                    }
                }
                // Builds the full URL from the edit host and the query bundle alone, then opens it
                // with no result callback.
                String builtCreateUrl = Router.buildUrlFull(null, ContributionUtils.getEditHost(contentType), null, urlParams2);
                instance.openUrlWithCallback(context3, builtCreateUrl, null);
                return;
            }
            case 4: {
                TextReplacerView this$04 = (TextReplacerView) target;
                TextReplacerView.TextReplacerListener $listener = (TextReplacerView.TextReplacerListener) payload;
                // Holds the start offsets of the current matches; when it is null the click does
                // nothing.
                List<Integer> list = this$04.replaceMatches;
                if (list != null) {
                    int replaceIndex = this$04.getCurrentIndex();
                    String replaceTo = this$04.getReplaceText().getText().toString();
                    EpisodeEditCallback replaceListener = (EpisodeEditCallback) $listener;
                    // The replaced range runs from the current offset for the length of the
                    // original search text, e.g. a match at 40 for a five-character term spans 40
                    // to 45.
                    int endIndex = replaceListener.activity.guideHelper.getOriginalText().length() + replaceIndex;
                    AppCompatEditText text = replaceListener.activity.contentEditText;
                    // Clear highlight and link styling from the replaced range before replacing it.
                    Object[] spans = text.getText().getSpans(replaceIndex, endIndex, BackgroundColorSpan.class);
                    for (int i3 = 0; i3 < spans.length; i3++) {
                        BackgroundColorSpan span = (BackgroundColorSpan) spans[i3];
                        text.getText().removeSpan(span);
                    }
                    Object[] spans1 = text.getText().getSpans(replaceIndex, endIndex, ForegroundColorSpan.class);
                    for (int i3 = 0; i3 < spans1.length; i3++) {
                        ForegroundColorSpan span = (ForegroundColorSpan) spans1[i3];
                        text.getText().removeSpan(span);
                    }
                    // Underlines are stripped from the whole text, not only from the replaced
                    // range.
                    Object[] spans2 = text.getText().getSpans(0, text.getText().length(), UnderlineSpan.class);
                    for (int i3 = 0; i3 < spans2.length; i3++) {
                        UnderlineSpan span = (UnderlineSpan) spans2[i3];
                        text.getText().removeSpan(span);
                    }
                    Object[] spans3 = text.getText().getSpans(replaceIndex, endIndex, ClickableSpan.class);
                    for (int i3 = 0; i3 < spans3.length; i3++) {
                        ClickableSpan span = (ClickableSpan) spans3[i3];
                        text.getText().removeSpan(span);
                    }
                    // Records this match's position in the offset list before the text changes;
                    // indexOf gives -1 if the current offset is not among the stored offsets.
                    replaceListener.activity.guideHelper.currentMatchPosition = list.indexOf(replaceIndex);
                    // Replacement runs last, so the span lookups above still used offsets into the
                    // unchanged text.
                    replaceListener.activity.contentEditText.getText().replace(replaceIndex, endIndex, replaceTo);
                    return;
                }
                return;
            }
            case 5: {
                PostFragment this$05 = (PostFragment) target;
                FragmentPostBinding $this$apply2 = (FragmentPostBinding) payload;
                // Sends the pending input first, then redirects later sends to a PostTitleInput
                // for this fragment, so the shared input section edits the title from here on.
                CommonKeyboardInputSectionView commonKeyboardInputSectionView = this$05.inputSection;
                if (commonKeyboardInputSectionView != null) {
                    commonKeyboardInputSectionView.notifySendInput();
                }
                CommonKeyboardInputSectionView commonKeyboardInputSectionView2 = this$05.inputSection;
                if (commonKeyboardInputSectionView2 != null) {
                    commonKeyboardInputSectionView2.setSendInputContent(new PostTitleInput(this$05));
                }
                // Hides the keyboard of the title field before the delayed step shows the input
                // section.
                KeyboardUtils.hideKeyboard($this$apply2.titleText);
                // The input section shows 100 ms after the keyboard is hidden.
                $this$apply2.titleText.postDelayed(() -> this$05.setInputSectionVisibility(View.VISIBLE), 100L);
                CommonKeyboardInputSectionView commonKeyboardInputSectionView3 = this$05.inputSection;
                AboveKeyboardInputSectionBinding binding = commonKeyboardInputSectionView3 != null ? commonKeyboardInputSectionView3.getBinding() : null;
                if (binding != null) {
                    MentionUserEditText editKeyboardInput = binding.editText;
                    if (editKeyboardInput != null) {
                        MentionUserEditText $this$apply3 = editKeyboardInput;
                        // Caps the section's edit field at the view model's maximum title length.
                        // The counter shows the current length over that maximum, using 0 when the
                        // editable text is null.
                        $this$apply3.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(this$05.getPostViewModel().getMaxTitleLength())});
                        NDTextView nDTextView = this$05.textView;
                        if (nDTextView != null) {
                            Editable text = $this$apply3.getEditableText();
                            nDTextView.setFraction(text != null ? text.length() : 0, this$05.getPostViewModel().getMaxTitleLength());
                        }
                        // Each run of this handler adds a new TitleWatcher to the edit field.
                        $this$apply3.addTextChangedListener(new TitleWatcher(this$05));
                        CommonKeyboardInputSectionView inputSection = this$05.inputSection;
                        if (inputSection != null) {
                            // Points the input section's focus at the title field of the
                            // fragment's binding.
                            inputSection.setFocusView(this$05.binding.titleText);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 6: {
                ChapterListAdapter this$06 = (ChapterListAdapter) target;
                DraftImage i7 = (DraftImage) payload;
                Intent intent = new Intent(v.getContext(), MGTPicturePreviewActivity.class);
                // Passes the adapter's whole image list, cast to Serializable, plus the clicked
                // image's position, with downloads disabled. indexOf gives -1 if the image is
                // absent from the list.
                intent.putExtra("images", (Serializable) this$06.getDataList());
                intent.putExtra("canDownload", false);
                intent.putExtra("index", this$06.getDataList().indexOf(i7));
                v.getContext().startActivity(intent);
                return;
            }
            case 7: {
                EpisodeViewHolder this$07 = (EpisodeViewHolder) target;
                EpisodeListResponse.EpisodeInfo episodeInfo = (EpisodeListResponse.EpisodeInfo) payload;
                ContentDetailViewModel detailViewModel2 = (ContentDetailViewModel) this$07.getViewModel(ContentDetailViewModel.class);
                // Delegates opening the episode to the ContentDetailViewModel obtained through the
                // holder.
                detailViewModel2.openEpisode(episodeInfo);
                return;
            }
            case 8: {
                DetailFragment this$08 = (DetailFragment) target;
                FictionDetailResponse.FictionInfo it2 = (FictionDetailResponse.FictionInfo) payload;
                String url = it2.categoryClickUrl;
                // Opens the category click URL taken from the fiction info, using the fragment's
                // context.
                Router.openUrl(this$08.getContext(), url);
                return;
            }
            case 9: {
                PostStoryListFragment2.PostStoryViewHolder this$09 = (PostStoryListFragment2.PostStoryViewHolder) target;
                FeedResponse.FeedData.FeedItem it3 = (FeedResponse.FeedData.FeedItem) payload;
                Function1<FeedResponse.FeedData.FeedItem, Unit> function1 = this$09.getClickListener();
                // Passes the feed item to the holder's click function only when one is set.
                if (function1 != null) {
                    function1.invoke(it3);
                    return;
                }
                return;
            }
            case 10: {
                FollowPostViewHolder this$010 = (FollowPostViewHolder) target;
                DynamicModel contentModel = (DynamicModel) payload;
                // Shows the block reason in a cancelable info dialog with the positive button
                // hidden, although a positive text is still set on the builder.
                InfoDialog.InfoDialogBuilder infoDialogBuilder = new InfoDialog.InfoDialogBuilder(this$010.getContext());
                infoDialogBuilder.setTitle(R.string.h4);
                infoDialogBuilder.message = contentModel.getBlockReasonText();
                infoDialogBuilder.hidePositive = true;
                infoDialogBuilder.cancelable = true;
                infoDialogBuilder.setPositiveText(R.string.avh);
                new InfoDialog(infoDialogBuilder).show();
                return;
            }
            case 11: {
                TopicHomeActivity this$011 = (TopicHomeActivity) target;
                ForumInfoResponse.ForumDetail forumInfo = (ForumInfoResponse.ForumDetail) payload;
                // Opens the profile of the user in the roles entry at index 2, so roles must hold
                // at least three entries.
                int i12 = forumInfo.roles.get(2).userId;
                Router.openUserProfile(this$011, i12);
                return;
            }
            case 12: {
                BottomOptionsDialog this$012 = (BottomOptionsDialog) target;
                Runnable runnable = (Runnable) payload;
                // Runs the chosen option's action first, then dismisses the dialog.
                runnable.run();
                this$012.dismiss();
                return;
            }
            case 13: {
                DetailButoomItem this$013 = (DetailButoomItem) target;
                TopicFeedData data = (TopicFeedData) payload;
                ResultCallback<Boolean> resultCallback = this$013.simpleModeListener;
                // When a simple-mode listener is set it receives true, and the like request below
                // is skipped entirely.
                if (resultCallback != null) {
                    resultCallback.onResult(true);
                    return;
                }
                // Notifies the optional like listener before the request is made.
                ResultCallback<Boolean> resultCallback2 = this$013.likeClickListener;
                if (resultCallback2 != null) {
                    resultCallback2.onResult(true);
                }
                // The current count and liked flag are captured before the request and handed to
                // the like callback. The requested state is the opposite of isLiked, e.g. a liked
                // topic sends false to unlike.
                long i14 = data.likeCount;
                boolean isLiked = data.isLiked;
                boolean likeState = !isLiked;
                TopicReplyCallback replyCallback = new TopicReplyCallback(this$013, data);
                TopicLikeCallback likeCallback = new TopicLikeCallback(this$013, i14, likeState, isLiked, data);
                LikeHelper.likeTopic(likeState, this$013.commentType, data, replyCallback, likeCallback);
                return;
            }
            case 14: {
                ChapterRecord it4 = (ChapterRecord) target;
                FollowMessageViewHolder this$014 = (FollowMessageViewHolder) payload;
                // Toggles following of the record's user: a followed user is unfollowed, anyone
                // else is followed. Both calls pass the user id as a string, the same message
                // string and ViewInflater.INSTANCE.
                if (it4.isFollowing()) {
                    UserManager.unfollow(this$014.getContext(), String.valueOf(it4.getUserId()), this$014.getContext().getString(R.string.a5f), ViewInflater.INSTANCE);
                    return;
                } else {
                    UserManager.follow(this$014.getContext(), String.valueOf(it4.getUserId()), this$014.getContext().getString(R.string.a5f), ViewInflater.INSTANCE);
                    return;
                }
            }
            case 15: {
                FansRankActivity this$015 = (FansRankActivity) target;
                FansListResponse.FansInfo fansInfo = (FansListResponse.FansInfo) payload;
                // Opens the profile of the fan shown in the clicked row.
                Router.openUserProfile(this$015, fansInfo.user.id);
                return;
            }
            case 16: {
                SuggestViewHolder this$016 = (SuggestViewHolder) target;
                SuggestBanner suggestBanner = (SuggestBanner) payload;
                // Nothing happens unless the holder has a listener. When it does, the banner URL
                // opens with a referrer source parameter, and the listener is then told of the
                // click URL with the value 2.
                if (this$016.listener != null) {
                    UrlBuilder builder = new UrlBuilder(suggestBanner.clickUrl);
                    builder.putString("REFERRER_PAGE_SOURCE_DETAIL", "\u5f39\u7a97\u63a8\u8350Banner");
                    builder.open(this$016.root.getContext());
                    this$016.listener.onItemClick(suggestBanner.clickUrl, 2);
                    return;
                }
                return;
            }
            case 17: {
                RewardInfoAdapter this$017 = (RewardInfoAdapter) target;
                androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) payload;
                // The top-fans URL always comes from the adapter's first item, so the adapter must
                // hold at least one item when this runs.
                String topFansClickUrl = ((SupportResponse.SupportData) this$017.getItem(0)).topFansClickUrl;
                UrlHandlerRouter.getInstance().openUrlWithCallback(activity, topFansClickUrl, null);
                return;
            }
            case 18: {
                EntranceView this$018 = (EntranceView) target;
                String clickUrl = (String) payload;
                // Opens the entrance's click URL with the view's context.
                Router.openUrl(this$018.getContext(), clickUrl);
                return;
            }
            case 19: {
                BookListModel.BookListGroup data2 = (BookListModel.BookListGroup) target;
                View $this$run2 = (View) payload;
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", data2.getName());
                // Serialises the group's more-params to a JSON string and stores it as a
                // Serializable. The URL is then built from a string resource with the title and
                // params, and opened without a callback.
                bundle2.putSerializable("moreParams", JSON.toJSONString(data2.getMoreParam()));
                UrlHandlerRouter.getInstance().openUrlWithCallback($this$run2.getContext(), Router.buildUrlFromResource(R.string.bl5, bundle2), null);
                return;
            }
            case 20: {
                EmailSuffixAdapter this$019 = (EmailSuffixAdapter) target;
                String $emailSuffix = (String) payload;
                // Hands the chosen suffix string to the adapter's listener.
                this$019.listener.onSuffixSelected($emailSuffix);
                return;
            }
            default: {
                // Handles every type not matched above; an episode whose URL is null is ignored.
                ReaderEpisode episode = (ReaderEpisode) target;
                RalnoNixEpisodesVH.EpisodeViewHolder this$020 = (RalnoNixEpisodesVH.EpisodeViewHolder) payload;
                String url2 = episode.url;
                if (url2 != null) {
                    RalnoNixViewModel this_$iv = this$020.getViewModel();
                    // The ad controller is told about a new episode before the view model opens
                    // it.
                    RalnoNixAdController.INSTANCE.onNewEpisode();
                    this_$iv.open(url2);
                    Bundle bundle3 = new Bundle();
                    // getCurrentUrl is read after open has run, so click_url reports what the view
                    // model holds then, while message carries the episode URL.
                    bundle3.putString("click_url", this$020.getViewModel().getCurrentUrl());
                    bundle3.putString("message", url2);
                    EventReporter.reportButtonClick("H5ReaderOpenEpisode", bundle3);
                    return;
                }
                return;
            }
        }
    }
}

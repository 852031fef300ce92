/*
 * Serves as one click listener for many screens: the kind code picks a branch, and the single
 * target is cast to the type that branch needs. Most branches forward to one method of the target:
 * a report, a profile or privacy update, a dialog dismissal, a URL or sign-in page, a comment tab
 * switch, a comic like or a panel toggle. A few hold their own logic: the contact save launched on
 * a coroutine, the login gate in case 21, and the audio play/stop toggle in case 26. Kinds 0 to 28
 * have explicit cases; any other value treats the target as an ItemViewHolder.
 */
package app.clickhandler;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.exoplayer2.MediaItem;
import com.toon.novel.ease.R;

import java.util.Objects;

import app.listeners.ContactSaveCoroutine;
import app.click2.PurchaseActionHandler;
import app.comic.model.ChatMessage;
import app.comic.model.ComicEpisode;
import app.callbacks3.CommunityResponse;
import app.coins.BaseOperationFragment;
import app.coins.PanelState;
import app.contribution6.ChapterInfoDialog;
import app.contribution6.ContributionHomeFragment;
import app.contribution6.TypeSelectDialog;
import app.core2.UserManager;
import app.diagnostics2.ExceptionAwareCollector;
import app.diagnostics2.HookHolder;
import app.diagnostics2.LaunchSafeJobKt;
import app.beldavik.ui.NovelImageDialog;
import app.discover2.ActiveTopicUserRankFragment;
import app.discover2.TopicRankShareCoroutineKt;
import app.editor.TextReplacerView;
import app.feedback.ItemViewHolder;
import app.fiction.model.FictionDetailResponse;
import app.fiction.reader.AppUtils;
import app.homepage.comments.HotCommentFragment;
import app.listener2.LoginBonusFragment;
import app.model.feed.FeedBannerResponse;
import app.model4.TopicTag;
import app.model4.UserListResponse;
import app.nav.Router;
import app.nav.UrlBuilder;
import app.nav.UrlHandlerRouter;
import app.splitinstall.SplitUtils;
import app.ui.content.BeldaVikAudioViewModel;
import app.ui.content.PlayItemMessage;
import app.view.holder.AudioItemViewHolder;
import kotlin.text.StringsKt;
import comment.list.CommentSection2;
import feed.BlockConfirmDialog;
import renvitec.function.setting.MyDorroLiaActivity;
import renvitec.function.setting.SettingPrivacyActivity;
import renvitec.mobi.contribution.acitvity.AuthorInfoEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionContentDiffActivity;
import renvitec.mobi.contribution.acitvity.ContributionMyWorkActivity;
import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.module.audiorecord.MyAudioRecordActivity;
import mobi.renvitec.module.audiorecord.activities.AudioTaskDetailActivity;
import mobi.renvitec.module.beldavik.contribution.CharacterManageFragment;
import mobi.renvitec.module.dalmeria.horizontal.StackHorizontalPager;
import post.create.RedirectResult;
import post.ui.TopicSelectDialog;
import reader2.CartoonOperationFragment;
import audio.dialog.AudioSourceDialog;

public final class MultiClickListener2 implements View.OnClickListener {
    /**
     * Must match the target's type, because each case casts target without checking it first.
     */
    public final int kind;
    public final Object target;

    public MultiClickListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                var holder = (ReportHolder) target;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                // If no report listener is set, the click does nothing.
                ReportHolder.OnReportListener listener = holder.getListener();
                if (listener != null) {
                    listener.onReport();
                }

                return;
            }
            case 1: {
                var activity = (MyDorroLiaActivity) target;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // Loads the card for the current user's id, not for whatever profile is being
                // viewed.
                activity.getProfileViewModel().loadUserCard(UserManager.getUserId());
                return;
            }
            case 2: {
                var activity = (SettingPrivacyActivity) target;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // The click event is reported before the status changes, and -1 is passed to the
                // view model as it stands.
                EventReporter.reportButtonClick("所有人都不可以", null);
                activity.getViewModel().updatePrivacyStatus(-1);
                return;
            }
            case 3: {
                AudioSourceDialog dialog = (AudioSourceDialog) target;
                Objects.requireNonNull(dialog);
                // Only these two ids close the dialog, and any other view routed here is ignored.
                // dismissAllowingStateLoss does not throw if the host's state is already saved.
                if (view.getId() == R.id.gj || view.getId() == R.id.gk) {
                    dialog.dismissAllowingStateLoss();
                }

                return;
            }
            case 4: {
                AuthorInfoEditActivity activity = (AuthorInfoEditActivity) target;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                Editable nameText = activity.getBinding().emailEdit.getText();
                Editable introText = activity.getBinding().whatsappEdit.getText();
                // A null email counts as blank. Only the email is checked: the WhatsApp text is
                // passed on even when it is empty or null.
                boolean nameBlank;
                if (nameText != null && !StringsKt.isBlank(nameText)) {
                    nameBlank = false;
                } else {
                    nameBlank = true;
                }

                if (!nameBlank) {
                    // save on the activity's lifecycle scope
                    LifecycleCoroutineScope scope = AppUtils.lifecycleFlow(activity);
                    // The WhatsApp text goes before the email text here, the reverse of the order
                    // they were read.
                    ContactSaveCoroutine saveBlock = new ContactSaveCoroutine(activity, introText, nameText);
                    // The save runs on the IO dispatcher, off the main thread.
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    SplitUtils.checkParameterNotNull(dispatcher, "context");
                    // The holder goes to the safe launch before its hook is known. jobHolder's hook is
                    // assigned only after launch returns, so it is still null while the job starts.
                    HookHolder<kotlin.Unit> jobHolder = new HookHolder<>();
                    jobHolder.setHook(new ExceptionAwareCollector<>(BuildersKt.launch(scope, dispatcher, CoroutineStart.DEFAULT, (s, c) -> LaunchSafeJobKt.LaunchSafeJob(s, saveBlock, jobHolder, c))));
                }

                return;
            }
            case 5: {
                var activity = (ContributionContentDiffActivity) target;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                // 8 is View.GONE, so the layout is hidden and takes no space.
                activity.getBinding().contentLayout.setVisibility(8);
                return;
            }
            case 6: {
                var activity = (ContributionMyWorkActivity) target;
                SplitUtils.checkParameterNotNull(activity, "this$0");
                UrlBuilder urlBuilder = new UrlBuilder();
                // The host comes from a string resource, and the built URL opens with the activity
                // as its context.
                urlBuilder.setHostFromResource(R.string.biw);
                urlBuilder.open(activity);
                return;
            }
            case 7: {
                var fragment = (ContributionHomeFragment) target;
                Objects.requireNonNull(fragment);
                // A signed-out user goes to the sign-in page and never sees the type dialog.
                if (UserManager.isLoggedIn()) {
                    TypeSelectDialog typeDialog = new TypeSelectDialog();
                    // Shown in the child fragment manager, tagged with the dialog's class name.
                    typeDialog.show(fragment.getChildFragmentManager(), TypeSelectDialog.class.getSimpleName());
                } else {
                    Router.openSignInPage(fragment.getContext());
                }

                return;
            }
            case 8: {
                var dialog = (ChapterInfoDialog) target;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                SplitUtils.checkParameterNotNull(view, "view");
                // The clicked view is passed on so that the dialog can tell its buttons apart.
                dialog.onViewClick(view);
                return;
            }
            case 9: {
                var replacerView = (TextReplacerView) target;
                SplitUtils.checkParameterNotNull(replacerView, "this$0");
                replacerView.showInstructionsDialog();
                return;
            }
            case 10: {
                var dialog = (TopicSelectDialog) target;
                Objects.requireNonNull(dialog);
                // Only the bzi id acts. qo and every other id fall through to break and change
                // nothing.
                switch (view.getId()) {
                    case R.id.qo:
                    default:
                        break;
                    case R.id.bzi: {
                        dialog.selectedNames.clear();
                        // The selected names are cleared before the suggestions are set to null.
                        dialog.suggestAdapter.setData(null);
                    }
                }

                return;
            }
            case 11: {
                var result = (RedirectResult) target;
                // A null result passes a null URL and a null context to the router.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, result != null ? result.redirectTo : null, null);
                return;
            }
            case 12: {
                var response = (CommunityResponse) target;
                Context context = view.getContext();
                String clickUrl = null;
                // Each level of the chain may be null. Any gap leaves clickUrl null, and it is
                // still passed to Router.openUrl.
                CommunityResponse.CommunityInfo info = response.data;
                if (info != null) {
                    CommunityResponse.CommunityInfo.SmallBlockInfo smallBlock = info.smallBlock;
                    if (smallBlock != null) {
                        clickUrl = smallBlock.clickUrl;
                    }
                }

                Router.openUrl(context, clickUrl);
                return;
            }
            case 13: {
                HotCommentFragment fragment = (HotCommentFragment) target;
                fragment.loadBanners();
                return;
            }
            case 14: {
                var banner = (FeedBannerResponse.FeedBanner) target;
                // As in case 11, a null banner sends a null URL with no context.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, banner != null ? banner.clickUrl : null, null);
                return;
            }
            case 15: {
                var fragment = (ActiveTopicUserRankFragment) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // The fragment's view lifecycle owner is used here, not the fragment's own.
                SplitUtils.requireNonNullNamed(viewLifecycleOwner, "viewLifecycleOwner");
                BuildersKt.launch(AppUtils.lifecycleFlow(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> TopicRankShareCoroutineKt.shareTopicRank(fragment, continuation));
                return;
            }
            case 16: {
                CommentSection2.CountHeaderAdapter adapter = (CommentSection2.CountHeaderAdapter) target;
                SplitUtils.checkParameterNotNull(adapter, "this$0");
                SplitUtils.checkParameterNotNull(view, "v");
                // Switches back to the first tab. The header at position 0 is redrawn, the type
                // parameter is set to "1", and the list is reloaded. onErrorComplete turns a
                // failed refresh into completion, so the empty subscribe sees no error.
                adapter.setSecondTabSelected(false);
                adapter.notifyItemChanged(0);
                adapter.commentSection.putParam("type", "1");
                adapter.commentSection.refresh().onErrorComplete().subscribe();
                return;
            }
            case 17: {
                BlockConfirmDialog dialog = (BlockConfirmDialog) target;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                dialog.dismiss();
                return;
            }
            case 18: {
                var tag = (FictionDetailResponse.ActivityTag) target;
                // The URL opens first, then a click event is reported with the tag's name and URL.
                // A null tag throws here.
                UrlHandlerRouter.getInstance().openUrlWithCallback(null, tag.clickUrl, null);
                Bundle bundle = new Bundle();
                bundle.putString("tags", tag.name);
                bundle.putString("click_url", tag.clickUrl);
                EventReporter.reportButtonClick("作品标签", bundle);
                return;
            }
            case 19:
                ((MyAudioRecordActivity) target).onClick(view);
                return;
            case 20:
                ((AudioTaskDetailActivity) target).onViewClicked(view);
                return;
            case 21: {
                var response = (UserListResponse) target;
                UrlHandlerRouter router = UrlHandlerRouter.getInstance();
                Context context = view.getContext();
                // response.data is read without a null check.
                String clickUrl = response.data.clickUrl;
                Objects.requireNonNull(router);
                // Once sessionReset is true it is never re-read from the token. While it is false,
                // each click checks the token again: a non-empty token sets it to true and opens
                // the URL, and an empty one leaves it false and shows sign-in.
                if (!UserManager.sessionReset) {
                    boolean hasToken;
                    if (!TextUtils.isEmpty(UserManager.getAccessToken())) {
                        hasToken = true;
                    } else {
                        hasToken = false;
                    }

                    UserManager.sessionReset = hasToken;
                }

                if (UserManager.sessionReset) {
                    router.openUrlWithCallback(context, clickUrl, null);
                } else {
                    Router.openSignInPage(context);
                }

                return;
            }
            case 22: {
                var fragment = (LoginBonusFragment) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                var bundle = new Bundle();
                // The event carries a description bundle and is reported before the login page
                // opens.
                bundle.putString("description", "登录免费看弹窗");
                EventReporter.reportButtonClick("登录按钮", bundle);
                fragment.openLoginPage();
                return;
            }
            case 23: {
                TopicTag tag = (TopicTag) target;
                SplitUtils.checkParameterNotNull(tag, "$item");
                // Opens the page from the tag's content, episode and own ids, in that order.
                Router.openSubPage(tag.contentId, tag.episodeId, tag.id);
                return;
            }
            case 24:
                ((CharacterManageFragment) target).initCharacters();
                return;
            case 25: {
                var dialog = (NovelImageDialog) target;
                SplitUtils.checkParameterNotNull(dialog, "this$0");
                dialog.openAudioTool();
                return;
            }
            case 26: {
                var holder = (AudioItemViewHolder) target;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                ChatMessage item = holder.getCurrentItem();
                // A missing item, or one whose local media path is null or empty, makes the click
                // do nothing.
                if (item != null) {
                    String mediaPath = item.getLocalMediaPath();
                    boolean noMedia;
                    if (mediaPath != null && mediaPath.length() != 0) {
                        noMedia = false;
                    } else {
                        noMedia = true;
                    }

                    if (!noMedia) {
                        BeldaVikAudioViewModel audioViewModel = holder.getPlayerState();
                        Objects.requireNonNull(audioViewModel);
                        new PlayItemMessage(item, audioViewModel);
                        boolean sameItem;
                        // Compared before currentSegment changes, so this tells whether the
                        // clicked item is the one loaded now.
                        if (audioViewModel.currentSegment != null && audioViewModel.currentSegment.equals(item)) {
                            sameItem = true;
                        } else {
                            sameItem = false;
                        }

                        // Any prepared playback stops first, both when the same item is toggled
                        // off and when another item is chosen.
                        if (audioViewModel.isPrepared()) {
                            audioViewModel.stopPlay();
                        }

                        // a second click on the playing item stops it
                        if (sameItem) {
                            audioViewModel.currentSegment = null;
                            return;
                        }

                        // The new item becomes current before its media is loaded, so the next
                        // click on it counts as the same item.
                        audioViewModel.currentSegment = item;
                        mediaPath = item.getLocalMediaPath();
                        if (mediaPath != null) {
                            // The local path is parsed as a URI. The player is given the item and
                            // prepared.
                            MediaItem mediaItem = (new MediaItem.Builder()).setUri(Uri.parse(mediaPath)).build();
                            SplitUtils.requireNonNullNamed(mediaItem, "Builder().setUri(Uri.parse(url)).build()");
                            audioViewModel.getPlayer().setMediaItem(mediaItem);
                            audioViewModel.getPlayer().prepare();
                        }
                    }
                }

                return;
            }
            case 27: {
                var fragment = (CartoonOperationFragment) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // The current episode is liked (or unliked) from the bottom bar. If no episode is
                // loaded yet, the click does nothing.
                ComicEpisode episode = (ComicEpisode) fragment.getReaderViewModel().getEpisodeLive().getValue();
                if (episode != null) {
                    // The loaded episode is passed with true.
                    fragment.getReaderViewModel().likeEpisode(episode, true);
                }

                return;
            }
            case 28: {
                BaseOperationFragment fragment = (BaseOperationFragment) target;
                SplitUtils.checkParameterNotNull(fragment, "this$0");
                // toggles the episode list panel
                if (fragment.getUiState().getValue() == PanelState.EpisodeList) {
                    fragment.getUiState().setValue(PanelState.Idle);
                    return;
                }

                fragment.getUiState().setValue(PanelState.EpisodeList);
                return;
            }
            default: {
                ItemViewHolder holder = (ItemViewHolder) target;
                SplitUtils.checkParameterNotNull(holder, "this$0");
                // The pager comes from a lazy value and may be null, in which case the click is
                // ignored.
                StackHorizontalPager pager = (StackHorizontalPager) holder.getPagerLazy().getValue();
                if (pager != null) {
                    pager.handleInvalidChildClick();
                }
            }
        }
    }
}

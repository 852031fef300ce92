/*
 * Acts as one callback object for many framework and app listener interfaces at once: each
 * instance pairs a target object with an int type, and every callback casts target to the class it
 * needs before acting on it. Several callbacks ignore type, while onFragmentResult, onTagClick,
 * onClick, run and onChanged switch on it, with default taking any value not listed. The same
 * number means different things in different callbacks (0 is the user settings screen in
 * onFragmentResult but the episode editor in onChanged). A creator must pick target and type for
 * the one interface the instance is registered under, because a mismatch fails with
 * ClassCastException.
 */
package androidx.core.view.inputmethod;

import app.core2.UserManager;
import app.core2.UserPhoto;

import action.ActionCallback;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;

import billing.PurchaseResult;

import app.buffer.CollectionUtils2;

import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.exoplayer2.util.Log;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.toon.novel.ease.R;

import app.comment5.CommentInputBase;

import app.contribution3.ResponseHandler;
import app.contribution3.UpdateWorksViewModel;

import data.callback.ContributionApi;

import app.contribution6.ContributionEditFragment;
import app.contribution6.ContributionHomeFragment;

import app.dialog2.BaseDialogBuilder;

import contribution.aitool.ContributionEpisodesAdapter;

import app.fiction.model.DraftImage;
import app.fiction.model.FictionDetailResponse;

import kotlin.jvm.functions.Function1;

import app.homepage.comments.MyCommentFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Lazy;

import app.common.CommonUtils;

import app.url.MaintainingUrlParser;

import renvitec.function.search.fragment.SearchHistoryFragment;
import renvitec.function.setting.UserSettingActivity;
import renvitec.mobi.contribution.acitvity.ContributionEpisodeEditActivity;
import renvitec.mobi.contribution.acitvity.ContributionOutlineListActivity;
import renvitec.mobi.contribution.acitvity.ContributionWritingRoomRankListActivity;

import messaging.RegistrationClient;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.module.beldavik.contribution.BeldaVikEditActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import mobi.renvitec.youtube.ShortVideoDetailActivity;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.payment.dialog.CoinRechargeDialog;

import player.PlayerState;

import app.image.ImagePreview;

import app.ui3.UserProfileClickListener;

import app.audio.effect.RecordPreviewFragment;

import app.contribution.role.RoleManagementActivity;

import search.SearchFragment;

import app.settings2.UserProfileViewModel;

import app.splitinstall.SplitUtils;

import app.suggestion.ui.TopicSearchFragment;

import app.util2.AppHelper;
import app.util2.StringUtils2;

import views.HeaderViews;
import app.editor.ItemViews;

import writing.BookListResult;
import api.writing.EpisodeList;
import api.writing.RankingBoard;
import api.writing.WorkDetailResult;

public final class CallbackDispatcher implements InputConnectionCompat.OnCommitContentListener, FeatureManager.Callback,
        SynchronizationGuard.CriticalSection, ListenerSet.Event, VideoFrameReleaseHelper.DisplayHelper.Listener,
        BreadcrumbSource, Continuation, BaseDialogBuilder.ButtonClickListener, TagFlowLayout.OnTagClickListener,
        ActionCallback, EndlessRecyclerView.EndlessLoader, Observer, FragmentResultListener {
    /**
     * Branch selector read only by onFragmentResult, onTagClick, onClick, run and onChanged; the
     * other callbacks ignore it.
     */
    public final int type;
    /**
     * Object every callback casts and acts on; its class must match the callback that is invoked
     * and, for the switching ones, the type.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Converts the finished task's Bundle into a registration id or an IOException. Traced cases:
     * registration_id "x" returns "x" even if an error key is also set; no id but unregistered "u"
     * returns "u"; error "RST" throws INSTANCE_ID_RESET; error "E" throws IOException("E"); a
     * bundle with none of these keys, or a null bundle, throws SERVICE_NOT_AVAILABLE.
     */
    @Override
    public Object then(Task task) {
        try {
            RegistrationClient registrationClient = (RegistrationClient) this.target;
            Objects.requireNonNull(registrationClient);
            // If the task failed with an IOException, getResult throws it here unchanged, so it
            // takes the same catch path as the exceptions built below.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle != null) {
                String string = bundle.getString("registration_id");
                if (string == null) {
                    String string2 = bundle.getString("unregistered");
                    if (string2 != null) {
                        return string2;
                    }
                    String string3 = bundle.getString("error");
                    // RST is tested before the generic error case so it maps to its own fixed
                    // message instead of the raw code.
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string3 != null) {
                        throw new IOException(string3);
                    }
                    bundle.toString();
                    new Throwable();
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                return string;
            }
            throw new IOException("SERVICE_NOT_AVAILABLE");
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Derives both values from the display's refresh rate: k gets 1e9 divided by the rate,
     * truncated to long, and l gets 80 percent of k in integer math. At 60 Hz, k = 16666666 and l
     * = 16666666 * 80 / 100 = 13333332.
     */
    @Override
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper videoFrameReleaseHelper = (VideoFrameReleaseHelper) this.target;
        Objects.requireNonNull(videoFrameReleaseHelper);
        if (display != null) {
            videoFrameReleaseHelper.k = (long) (1.0E9d / ((double) display.getRefreshRate()));
            // Multiplying before dividing by 100 keeps precision; k / 100 * 80 would give 13333280
            // at 60 Hz.
            videoFrameReleaseHelper.l = (videoFrameReleaseHelper.k * 80) / 100;
            return;
        }
        Log.w("VideoFrameReleaseHelper", "Unable to query display refresh rate");
        // Without a display both fields get the same value, one above Long.MIN_VALUE, instead of a
        // computed period.
        videoFrameReleaseHelper.k = -9223372036854775807L;
        videoFrameReleaseHelper.l = -9223372036854775807L;
    }

    /**
     * The target here must be a View; the content info, flags and options are passed on with it
     * and that call's boolean is returned as is.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        return InputConnectionCompat.a((View) this.target, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public void onLoadMore() {
        TopicSearchFragment topicSearchFragment = (TopicSearchFragment) this.target;
        int defaultFlag = TopicSearchFragment.DEFAULT_FLAG;
        SplitUtils.checkParameterNotNull(topicSearchFragment, "this$0");
    }

    /**
     * Type 0 treats the target as the user settings screen and routes on click code and position;
     * any other type treats it as the contribution editor and reacts to a submit result.
     */
    @Override
    public void onFragmentResult(String str, Bundle bundle) {
        switch (this.type) {
            case 0:
                UserSettingActivity userSettingActivity = (UserSettingActivity) this.target;
                int flag = UserSettingActivity.FLAG_DEFAULT;
                Objects.requireNonNull(userSettingActivity);
                // Bundle.getInt yields 0 for an absent key, so a result missing either key is
                // handled like code 0 or position 0.
                int clickCode = bundle.getInt("KEY_CLICK_CODE");
                int position = bundle.getInt("KEY_POSITION");
                // Routing: code 0 acts only on position 0; code 1 handles positions 0 and 1; code
                // 2 handles positions 0, 1 and 2; any other combination does nothing.
                if (clickCode != 0) {
                    if (clickCode != 1) {
                        if (clickCode == 2) {
                            if (position != 0) {
                                if (position == 1) {
                                    // Opens the gallery for one image, cropped to 400 by 400 with
                                    // a fixed ratio, compressed, with rotation and GIF disabled;
                                    // 188 is the request code the selection comes back under.
                                    PictureSelector.create(userSettingActivity).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).compress(true).rotateEnabled(false).maxSelectNum(1).cropWH(400, 400).withAspectRatio(400, 400).isGif(false).forResult(188);
                                } else if (position == 2) {
                                    UrlHandlerRouter.getInstance().openUrlWithCallback(null, userSettingActivity.pinchFaceUrl, null);
                                }
                            } else {
                                // Previews the current image as a single 600 by 600 draft; when
                                // imageUrl is null or empty a local drawable is shown instead.
                                DraftImage draftImage = new DraftImage();
                                draftImage.width = 600;
                                draftImage.height = 600;
                                String str2 = userSettingActivity.imageUrl;
                                draftImage.imageUrl = str2;
                                if (str2 == null || str2.isEmpty()) {
                                    draftImage.localImgResouce = R.drawable.a1c;
                                }
                                ArrayList arrayList = new ArrayList();
                                arrayList.add(draftImage);
                                ImagePreview.show(AppHelper.getContext(), arrayList, true, 0, null);
                            }
                        }
                    } else if (position == 0) {
                        // The copy happens first, so editingPhoto is already set when
                        // openPhotoPicker runs.
                        userSettingActivity.viewModel.editingPhoto = userSettingActivity.pendingPhoto;
                        userSettingActivity.openPhotoPicker(1);
                    } else if (position == 1) {
                        UserProfileViewModel userProfileViewModel = userSettingActivity.viewModel;
                        UserPhoto userPhoto = userSettingActivity.photoSlot;
                        // Removes photoSlot from the list, then passes TRUE to saving and the
                        // shortened list to photosLiveData through their l calls.
                        userProfileViewModel.photos.remove(userPhoto);
                        userProfileViewModel.saving.l(Boolean.TRUE);
                        userProfileViewModel.photosLiveData.l(userProfileViewModel.photos);
                    }
                } else if (position == 0) {
                    // Passes 8 minus the current photo count: 3 photos give openPhotoPicker(5), 8
                    // photos give 0.
                    userSettingActivity.openPhotoPicker(8 - userSettingActivity.viewModel.photos.size());
                }
                return;
            default:
                BeldaVikEditActivity beldaVikEditActivity = (BeldaVikEditActivity) this.target;
                int minWordNumber = BeldaVikEditActivity.MIN_WORD_NUMBER;
                Objects.requireNonNull(beldaVikEditActivity);
                // Only a submit code of 0, including an absent key, proceeds; any other value
                // leaves the editor as is.
                if (bundle.getInt("NEW_CONTRIBUTION_SUBMIT_ON_SUBMIT_CLICK_KEY") == 0) {
                    boolean isContributor = true;
                    WorkDetailResult.WorkDetail workDetail = beldaVikEditActivity.contributionViewModel.workDetail.d();
                    WorkDetailResult.Author author;
                    // The author counts as a contributor only if the work detail, its author and
                    // that author's isContribute flag are all present and true; any missing link
                    // means not a contributor.
                    if (workDetail == null || (author = workDetail.author) == null || !author.isContribute) {
                        isContributor = false;
                    }
                    if (!isContributor) {
                        HashMap<String, String> hashMap = new HashMap<>();
                        String authorName = beldaVikEditActivity.contributionViewModel.authorName.d();
                        // An empty or missing authorName falls back to UserManager.getUserName()
                        // before the author info is sent.
                        if (!StringUtils2.isNotEmpty(authorName)) {
                            AppHelper.getContext();
                            authorName = UserManager.getUserName();
                        }
                        hashMap.put("author_name", authorName);
                        // Non-contributors only send author info here, with a ResponseHandler
                        // built on the activity and 2; submitContribution is called directly only
                        // for contributors.
                        ContributionApi.submitAuthorInfo(false, hashMap, new ResponseHandler(beldaVikEditActivity, 2));
                    } else {
                        beldaVikEditActivity.submitContribution();
                    }
                }
                return;
        }
    }

    /**
     * Type 8 treats the target as SearchHistoryFragment and any other type as SearchFragment; both
     * save the clicked tag text with a fixed label and then submit it as the keyword.
     */
    @Override
    public void onTagClick(TagFlowLayout.TagAdapter tagAdapter, int position) {
        switch (this.type) {
            case 8:
                SearchHistoryFragment searchHistoryFragment = (SearchHistoryFragment) this.target;
                int defaultType = SearchHistoryFragment.DEFAULT_TYPE;
                Objects.requireNonNull(searchHistoryFragment);
                // The adapter item at position is cast to String; a non-string item throws
                // ClassCastException.
                String str = (String) tagAdapter.getItem(position);
                searchHistoryFragment.saveKeywordArgs("搜索历史", str);
                searchHistoryFragment.submitKeyword(str);
                return;
            default:
                SearchFragment searchFragment = (SearchFragment) this.target;
                int noType = SearchFragment.NO_TYPE;
                Objects.requireNonNull(searchFragment);
                String str2 = (String) tagAdapter.getItem(position);
                searchFragment.saveKeywordArgs("搜索历史", str2);
                searchFragment.submitKeyword(str2);
                return;
        }
    }

    @Override
    public void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c((AnalyticsDeferredProxy) this.target, breadcrumbHandler);
    }

    /**
     * Dialog button handler: type 7 opens a URL, type 11 closes the fragment's activity, and any
     * other type closes the dialog and reports false to a callback.
     */
    @Override
    public void onClick(Dialog dialog, View view) {
        switch (this.type) {
            case 7:
                Context context = (Context) this.target;
                // The URL comes from a Lazy, so it is computed on first access and reused; a null
                // value opens nothing.
                String value = (String) ((Lazy) MaintainingUrlParser.maintainingOkClick).getValue();
                if (value != null) {
                    Router.openUrl(context, value);
                }
                return;
            case 11:
                RecordPreviewFragment recordPreviewFragment = (RecordPreviewFragment) this.target;
                int initialState = RecordPreviewFragment.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(recordPreviewFragment, "this$0");
                // requireActivity throws IllegalStateException when the fragment is not attached
                // to an activity.
                recordPreviewFragment.requireActivity().finish();
                return;
            default:
                Function1 function1 = (Function1) this.target;
                int defaultId = CommentInputBase.DEFAULT_ID;
                SplitUtils.checkParameterNotNull(function1, "$callback");
                // The dialog is dismissed before the callback runs, and the callback always gets
                // FALSE from this path.
                dialog.dismiss();
                function1.invoke(Boolean.FALSE);
                return;
        }
    }

    @Override
    public void onCompleted(boolean enabled) {
        // The target is a String here and is passed on with the enabled flag unchanged.
        FacebookException.a((String) this.target, enabled);
    }

    /**
     * Type 10 refills the adapter's episode cache from its current data; any other type turns the
     * comment list's refresh layout off.
     */
    @Override
    public void run() {
        switch (this.type) {
            case 10:
                ContributionEpisodesAdapter contributionEpisodesAdapter = (ContributionEpisodesAdapter) this.target;
                SplitUtils.checkParameterNotNull(contributionEpisodesAdapter, "this$0");
                List<EpisodeList.EpisodeSummary> dataList = contributionEpisodesAdapter.getData();
                // A null data list throws here with the name dataList before prefetchEpisodeCache
                // is reached.
                SplitUtils.requireNonNullNamed(dataList, "dataList");
                contributionEpisodesAdapter.prefetchEpisodeCache(dataList);
                return;
            default:
                MyCommentFragment myCommentFragment = (MyCommentFragment) this.target;
                MyCommentFragment.Companion companion = MyCommentFragment.Companion;
                SplitUtils.checkParameterNotNull(myCommentFragment, "this$0");
                SwipeRefreshPlus swipeRefreshPlus = myCommentFragment.refreshLayout;
                // If refreshLayout was never set, throwUninitialized fails naming srpMyComment
                // instead of a bare NullPointerException.
                if (swipeRefreshPlus != null) {
                    swipeRefreshPlus.setRefresh(false);
                    return;
                } else {
                    SplitUtils.throwUninitialized("srpMyComment");
                    throw null;
                }
        }
    }

    /**
     * Runs as the critical section body and returns whatever the metrics store loads, unchanged.
     */
    @Override
    public Object execute() {
        return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
    }

    /**
     * ListenerSet calls this once for each listener; each receives playbackParameters read from
     * the captured player state at that call.
     */
    @Override
    public void invoke(Object obj) {
        PlayerState playerState = (PlayerState) this.target;
        Player.Listener listener = (Player.Listener) obj;
        listener.onPlaybackParametersChanged(playerState.playbackParameters);
    }

    /**
     * Observer whose type picks both the target screen and the value's class: 0 book item, 1
     * outline list, 2 rank entry, 3 and 5 Boolean, 4 cover URL string, 6 purchase result, any
     * other a fiction detail response.
     */
    @Override
    public void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                ContributionEpisodeEditActivity contributionEpisodeEditActivity = (ContributionEpisodeEditActivity) this.target;
                BookListResult.BookItem bookItem = (BookListResult.BookItem) obj;
                contributionEpisodeEditActivity.novelEditViewModel.currentBook = bookItem;
                // The book's language is stored on the episode view model as text.
                // Example: originalLanguage 2 sets language to "2".
                int language = bookItem.originalLanguage;
                contributionEpisodeEditActivity.episodeViewModel.language = String.valueOf(language);
                String pendingKey = contributionEpisodeEditActivity.pendingKey;
                // The pending value is applied only when pendingKey is set and pendingNumber is
                // not -999; the number is passed as text, e.g. 12 becomes "12".
                if (pendingKey != null) {
                    int pendingNumber = contributionEpisodeEditActivity.pendingNumber;
                    if (pendingNumber != -999) {
                        contributionEpisodeEditActivity.episodeViewModel.applyLanguage(pendingKey, String.valueOf(pendingNumber));
                    }
                }
                return;
            case 1:
                ContributionOutlineListActivity contributionOutlineListActivity = (ContributionOutlineListActivity) this.target;
                List list = (List) obj;
                long contentId = contributionOutlineListActivity.contentId;
                int size = list.size();
                // The event bundle carries the content id plus outline_amount, the list size; 3
                // outlines report outline_amount 3, before any view changes.
                Bundle bundle = CommonUtils.INSTANCE.createContentBundle(contentId);
                bundle.putInt("outline_amount", size);
                EventReporter.report(contributionOutlineListActivity, "contribution_outline_click_add_new", bundle);
                // If the adapter already holds items the list is updated and the method returns;
                // only on the first fill are title, colours, loading view and count text set
                // before setItems.
                if (CollectionUtils2.isNotEmpty(contributionOutlineListActivity.outlineAdapter.getItems())) {
                    contributionOutlineListActivity.outlineAdapter.updateItems(list);
                    return;
                }
                HeaderViews headerViews = contributionOutlineListActivity.alertDialog;
                String string = contributionOutlineListActivity.getString(R.string.a2a);
                headerViews.titleView.setText(string);
                contributionOutlineListActivity.backView.setBackgroundColor(ContextCompat.getColor(contributionOutlineListActivity, R.color.qi));
                contributionOutlineListActivity.loadingView.setVisibility(0);
                contributionOutlineListActivity.countView.setText(contributionOutlineListActivity.getString(R.string.oc));
                contributionOutlineListActivity.countView.setTextColor(ContextCompat.getColor(contributionOutlineListActivity, R.color.o4));
                contributionOutlineListActivity.outlineAdapter.setItems(list);
                return;
            case 2:
                ContributionWritingRoomRankListActivity contributionWritingRoomRankListActivity = (ContributionWritingRoomRankListActivity) this.target;
                RankingBoard.RankEntry rankEntry = (RankingBoard.RankEntry) obj;
                ItemViews itemViews = contributionWritingRoomRankListActivity.loadingHelper;
                // Nothing happens when loadingHelper or the entry is null; a null user leaves
                // avatar and name untouched while rank and score are still set.
                if (itemViews != null && rankEntry != null) {
                    itemViews.rankView.setText(rankEntry.rank);
                    RankingBoard.RankEntry.RankUser rankUser = rankEntry.user;
                    if (rankUser != null) {
                        itemViews.avatarView.setImageURI(rankUser.imageUrl);
                        itemViews.nameView.setText(rankUser.nickname);
                    }
                    itemViews.scoreView.setText(rankEntry.scoreStr);
                    // The avatar click listener is rebuilt for each new entry, with type 1.
                    itemViews.avatarView.setOnClickListener(new UserProfileClickListener(rankEntry, 1));
                    return;
                }
                return;
            case 3:
                ContributionHomeFragment contributionHomeFragment = (ContributionHomeFragment) this.target;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                // 0 and 8 are View.VISIBLE and View.GONE; the loading view is made visible in both
                // cases.
                if (booleanValue) {
                    contributionHomeFragment.headerView.setVisibility(0);
                } else {
                    contributionHomeFragment.headerView.setVisibility(8);
                }
                contributionHomeFragment.loadingView.setVisibility(0);
                return;
            case 4:
                ContributionEditFragment contributionEditFragment = (ContributionEditFragment) this.target;
                String str2 = (String) obj;
                int defaultFlag = ContributionEditFragment.DEFAULT_FLAG;
                Objects.requireNonNull(contributionEditFragment);
                // A null or empty URL changes nothing; otherwise the image is shown, the URL
                // stored and coverImagePath cleared so only the URL is set.
                if (!TextUtils.isEmpty(str2)) {
                    contributionEditFragment.coverImage.setImageURI(str2);
                    UpdateWorksViewModel updateWorksViewModel = contributionEditFragment.stateViewModel;
                    updateWorksViewModel.coverImageUrl = str2;
                    updateWorksViewModel.coverImagePath = null;
                    return;
                }
                return;
            case 5:
                RoleManagementActivity roleManagementActivity = (RoleManagementActivity) this.target;
                Boolean bool = (Boolean) obj;
                int roleFlag = RoleManagementActivity.DEFAULT_FLAG;
                SplitUtils.checkParameterNotNull(roleManagementActivity, "this$0");
                View view = roleManagementActivity.loadingView;
                // A missing loadingView fails by name before the value is checked; a null value
                // then fails under the name it.
                if (view == null) {
                    SplitUtils.throwUninitialized("loadingView");
                    throw null;
                }
                SplitUtils.requireNonNullNamed(bool, "it");
                // true shows the view with 0 and false hides it with GONE, 8.
                view.setVisibility(!bool.booleanValue() ? 8 : 0);
                return;
            case 6:
                ((CoinRechargeDialog) this.target).handlePayResult((PurchaseResult) obj);
                return;
            default:
                ShortVideoDetailActivity shortVideoDetailActivity = (ShortVideoDetailActivity) this.target;
                FictionDetailResponse fictionDetailResponse = (FictionDetailResponse) obj;
                int defaultValue = ShortVideoDetailActivity.defaultValue;
                SplitUtils.checkParameterNotNull(shortVideoDetailActivity, "this$0");
                // A response with null data sets both title and image URL to null, replacing
                // earlier values.
                FictionDetailResponse.FictionInfo fictionInfo = fictionDetailResponse.data;
                shortVideoDetailActivity.videoTitle = fictionInfo != null ? fictionInfo.title : null;
                shortVideoDetailActivity.videoImageUrl = fictionInfo != null ? fictionInfo.imageUrl : null;
                return;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}

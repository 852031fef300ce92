/*
 * Routes many unrelated listener and callback interfaces through one class that holds a single
 * target object. Each callback casts target to the type it works with, whether a fragment, an
 * activity, a dialog, a list or a factory. An instance can therefore serve only the interface
 * whose expected type matches the object it was created with; any other callback would fail on the
 * cast. Most callbacks simply forward the event to methods or fields of that target.
 */
package app.callbacks6;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.exoplayer2.analytics.PlayerId;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.source.BundledExtractorsAdapter;
import com.google.android.exoplayer2.source.ProgressiveMediaExtractor;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.util2.ApiRequests;
import app.util2.SafeExecutor;

import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import app.syrenor.SyreNorTab;

import app.click2.EpisodeAdapter;

import app.dialog4.UpdateListener;
import app.dialog4.TextSelectionHelper;


import renvitec.mobi.audio.activity.AudioPlayerActivity;
import renvitec.mobi.contribution.acitvity.NewContributionNovelWorkEditActivity;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.share.models.ShareContent;
import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.progressbar.ContributionStepProgressView;

import app.ui.content.ThemeSettingsFragment;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import app.reader5.ReadFontSizeStore;

import share5.ShareTargetResolver;

import app.comments.adapter.CharacterSelectAdapter;

import birthday.BirthdayDialog;

import app.splitinstall.SplitUtils;

import app.content5.FavoriteItem;
import app.content5.FavoriteSyncCallback;

import app.core2.UserManager;

import app.audio.source.FavoritesSyncAction;

import app.fiction.model.EpisodeDetail;

import app.adapter.EndlessListAdapter;

import discover2.DiscoverFragment;

import io.reactivex.functions.Action;

public final class CallbackDispatcher implements ProgressiveMediaExtractor.Factory, EpisodeAdapter.AudioReadyListener, BaseDialogBuilder.ButtonClickListener, MGTNumberPicker.OnValueChangeListener, Action, TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener, CompletableOnSubscribe, ContributionStepProgressView.SelectionListener, CharacterSelectAdapter.SelectionListener, ShareTargetResolver, UpdateListener {
    public final Object target;

    public CallbackDispatcher(Object obj) {
        this.target = obj;
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public final void onRefresh() {
        EndlessListAdapter endlessListAdapter = ((DiscoverFragment) this.target).adapter;
        if (!endlessListAdapter.loadingAdapter.visible) {
            endlessListAdapter.pageNumber = 0;
            endlessListAdapter.loadData();
        }
    }

    @Override // io.reactivex.CompletableOnSubscribe
    public void subscribe(CompletableEmitter webRequest) {
        Context context = (Context) this.target;
        FavoriteItem.ensureLoaded(context);
        SafeExecutor.execute("SyncDeviceFavoritesToServer", new FavoritesSyncAction(context, 3));
        // Without a login, the request completes at once and no merge is posted.
        if (!UserManager.isLoggedIn()) {
            webRequest.onComplete();
        } else {
            ArrayList<FavoriteItem> queryList;
            StringBuilder sb2 = new StringBuilder();
            SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
            // The query runs while holding the FavoriteItem class lock.
            synchronized (FavoriteItem.class) {
                queryList = FavoriteItem.queryList(context, "select content_id, is_updated, is_deleted, timestamp, content_info_json, updated_episodes_count, content_type from " + FavoriteItem.tableName() + " order by timestamp desc");
            }
            // Builds entries of "contentId,deletedFlag,timestamp" joined by ';', newest first: id
            // 12 deleted at 1000 and id 7 kept at 900 give "12,1,1000;7,0,900". An empty table
            // posts an empty string.
            Iterator<FavoriteItem> it2 = queryList.iterator();
            while (it2.hasNext()) {
                FavoriteItem next = it2.next();
                // Collects every local content id, which is then passed to the callback together
                // with the emitter and the queried list.
                sparseBooleanArray.put(next.contentId, true);
                if (sb2.length() > 0) {
                    sb2.append(';');
                }
                sb2.append(next.contentId);
                sb2.append(',');
                sb2.append(next.isDeleted ? 1 : 0);
                sb2.append(',');
                sb2.append(next.timestamp);
            }
            ApiRequests.postCompressedJson("/api/favorites/merge", sb2.toString(), null, new FavoriteSyncCallback(webRequest, context, queryList, sparseBooleanArray), false);
        }
    }

    @Override // com.google.android.exoplayer2.source.ProgressiveMediaExtractor.Factory
    public final ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // The target must be an ExtractorsFactory, which each new extractor wraps.
        ExtractorsFactory extractorsFactory = (ExtractorsFactory) this.target;
        return new BundledExtractorsAdapter(extractorsFactory);
    }

    @Override // app.click2.EpisodeAdapter.AudioReadyListener
    public final void onAudioReady(EpisodeDetail episodeDetail) {
        AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) this.target;
        Pattern pattern = AudioPlayerActivity.contentUrlPattern;
        // The episode is applied before the audio list is fetched.
        audioPlayerActivity.onEpisodeLoaded(episodeDetail);
        audioPlayerActivity.fetchAudioList();
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        List list = (List) this.target;
        // Both checks throw when their argument is null.
        SplitUtils.checkParameterNotNull(list, "$data");
        SplitUtils.checkParameterNotNull(tab, "tab");
        // Tab position i indexes straight into the zone's tab list, so the list must have one item
        // per tab, in tab order.
        tab.setText(((SyreNorTab.SyreNorTabItem) list.get(i)).getName());
    }

    @Override // share5.ShareTargetResolver
    public final Object resolveShareTarget(String platform) {
        // The same share content is returned for every platform.
        ShareContent shareContent = (ShareContent) this.target;
        SplitUtils.checkParameterNotNull(shareContent, "$shareContent");
        return shareContent;
    }

    @Override // app.dialog2.BaseDialogBuilder.ButtonClickListener
    public final void onClick(Dialog dialog, View view) {
        // The leave-confirmation button closes the work editor, as its back-press dialogs do.
        ((NewContributionNovelWorkEditActivity) this.target).finish();
    }

    @Override // mobi.renvitec.widget.picker.MGTNumberPicker.OnValueChangeListener
    public final void onValueChange(MGTNumberPicker mGTNumberPicker, int i, int i2) {
        // Each picker change re-initialises the day choices from the new value i2 and saves the
        // birthday at once.
        BirthdayDialog birthdayDialog = (BirthdayDialog) this.target;
        int i3 = BirthdayDialog.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(birthdayDialog, "this$0");
        birthdayDialog.initDay(i2);
        birthdayDialog.saveBirthday();
    }

    @Override // app.dialog4.UpdateListener
    public final void onUpdate(boolean z, int i, int i2) {
        TextSelectionHelper textSelectionHelper = (TextSelectionHelper) this.target;
        Objects.requireNonNull(textSelectionHelper);
        // The active handle index changes only when z is true; i is not read.
        if (z) {
            textSelectionHelper.activeHandleIndex = i2;
        }
    }

    @Override
    public final void onSelectionChanged(int i, int i2) {
        ThemeSettingsFragment themeSettingsFragment = (ThemeSettingsFragment) this.target;
        int i3 = ThemeSettingsFragment.INITIAL_INDEX;
        SplitUtils.checkParameterNotNull(themeSettingsFragment, "this$0");
        ReadFontSizeStore.Companion companion = ReadFontSizeStore.Companion;
        // The size index is stored under the "dialog_novel" prefix before the view model
        // refreshes, so the refresh sees the new value.
        ReadFontSizeStore.Companion.forPrefix("dialog_novel").setSizeIndex(i2);
        themeSettingsFragment.getViewModel().refresh();
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
        int i = PostDetailActivity.DEFAULT_FLAG2;
        SplitUtils.checkParameterNotNull(postDetailActivity, "this$0");
        // The refresh indicator is stopped only when the layout exists.
        SwipeRefreshPlus swipeRefreshPlus = postDetailActivity.refreshLayout;
        if (swipeRefreshPlus != null) {
            swipeRefreshPlus.setRefresh(false);
        }
    }
}

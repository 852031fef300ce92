/*
 * One object implements ten unrelated callback interfaces. Each method casts the stored target to
 * the type its callback needs and forwards to it, so an instance only works for callbacks whose
 * target type it was built with. Only onClick reads type: 5 selects a function target, and any
 * other value selects the update prefs. A mismatched target is not caught at construction; it
 * fails with ClassCastException only when the callback fires.
 */
package app.callback3;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.toon.novel.ease.R;

import app.audio.playlist.AudioPlaylistFragment;
import app.comment3.Comment;
import app.comment4.UgcBlockHelper;
import app.dialog2.BaseDialogBuilder;
import app.feed.model.TopicListResponse;
import app.model4.UserInfo;
import app.nav.ActivityUrlHandler;
import app.nav.Router;
import app.paging2.BaseListAdapter3;
import app.adapter.EndlessListAdapter;
import app.callback4.ResultCallback;
import app.splitinstall.SplitUtils;
import app.suggestion.ui.TopicSearchFragment;
import app.util2.StringUtils2;
import app.click.DoubleClickGuard;
import app.ui4.AppUpdate;
import app.task.TaskRunner;

import reader2.CartoonContentVerticalFragment;

import renvitec.function.search.fragment.SearchMoreActivity;

import mobi.renvitec.community.audio.common.AcBottomPanelView;
import mobi.renvitec.community.audio.common.CommunityUtil;
import mobi.renvitec.segment.comment.CommentsOfSegmentActivity;
import mobi.renvitec.widget.layout.TagFlowLayout;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;
import mobi.renvitec.widget.textview.ThemeAutoCompleteTextView;

public final class CallbackDispatcher implements SuccessContinuation, ThemeAutoCompleteTextView.DrawableClickListener, BaseDialogBuilder.ButtonClickListener, TabLayoutMediator.TabConfigurationStrategy, Runnable, UgcBlockHelper.CommentUpdateListener, TagFlowLayout.OnTagClickListener, EndlessListAdapter.PageLoadCallback, EndlessRecyclerView.CenterPositionListener, BaseListAdapter3.OnItemClickListener {
    /**
     * Branch selector; every method except onClick ignores it.
     */
    public final int type;
    /**
     * Receiver of every callback; its runtime type must match the cast in whichever method this
     * instance is registered for.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public void onCommentChanged(Comment comment) {
        // A null target is tolerated and the change is dropped. Otherwise any comment change
        // reports TRUE, and the Comment itself is never passed on.
        ResultCallback resultCallback = (ResultCallback) this.target;
        if (resultCallback != null) {
            resultCallback.onResult(Boolean.TRUE);
        }
    }

    @Override
    public void run() {
        // No type check or guard: each run calls start on the same TaskRunner, so posting this
        // twice calls start twice.
        TaskRunner taskRunner = (TaskRunner) this.target;
        taskRunner.start();
    }

    @Override
    public void onCenterPositionChanged(int i, int i2) {
        CartoonContentVerticalFragment cartoonContentVerticalFragment = (CartoonContentVerticalFragment) this.target;
        int i3 = CartoonContentVerticalFragment.ZERO;
        SplitUtils.checkParameterNotNull(cartoonContentVerticalFragment, "this$0");
        // Only the first coordinate selects the position; i2 is ignored.
        cartoonContentVerticalFragment.selectPosition(i);
    }

    @Override
    public void onPageLoaded(Object obj, int i) {
        AudioPlaylistFragment audioPlaylistFragment = (AudioPlaylistFragment) this.target;
        int i2 = AudioPlaylistFragment.DEFAULT_STATE;
        SplitUtils.checkParameterNotNull(audioPlaylistFragment, "this$0");
        // The loaded page object and its index are both ignored; every page load just refreshes
        // the selection.
        audioPlaylistFragment.refreshItemSelection();
    }

    @Override // mobi.renvitec.widget.textview.ThemeAutoCompleteTextView.DrawableClickListener
    public void onDrawableClick(ThemeAutoCompleteTextView.DrawablePosition drawablePosition) {
        SearchMoreActivity searchMoreActivity = (SearchMoreActivity) this.target;
        int i = SearchMoreActivity.DEFAULT_TAB;
        SplitUtils.checkParameterNotNull(searchMoreActivity, "this$0");
        // Any drawable position clears the field. If etSearch was never set, throwUninitialized is
        // called, and the throw null after it still ends the call with NullPointerException if
        // that helper returns.
        AutoCompleteTextView autoCompleteTextView = searchMoreActivity.etSearch;
        if (autoCompleteTextView != null) {
            autoCompleteTextView.setText("");
        } else {
            SplitUtils.throwUninitialized("etSearch");
            throw null;
        }
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        // Type 5 passes TRUE to target's invoke. Every other type treats target as a
        // AppUpdate.UpdatePrefs and only marks the update dialog as answered.
        switch (this.type) {
            case 5:
                ((kotlin.jvm.functions.Function1) this.target).invoke(Boolean.TRUE);
                return;
            default:
                // Neither dialog nor view is read, so every button that reaches this branch sets
                // pendingUpdate the same way.
                AppUpdate.UpdatePrefs prefs = (AppUpdate.UpdatePrefs) this.target;
                prefs.pendingUpdate = true;
                return;
        }
    }

    @Override // mobi.renvitec.widget.layout.TagFlowLayout.OnTagClickListener
    public void onTagClick(TagFlowLayout.TagAdapter tagAdapter, int i) {
        TopicSearchFragment topicSearchFragment = (TopicSearchFragment) this.target;
        int i2 = TopicSearchFragment.DEFAULT_FLAG;
        SplitUtils.checkParameterNotNull(topicSearchFragment, "this$0");
        // getItem must return a TopicItem; the value is checked against null before the cast.
        Object b = tagAdapter.getItem(i);
        SplitUtils.requireNonNullNamed(b, "tagAdapter.getTagItem(position)");
        TopicListResponse.TopicItem topicItem = (TopicListResponse.TopicItem) b;
        // A fresh TopicItem copies only id and name and forces status to 1, so the adapter's item
        // is left unchanged and every other field of the copy stays at its default.
        TopicListResponse.TopicItem topicItem2 = new TopicListResponse.TopicItem();
        topicItem2.id = topicItem.id;
        topicItem2.name = topicItem.name;
        topicItem2.status = 1;
        topicSearchFragment.getViewModel().selectTopic(topicItem2);
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public Task then(Object obj) {
        FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) this.target;
        // The previous task's result is ignored; the returned activate task becomes the next step
        // of the chain, so the chain completes only when activation completes.
        return firebaseRemoteConfig.activate();
    }

    @Override
    public void onItemClick(Context context, Object obj, int i) {
        final CommentsOfSegmentActivity commentsOfSegmentActivity = (CommentsOfSegmentActivity) this.target;
        final Comment comment = (Comment) obj;
        int i2 = CommentsOfSegmentActivity.DEFAULT_COMMENT_TYPE;
        SplitUtils.checkParameterNotNull(commentsOfSegmentActivity, "this$0");
        String clickUrl = comment.clickUrl;
        // When DoubleClickGuard reports a double click, nothing is built or opened. The clickUrl
        // read above is not used on either path.
        if (!DoubleClickGuard.isDoubleClick()) {
            Bundle bundle = new Bundle();
            bundle.putString("contentId", String.valueOf(commentsOfSegmentActivity.getContentId()));
            bundle.putString("episodeId", String.valueOf(commentsOfSegmentActivity.getEpisodeId()));
            bundle.putString("commentId", String.valueOf(comment.id));
            UserInfo userInfo = comment.user;
            // A comment with no user sends userId "0" instead of failing.
            bundle.putString("userId", String.valueOf(userInfo != null ? userInfo.id : 0L));
            bundle.putBoolean("first_level", false);
            // The measured height of view b7n is read at click time, so it is 0 if that view has
            // not been laid out.
            bundle.putInt("contentHeight", commentsOfSegmentActivity.findViewById(R.id.b7n).getHeight());
            // _language is added only when pageLanguage is non-empty; otherwise the key is absent
            // from the bundle.
            if (StringUtils2.isNotEmpty(commentsOfSegmentActivity.pageLanguage)) {
                bundle.putString("_language", commentsOfSegmentActivity.pageLanguage);
            }
            // The route URL is built from string resource bki together with the bundle; every id
            // in the bundle is stored as a string.
            String buildUrlFromResource = Router.buildUrlFromResource(R.string.bki, bundle);
            ActivityUrlHandler activityUrlHandler = new ActivityUrlHandler();
            SplitUtils.requireNonNullNamed(buildUrlFromResource, "url");
            Uri parse = Uri.parse(buildUrlFromResource);
            SplitUtils.requireNonNullNamed(parse, "parse(this)");
            Intent resolve = activityUrlHandler.resolve(commentsOfSegmentActivity, parse);
            // If no activity resolves the URL the click does nothing; otherwise the result comes
            // back to this activity with request code 1001.
            if (resolve != null) {
                commentsOfSegmentActivity.startActivityForResult(resolve, 1001);
            }
        }
    }

    @Override // com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
    public void onConfigureTab(TabLayout.Tab tab, int i) {
        AcBottomPanelView acBottomPanelView = (AcBottomPanelView) this.target;
        int i2 = AcBottomPanelView.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(acBottomPanelView, "this$0");
        SplitUtils.checkParameterNotNull(tab, "tab");
        // mode picks which tab list maps position i to a key, and getTabTitles maps that key to a
        // string resource id for the tab. Example: in FM mode, tab 0 shows the title for
        // getFmTabs().get(0).
        CommunityUtil.RecordMode mode = acBottomPanelView.getMode();
        int i3;
        switch (mode) {
            case SINGING:
                i3 = ((Number) acBottomPanelView.getTabTitles().get(acBottomPanelView.getSlideshowTabs().get(i))).intValue();
                break;
            // QUOTATION reads the music tab list, and SINGING reads the slideshow list.
            case QUOTATION:
                i3 = ((Number) acBottomPanelView.getTabTitles().get(acBottomPanelView.getMusicTabs().get(i))).intValue();
                break;
            case FM:
                i3 = ((Number) acBottomPanelView.getTabTitles().get(acBottomPanelView.getFmTabs().get(i))).intValue();
                break;
            default:
                // Any mode outside these three throws instead of leaving the tab without text.
                throw new kotlin.NoWhenBranchMatchedException();
        }
        tab.setText(i3);
    }
}

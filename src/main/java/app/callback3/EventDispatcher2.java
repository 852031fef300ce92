/*
 * Forwards UI callbacks to a screen or view held in target. Medal taps open the medal link, and
 * keyboard visibility drives a spell-check popup. run either resubscribes a data provider or stops
 * a refresh spinner, and the dialog click opens the current page in a custom tab and reports it.
 * onFragmentSwitched persists a dot-closed flag, and onShare reports a download event before
 * opening the download page. No state is kept between calls beyond the two final fields.
 */
package app.callback3;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;


import app.nav.Router;

import app.conversation.ConversationDetailFragment;

import app.util2.KeyboardUtils;
import app.util2.PrefsUtil;

import java.util.HashSet;
import java.util.Objects;

import renvitec.mobi.audio.activity.AudioPlayerActivity;
import renvitec.mobi.contribution.acitvity.ContributionCommentDetailActivity;
import renvitec.mobi.contribution.correction.spell.SpellCheckerForEditText;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.community.post.activity.PostDetailActivity;
import mobi.renvitec.module.usercenter.UserCenterActivity;
import mobi.renvitec.widget.function.usermedal.view.MedalsLayout;

import app.core2.BannerItem;
import app.view.holder.CharacterViewHolder;
import app.dialog2.BaseDialogBuilder;
import app.splitinstall.SplitUtils;

import moretab.MessageTabFragment;
import recording.RecordFragment;

import app.ralnonix.RalnoNixViewModel;
import app.ralnonix.view.RalnoNixEpisodesVH;

/**
 * One class serves many unrelated callbacks. Each method casts target to the type its interface
 * expects. type selects a branch only in run. Pairing a target with the wrong callback
 * fails with ClassCastException when the callback fires.
 */
public final class EventDispatcher2 implements KeyboardUtils.KeyboardListener, CharacterViewHolder.Listener, MedalsLayout.OnMedalClickListener, BaseDialogBuilder.ButtonClickListener, Runnable {
    /**
     * Read only by run, where 5 picks the contribution detail branch.
     */
    public final int type;
    public final Object target;

    public EventDispatcher2(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Delegates straight to the activity's medalsLayout, passing the banner item through without a
     * null check.
     */
    @Override
    public void onMedalClick(BannerItem bannerItem) {
        ((UserCenterActivity) this.target).medalsLayout.openMedalLink(bannerItem);
    }

    public void onFragmentSwitched(Fragment fragment, Fragment fragment2) {
        ConversationDetailFragment conversationDetailFragment = (ConversationDetailFragment) this.target;
        HashSet<Integer> hashSet = ConversationDetailFragment.allowedMessageTypes;
        Objects.requireNonNull(conversationDetailFragment);
        // Only the first fragment is inspected and the second is ignored. For either known type,
        // the flag is written to preferences before the dot is set to 8 (View.GONE); any other
        // fragment changes nothing.
        if (fragment instanceof RecordFragment) {
            PrefsUtil.putBoolean("SP_KEY_AUDIO_PANEL_DOT_CLOSED", true);
            conversationDetailFragment.audioDot.setVisibility(8);
        } else if (fragment instanceof MessageTabFragment) {
            PrefsUtil.putBoolean("SP_KEY_MORE_PANEL_DOT_CLOSED", true);
            conversationDetailFragment.moreDot.setVisibility(8);
        }
    }

    /** The download entry of the player's share panel (the panel itself is not passed on). */
    public void onShare(Object shareHelper) {
        AudioPlayerActivity audioPlayerActivity = (AudioPlayerActivity) this.target;
        String pageName = audioPlayerActivity.getPageInfo().name;
        int contentId = audioPlayerActivity.contentId;
        int episodeId = audioPlayerActivity.episodeId;
        int i = EventReporter.machineId;
        // Builds an AudioDownloadTrack event from the content id, episode id and page name, then
        // opens download detail for the same contentId with a fixed 5 and the page language; the
        // shareHelper argument is never read.
        EventReporter.EventBuilder eventBuilder = new EventReporter.EventBuilder("AudioDownloadTrack");
        eventBuilder.put("content_id", contentId);
        eventBuilder.put("episode_id", episodeId);
        eventBuilder.put("page_name", pageName);
        eventBuilder.build();
        Router.openDownloadDetail(audioPlayerActivity, 5, audioPlayerActivity.contentId, audioPlayerActivity.pageLanguage);
    }

    @Override
    public void onVisibilityChanged(boolean z) {
        SpellCheckerForEditText.ErrorPopup errorPopup = (SpellCheckerForEditText.ErrorPopup) this.target;
        SplitUtils.checkParameterNotNull(errorPopup, "this$0");
        // The popup learns every keyboard change. Closing the keyboard also hides the popup, while
        // opening it leaves the popup as it is.
        errorPopup.setKeyboardOpen(z);
        if (z) {
            return;
        }
        errorPopup.hide();
    }

    @Override
    public void run() {
        switch (this.type) {
            case 5:
                ((ContributionCommentDetailActivity) this.target).adapter.getDataProvider().subscribe();
                return;
            default:
                // Any type other than 5 treats target as PostDetailActivity and stops its refresh
                // indicator; a null refreshLayout is skipped silently.
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.target;
                int i = PostDetailActivity.DEFAULT_FLAG2;
                SplitUtils.checkParameterNotNull(postDetailActivity, "this$0");
                SwipeRefreshPlus swipeRefreshPlus = postDetailActivity.refreshLayout;
                if (swipeRefreshPlus != null) {
                    swipeRefreshPlus.setRefresh(false);
                }
                return;
        }
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        RalnoNixEpisodesVH ralnoNixEpisodesVH = (RalnoNixEpisodesVH) this.target;
        kotlin.Lazy<Boolean> lazy = RalnoNixEpisodesVH.scrollButtonEnabled;
        SplitUtils.checkParameterNotNull(ralnoNixEpisodesVH, "this$0");
        RalnoNixViewModel ralnoNixViewModel = ralnoNixEpisodesVH.viewModel;
        Context context = ralnoNixEpisodesVH.getContainer().getContext();
        SplitUtils.requireNonNullNamed(context, "itemView.context");
        // Opens with a null second argument, then reports H5ReaderOpenInBrowser with the URL read
        // from the view model after that open call.
        ralnoNixViewModel.openInCustomTab(context, null);
        Bundle bundle = new Bundle();
        bundle.putString("click_url", ralnoNixEpisodesVH.viewModel.getCurrentUrl());
        EventReporter.reportButtonClick("H5ReaderOpenInBrowser", bundle);
    }
}

/*
 * One listener object serves many callback interfaces by carrying an int kind and an untyped
 * target chosen at construction. Each callback casts target to the type that callback expects: a
 * fragment, an activity, a view, a language string or a list of tab titles. The caller must pair
 * the instance with the matching interface, because a wrong target type fails with a
 * ClassCastException at call time. Most handlers null-check the target, then delegate to it:
 * opening a picker, pausing audio, refreshing a profile or stopping a refresh spinner.
 */
package app.callback2;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;

import java.util.List;

import app.audio.effect.AudioControlsBinder;
import app.audio.effect.AudioPlaybackViewModel;
import app.audio.effect.RecordState;
import app.callbacks3.PreferenceResponse;
import app.core2.UserManager;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.CompactInfoDialog;
import app.dialog2.InfoDialog;
import app.dialog4.PopupHelper;
import app.search.adapters.SearchResultAdapter2;
import app.splitinstall.SplitUtils;
import app.util2.ApiRequests;
import app.vip.listeners.VipDismissListener;
import contribution.aitool.ResultCallback;
import io.reactivex.functions.Action;
import post.ui.CoverSelectorFragment;
import post.ui.PostCreateFragment;
import post.ui.PostFragment;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import mobi.renvitec.common.views.swiperefresh.SwipeRefreshPlus;
import mobi.renvitec.discover.comment.activity.CommentsDetailActivity;
import mobi.renvitec.module.usercenter.vipcenter.ui.activity.VipCenterActivity;
import mobi.renvitec.widget.recylerview.FictionContentRecyclerView;

/**
 * kind only matters in onClick(Dialog, View). Every other method casts target to its own expected type, so
 * each instance is valid for one use only.
 */
public final class MultiListener implements BaseDialogBuilder.ButtonClickListener, SingleOnSubscribe, PopupHelper.OnItemSelectedListener, Action, SearchResultAdapter2.Callback, TabLayoutMediator.TabConfigurationStrategy, FictionContentRecyclerView.CenterTapListener {
    /**
     * Read only by onClick: 2 opens the store page, 4 switches audio to re-record, and any other
     * value refreshes the VIP profile.
     */
    public final int kind;
    /**
     * Shared by every callback; its runtime type decides which callback may be invoked without a
     * cast failure.
     */
    public final Object target;

    public MultiListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onItemSelected(PopupHelper.PopupItem popupItem) {
        PostCreateFragment postCreateFragment = (PostCreateFragment) this.target;
        int i = PostCreateFragment.INITIAL_STATE;
        SplitUtils.checkParameterNotNull(postCreateFragment, "this$0");
        PopupHelper.ItemTag itemTag = popupItem.tag;
        // The popup tag picks the cover source; a tag that is neither SIMPLE_SELECTOR nor MY_ALBUM
        // does nothing.
        if (itemTag == PostFragment.SelectorMode.SIMPLE_SELECTOR) {
            ((CoverSelectorFragment) postCreateFragment.stateHolderLazy.getValue()).show(postCreateFragment.getParentFragmentManager(), "SimpleCoverSelectorFragment");
        } else if (itemTag == PostFragment.SelectorMode.MY_ALBUM) {
            // Gallery limited to images, with cropping on, the crop grid hidden, rotation off and
            // single selection; forResult(1) tags the returned pick with request code 1.
            PictureSelectionModel selectionMode = PictureSelector.create(postCreateFragment).openGallery(PictureMimeType.ofImage()).enableCrop(true).showCropGrid(false).rotateEnabled(false).selectionMode(1);
            SplitUtils.requireNonNullNamed(selectionMode, "create(this@PostFragment\u2026ode(PictureConfig.SINGLE)");
            selectionMode.forResult(1);
        }
    }

    @Override
    public final void onClick(Dialog dialog, View view) {
        View view2;
        switch (this.kind) {
            case 2:
                CompactInfoDialog compactInfoDialog = (CompactInfoDialog) dialog;
                view2 = (View) this.target;
                Intent intent = new Intent("android.intent.action.VIEW");
                StringBuilder builder = new StringBuilder("market://details?id=");
                builder.append(view2.getContext().getPackageName());
                intent.setData(Uri.parse(builder.toString()));
                view2.getContext().startActivity(intent);
                return;
            case 4:
                AudioControlsBinder audioControlsBinder = (AudioControlsBinder) this.target;
                InfoDialog infoDialog = (InfoDialog) dialog;
                SplitUtils.checkParameterNotNull(audioControlsBinder, "this$0");
                AudioPlaybackViewModel audioPlaybackViewModel = audioControlsBinder.getViewModel();
                // Playback is paused before the state becomes RERECORD, so observers of the play
                // state never see re-record while audio is still running.
                audioPlaybackViewModel.pause();
                audioPlaybackViewModel.getPlayState().setValue(RecordState.RERECORD);
                return;
            default:
                VipCenterActivity vipCenterActivity = (VipCenterActivity) this.target;
                InfoDialog infoDialog2 = (InfoDialog) dialog;
                int i = VipCenterActivity.INITIAL_STATE;
                SplitUtils.checkParameterNotNull(vipCenterActivity, "this$0");
                // Fetches the user profile again; VipDismissListener receives the activity to act
                // on when the fetch finishes.
                UserManager.fetchProfile(vipCenterActivity, new VipDismissListener(vipCenterActivity));
                return;
        }
    }

    @Override
    public final void subscribe(SingleEmitter bitmapCallback) {
        // Sends the target string as the single "language" parameter, in a mutable HashMap copy of
        // the singleton map. ResultCallback with kind 2 passes the response, parsed as
        // PreferenceResponse, to the Single's emitter.
        ApiRequests.getSync("/api/users/getPreferences", new java.util.HashMap<>(java.util.Collections.singletonMap("language", (String) this.target)), new ResultCallback(bitmapCallback, 2), PreferenceResponse.class);
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        List list = (List) this.target;
        // The tab position indexes the title list directly, so the list needs at least as many
        // entries as tabs; position 3 with three titles throws.
        tab.setText((CharSequence) list.get(i));
    }

    @Override
    public final void run() {
        CommentsDetailActivity commentsDetailActivity = (CommentsDetailActivity) this.target;
        int i = CommentsDetailActivity.DEFAULT_VALUE;
        SplitUtils.checkParameterNotNull(commentsDetailActivity, "this$0");
        SwipeRefreshPlus swipeRefreshPlus = commentsDetailActivity.swipeRefreshLayout;
        // swipeRefreshLayout can be null when the action runs; the refresh indicator is then left
        // alone.
        if (swipeRefreshPlus != null) {
            swipeRefreshPlus.setRefresh(false);
        }
    }
}

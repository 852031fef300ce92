/*
 * Serves as one click listener for several unrelated screens. The constructor stores two payload
 * objects and a kind number, and onClick casts the payloads to the types that kind expects. Kind 0
 * selects a category, 1 forwards a music item, 2 forwards a feed item, 3 refreshes an audio work
 * list, 4 asks for more pushes on a work, 5 opens a contribution page, and any other kind
 * dismisses an input dialog. A non-null payload of the wrong type for its kind fails at the cast
 * with a ClassCastException.
 */
package app.ui3;

import android.os.Bundle;
import android.view.View;

import app.draft.DraftContent;

import app.dialogs.ContributionSpaceHolder;

import com.toon.novel.ease.R;

import app.feedback.PushCountHolder;

import app.nav.Router;
import app.nav.UrlHandlerRouter;

import app.core2.UserManager;

import app.util2.AppHelper;

import app.music.adapter.MusicAdapter;

import app.greeting.MessageAdapter;

import app.dialog2.InputDialog2;

import app.ui.popup.ToastCompat;

import app.paging2.BaseViewHolder;

import mobi.renvitec.common.event.EventReporter;
import mobi.renvitec.community.audio.data.model.MusicData;
import mobi.renvitec.module.audiorecord.activities.MyAudioWorkListActivity;

import app.social2.PushStatusResponse;

import app.splitinstall.SplitUtils;

import app.model5.RealmFeedItem;

import api.writing.CategoryData;


import java.util.Objects;

public final class ClickActionHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick and fixes the expected types of first and second.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionHandler(Object obj, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                CategoryListAdapter categoryListAdapter = (CategoryListAdapter) this.first;
                CategoryData.Category category = (CategoryData.Category) this.second;
                SplitUtils.checkParameterNotNull(categoryListAdapter, "this$0");
                SplitUtils.checkParameterNotNull(category, "$model");
                // Keeps a single selection by id: each category whose id equals the clicked one is
                // marked selected and every other one is cleared. If two categories share the id,
                // both end up selected.
                for (CategoryData.Category next : categoryListAdapter.categories) {
                    next.setSelected(next.getCategoryId() == category.getCategoryId());
                }
                // A full refresh is needed because any number of rows may have changed their
                // selected state.
                categoryListAdapter.notifyDataSetChanged();
                // The selection is applied even when no listener is set; only the callback is
                // skipped.
                if (categoryListAdapter.listener != null) {
                    categoryListAdapter.listener.onCategoryClick(category);
                }
                return;
            case 1:
                MusicAdapter.OnMusicClickListener onMusicClickListener = (MusicAdapter.OnMusicClickListener) this.first;
                MusicData musicData = (MusicData) this.second;
                int i = 0;
                SplitUtils.checkParameterNotNull(onMusicClickListener, "$listener");
                SplitUtils.checkParameterNotNull(musicData, "$this_run");
                onMusicClickListener.onMusicClick(musicData);
                return;
            case 2:
                MessageAdapter messageAdapter = (MessageAdapter) this.first;
                RealmFeedItem realmFeedItem = (RealmFeedItem) this.second;
                // No payload checks here. The adapter must be non-null, and a missing listener
                // makes the click a no-op.
                MessageAdapter.ItemListener itemListener = messageAdapter.listener;
                if (itemListener != null) {
                    itemListener.onItemLongClick(realmFeedItem);
                    return;
                }
                return;
            case 3:
                MyAudioWorkListActivity myAudioWorkListActivity = (MyAudioWorkListActivity) this.first;
                app.workcard.WorkListAdapter pageAdapter = (app.workcard.WorkListAdapter) this.second;
                int i2 = MyAudioWorkListActivity.INITIAL_PAGE;
                SplitUtils.checkParameterNotNull(myAudioWorkListActivity, "this$0");
                SplitUtils.checkParameterNotNull(pageAdapter, "$pageAdapter");
                // The loading dialog is shown before refresh starts, so it covers the reload.
                myAudioWorkListActivity.showLoadingDialog(false);
                pageAdapter.refresh();
                return;
            case 4:
                PushCountHolder pushCountHolder = (PushCountHolder) this.first;
                PushStatusResponse.PushStatus pushStatus = (PushStatusResponse.PushStatus) this.second;
                PushCountHolder current = pushCountHolder;
                SplitUtils.checkParameterNotNull(pushCountHolder, "this$0");
                SplitUtils.checkParameterNotNull(pushStatus, "$item");
                // The guards run in order. A user who is not signed in is sent to sign-in before
                // the author and already-pushed checks. Only a signed-in non-author who has not
                // pushed reaches the push request.
                if (!UserManager.isLoggedIn()) {
                    Router.openSignInPage(AppHelper.getContext());
                } else if (pushStatus.isAuthor) {
                    ToastCompat.makeText(AppHelper.getString3(R.string.g0)).show();
                } else if (pushStatus.isPushed) {
                    ToastCompat.makeText(AppHelper.getString3(R.string.ayl)).show();
                } else {
                    // The request goes to the presenter first, and then the row's push count is
                    // rebound from the same status object.
                    pushCountHolder.getPresenter().pushMore(pushStatus);
                    pushCountHolder.bindPushCount(pushStatus);
                    EventReporter.logEvent("\u50ac\u66f4", new Bundle());
                }
                return;
            case 5:
                DraftContent.Contribution option = (DraftContent.Contribution) this.first;
                int i3 = ContributionSpaceHolder.TYPE;
                SplitUtils.checkParameterNotNull(option, "$data");
                BaseViewHolder baseViewHolder = (ContributionSpaceHolder) this.second;
                SplitUtils.checkParameterNotNull(baseViewHolder, "this$0");
                // The contribution's type and name travel as bundle values into the URL built from
                // a string resource.
                Bundle bundle = new Bundle();
                bundle.putInt("type", option.type);
                bundle.putString("typeName", option.name);
                UrlHandlerRouter.getInstance().openUrlWithCallback(baseViewHolder.getContext2(), Router.buildUrlFromResource(R.string.bl4, bundle), null);
                return;
            // Also catches any kind below 0 or above 5, since there is no explicit case for 6.
            default:
                InputDialog2 inputDialog2 = (InputDialog2) this.first;
                InputDialog2.ButtonConfig buttonConfig = (InputDialog2.ButtonConfig) this.second;
                int i4 = InputDialog2.DEFAULT_VALUE;
                Objects.requireNonNull(inputDialog2);
                Objects.requireNonNull(buttonConfig);
                inputDialog2.dismiss();
                return;
        }
    }
}

/*
 * Routes callbacks from paging lists, a spinner, a number picker, dialog buttons, clicks,
 * scrolling and an RxJava subscription to the object held in target. Each method casts target to
 * its own type and calls into it. Both fields are fixed at construction, so an instance always
 * acts for the same object. The dialog-button path is the only one that branches: it either posts
 * a topic id to the exitAdmin endpoint, or removes some stored preferences and starts a fresh task
 * on a URI.
 */
package app.callback3;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableEmitter;

import app.splitinstall.SplitUtils;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.widget.NestedScrollView;


import app.util2.AppHelper;
import app.util2.ApiRequests;
import app.util2.PrefsUtil;

import app.contribution3.ContributionEditFansNameViewModel;
import app.contribution6.PublishTimeDialog;
import app.contribution6.RankingListFragment;
import comment.ScoreDialog;
import app.discover.KeywordTopicItem;
import app.dialog2.BaseDialogBuilder;
import app.dialog2.InfoDialog;
import app.dialogs.FollowButtonsController;
import app.error.ArgsMessage;
import app.listeners.ResultCallback;
import app.callbacks3.BaseResponse;
import app.observer.BaseSearchFragment;
import app.observer.SearchResultFragment;
import app.cartoon2.ScrollLogMessage;
import cache.download.FileDownloadRequest;
import app.image.RouteConfig;
import download2.RouteDispatcher;
import download2.DispatchOneByOneLambda;
import hideread.HideReadHolder;
import androidx.collection.ArrayMap;

import java.io.File;
import java.util.List;
import java.util.Objects;

import renvitec.mobi.contribution.acitvity.ContributionEditFansNameActivity;
import renvitec.mobi.contribution.view.PopupSpinner;

import mobi.renvitec.function.base.PrivacySettingActivity;
import mobi.renvitec.module.activity.CartoonBoomActivity;
import mobi.renvitec.widget.picker.MGTNumberPicker;
import mobi.renvitec.widget.recylerview.EndlessRecyclerView;


/**
 * One object serves many callback interfaces. Only onClick(Dialog, View) reads kind; every other
 * method casts target to the one type it expects. An instance must therefore be registered only
 * for the interface that matches its target, or the cast throws ClassCastException.
 */
public final class ActionListener implements EndlessRecyclerView.EndlessLoader, PopupSpinner.OnReachEndListener, RankingListFragment.ShortWordAdapter.ItemClickListener, MGTNumberPicker.OnValueChangedListener, BaseDialogBuilder.ButtonClickListener, View.OnClickListener, HideReadHolder.Listener, NestedScrollView.OnScrollChangeListener, FollowButtonsController.ParentListener, ObservableOnSubscribe {
    /** Selects which of the shared callback bodies this instance runs. */
    public final int kind;
    /**
     * Final and set once, so an instance keeps acting on the same object; holding it also keeps
     * that object reachable for as long as the listener is registered.
     */
    public final Object target;

    /**
     * obj becomes target and i becomes kind; neither is checked here, so a wrong pairing only
     * fails when a callback first runs.
     */
    public ActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void loadMore() {
        // No page number is kept here; each end-of-list signal just asks the search view model for
        // its next page, so paging state is decided there.
        BaseSearchFragment fragment = (SearchResultFragment) this.target;
        int searchFlag = SearchResultFragment.DEFAULT_SEARCH_FLAG;
        SplitUtils.checkParameterNotNull(fragment, "this$0");
        fragment.getSearchViewModel().loadNextPage();
    }

    @Override // mobi.renvitec.widget.picker.MGTNumberPicker.OnValueChangedListener
    public void onValueChanged(MGTNumberPicker picker, int oldValue, int newValue) {
        PublishTimeDialog dialog = (PublishTimeDialog) this.target;
        int initialIndex = PublishTimeDialog.INITIAL_INDEX;
        SplitUtils.checkParameterNotNull(dialog, "this$0");
        // Always reports the change as the Month field with the new value; oldValue and the picker
        // are ignored, so this instance fits only a month picker.
        dialog.onPickerChanged(PublishTimeDialog.DateField.Month, newValue);
    }

    @Override // renvitec.mobi.contribution.view.PopupSpinner.OnReachEndListener
    public final void onReachEnd() {
        ContributionEditFansNameActivity activity = (ContributionEditFansNameActivity) this.target;
        int defaultInt = ContributionEditFansNameActivity.DEFAULT_INT;
        SplitUtils.checkParameterNotNull(activity, "this$0");
        // Reads the next page from the view model and passes it back into the same view model's
        // request, with the two flags fixed at true and false.
        activity.getViewModel().requireContributions(activity.getViewModel().getNextPage(), true, false);
    }

    @Override
    public void onClick(Dialog dialog, View view) {
        ResultCallback listener;
        switch (this.kind) {
            case 8:
                // Kind 8 posts the holder's topic id to the exitAdmin endpoint: for topic id 15
                // the map holds topic_id=15, and the reply goes to a ResultCallback built with the
                // holder and 3.
                KeywordTopicItem.TopicViewHolder holder = (KeywordTopicItem.TopicViewHolder) this.target;
                InfoDialog dialogBuilder = (InfoDialog) dialog;
                int topicId = holder.topic.id;
                listener = new ResultCallback(holder, 3);
                ArrayMap<String, String> paramMap = new ArrayMap<>();
                paramMap.put("topic_id", String.valueOf(topicId));
                ApiRequests.getJson("/api/topic/exitAdmin", paramMap, listener, BaseResponse.class);
                return;
            default:
                // Any other kind removes three stored preferences, then starts a new activity from
                // a URI; the dialog argument must still be an InfoDialog or the cast below throws.
                PrivacySettingActivity activity = (PrivacySettingActivity) this.target;
                InfoDialog privacyDialog = (InfoDialog) dialog;
                int defaultFlag = PrivacySettingActivity.DEFAULT_FLAG;
                Objects.requireNonNull(activity);
                PrefsUtil.remove("SP_KEY_FCM_IS_PREFERENCE_BOY_V2");
                PrefsUtil.remove("sp_birthday");
                Object[] args = {activity};
                new ArgsMessage(args);
                PrefsUtil.remove("sp_server_birthday_info");
                Intent intent = new Intent();
                Objects.requireNonNull(AppHelper.application);
                intent.setData(Uri.parse("novelease://splash"));
                // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK and 32768 is
                // FLAG_ACTIVITY_CLEAR_TASK, so the existing task is cleared and the target starts
                // as the root of a new one.
                intent.addFlags(268435456);
                intent.addFlags(32768);
                activity.startActivity(intent);
                return;
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        FileDownloadRequest request = (FileDownloadRequest) this.target;
        // The emitter is stored on the request before either branch, so whatever later works on
        // the request can reach this subscriber.
        request.callback = emitter;
        // A file already at the task path short-circuits the work: the task is emitted once and
        // the stream completes, without any route being run.
        if (new File(request.task.path).exists()) {
            emitter.onNext(request.task);
            emitter.onComplete();
            return;
        }
        Objects.requireNonNull(request.task);
        RouteConfig.Companion dispatcherInstance = RouteConfig.Companion;
        RouteDispatcher sharedInstance = RouteConfig.getInstance();
        Objects.requireNonNull(sharedInstance);
        List asyncRoutes = sharedInstance.buildRouteList();
        new DispatchOneByOneLambda(asyncRoutes);
        // Otherwise the shared dispatcher's route list is built afresh and run for this request
        // from index 0, with true as the third argument.
        sharedInstance.runNextRoute(request, asyncRoutes, true, 0);
    }

    @Override
    public void onClick(View view) {
        ScoreDialog scoreDialog = (ScoreDialog) this.target;
        // Clicks on any other view are ignored; only the dialog's actionLabel triggers an update.
        if (view == scoreDialog.actionLabel) {
            scoreDialog.updateActionLabel();
        }
    }

    @Override // androidx.core.widget.NestedScrollView.OnScrollChangeListener
    public final void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CartoonBoomActivity activity = (CartoonBoomActivity) this.target;
        int defaultId = CartoonBoomActivity.DEFAULT_ID;
        SplitUtils.checkParameterNotNull(activity, "this$0");
        SplitUtils.checkParameterNotNull(nestedScrollView, "<anonymous parameter 0>");
        // Only the vertical offset matters: scrollY goes unchanged into the activity's alpha
        // update, and horizontal offsets are dropped.
        activity.updateAlphaByScroll(scrollY);
        new ScrollLogMessage(scrollY, oldScrollY);
    }
}
